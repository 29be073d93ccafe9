/*
 * Shows a back button and a four-column grid of app entries that AdService delivers with type "2",
 * or a toast when the delivered list is empty. Banner and interstitial ads are loaded in onCreate
 * only when the IS_ADS_LOADED resource is true. The interstitial is offered whenever the screen is
 * left by its back button or system back.
 */
package paris.blueeyes.clock.lwp.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import paris.blueeyes.clock.lwp.commune.AdService;
import paris.blueeyes.clock.lwp.commune.AdService.AdsListener;
import paris.blueeyes.clock.lwp.commune.AdService.AppInfo;
import paris.blueeyes.clock.lwp.commune.AppListAdapter;
import paris.cross.clock.lwp.R;

/**
 * Activity for handling top apps
 */

public class TopAppsActivity extends AppCompatActivity implements
		OnClickListener, AdsListener {
	Activity activity;
	ImageView backButton;
	RecyclerView serviceAdsList;
	AdService serviceAdsLoader;
	String adsType = "2";
	AdRequest adRequest;
	AdView adView;
	private InterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.lloxuxxh);
		activity = this;
		// Built before loadAds, which reuses it for both banner and interstitial; initViews must
		// also run first so adView is found before loadAds uses it.
		adRequest = new AdRequest.Builder().build();
		initViews();
		loadAds();
		// Created after the grid is set up, since onAdsLoaded puts its adapter there.
		serviceAdsLoader = new AdService(activity, adsType);
	}

	private void initViews() {
		adView = (AdView) findViewById(R.id.my_adsview);
		serviceAdsList = (RecyclerView) findViewById(R.id.recycleview_serviceads);
		backButton = (ImageView) findViewById(R.id.btn_back_top);
		backButton.setOnClickListener(this);
		serviceAdsList.setLayoutManager(new GridLayoutManager(this, 4));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back_top:
			showInterstitialAd();
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	public void onAdsLoaded(ArrayList<AppInfo> appList) {

		// A non-empty list replaces the grid's adapter; an empty one leaves the grid as it is and
		// only shows a toast.
		if (appList.size() != 0) {
			AppListAdapter adapter = new AppListAdapter(activity, appList);
			serviceAdsList.setAdapter(adapter);
		} else {
			Toast.makeText(activity, "No More Apps Right now",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		showInterstitialAd();
		finish();
	}

	private void loadAds() {
		// load ads according to bool variable at bools.xml
		boolean isAdsLoaded = getResources().getBoolean(R.bool.IS_ADS_LOADED);
		// With the flag false no ad is requested and interstitialAd stays null, which
		// showInterstitialAd guards against by checking the same flag.
		if (isAdsLoaded) {
			// load banner ads
			adView.loadAd(adRequest);
			// to handle failed event for ads
			adView.setAdListener(new AdListener() {
				// A failed load hides the banner entirely, and a successful one makes it visible.
				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
					adView.setVisibility(View.GONE);
				}

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					adView.setVisibility(View.VISIBLE);
				}
			});
			// Prepare the Interstitial Ad
			interstitialAd = new InterstitialAd(this);
			// Insert the Ad Unit ID
			interstitialAd.setAdUnitId(getString(R.string.INTRESTITIAL_AD_PUB_ID));
			// Loaded up front so it may be ready when the user leaves.
			interstitialAd.loadAd(adRequest);
			// Prepare an Interstitial Ad Listener
			interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
				}
			});
		}
	}

	private void showInterstitialAd() {
		boolean isAdsLoaded = getResources().getBoolean(R.bool.IS_ADS_LOADED);
		if (isAdsLoaded) {
			// If the ad has not loaded, nothing is shown, and the caller finishes the activity
			// regardless.
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
			}
		}
	}

	@Override
	public void onPause() {
		// Forwards the activity lifecycle to the banner so it pauses, resumes and is released with
		// the screen.
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}
}
