/*
 * Full-screen screen that lists other apps in a four-column grid, with a banner ad and an
 * interstitial. onCreate inflates the layout, wires the views and starts the ads. It then creates
 * an AppAdsFetcher with this activity and source type "2", and the grid is filled in onAdsLoaded,
 * the AdsListener callback. The back button and the back key both try the interstitial before
 * finishing.
 */
package paris.birds.clock.lwp.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import paris.birds.clock.lwp.commune.AppAdsFetcher;
import paris.birds.clock.lwp.commune.AppListAdapter;
import paris.cross.clock.lwp.R;

public class AppsActivity extends AppCompatActivity implements View.OnClickListener, AppAdsFetcher.AdsListener {

    RecyclerView appsList;
    ImageView backButton;
    Activity activity;
    AppAdsFetcher appsLoader;
    /**
     * Source type passed to AppAdsFetcher; MainActivity passes "1" for its own list.
     */
    String sourceType = "2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Both window calls come before setContentView, because a window feature can only be
        // requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.lloxuxxh);
        activity = this;
        // Built before loadAds, which sends this one request for both the banner and the
        // interstitial.
        adRequest = new AdRequest.Builder().build();

        // initViews must run first: loadAds needs adView, and appsList needs its layout manager
        // before the fetcher exists.
        initViews();
        loadAds();
        appsLoader = new AppAdsFetcher(activity, sourceType);

    }

    private void initViews() {

        adView = (AdView) findViewById(R.id.my_adsview);
        appsList = (RecyclerView) findViewById(R.id.recycleview_serviceads);
        backButton = (ImageView) findViewById(R.id.btn_back_top);
        backButton.setOnClickListener(this);
        appsList.setLayoutManager(new GridLayoutManager(this, 4));
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_back_top:
                showInterstitial();
                finish();
                break;
        }
    }

    @Override
    public void onAdsLoaded(ArrayList<AppAdsFetcher.AppInfo> apps) {

        // An empty list leaves the grid with no adapter and shows a short toast instead.
        if (apps.size() != 0) {
            AppListAdapter appListAdapter = new AppListAdapter(activity, apps);
            appsList.setAdapter(appListAdapter);
        } else {
            Toast.makeText(activity, "No More Apps Right now", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        showInterstitial();
        finish();
    }


    // Admob Implementation

    AdView adView;
    AdRequest adRequest;
    private InterstitialAd interstitialAd;

    /**
     * Both ads load only when the IS_ADS_LOADED boolean resource is true; otherwise interstitialAd
     * stays null and no banner is requested.
     */
    private void loadAds() {
        boolean isAdsLoaded = getResources().getBoolean(R.bool.IS_ADS_LOADED);
        if (isAdsLoaded) {
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // A failed banner is set GONE so it takes no space, and onAdLoaded makes it
                    // VISIBLE.
                    adView.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adView.setVisibility(View.VISIBLE);
                }
            });

            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.INTRESTITIAL_AD_PUB_ID));
            interstitialAd.loadAd(adRequest);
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

    private void showInterstitial() {
        boolean isAdsLoaded = getResources().getBoolean(R.bool.IS_ADS_LOADED);
        // The flag is tested first so a null interstitialAd is never read when ads are off; an
        // interstitial that has not finished loading is skipped, not waited for.
        if (isAdsLoaded && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onPause() {
        // The banner is paused before the activity pauses, resumed after it resumes and destroyed
        // before it is destroyed.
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
