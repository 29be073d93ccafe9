/*
 * Full-screen list of other apps in a four-column grid, filled through onAppsLoaded by an
 * AdsFetcher created with list type "2". A banner and an interstitial are loaded only when the
 * IS_ADS_LOADED resource flag is true. onCreate builds the shared AdRequest, binds views, loads
 * ads and creates the fetcher last, so the grid and ad views all exist before any result comes
 * back. The back button and system back both try the interstitial before finishing, and the banner
 * follows the activity's pause, resume and destroy calls.
 */
package paris.cat.clock.lwp.ui;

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

import paris.cat.clock.lwp.commune.AdsFetcher;
import paris.cat.clock.lwp.commune.AppListAdapter;
import paris.cross.clock.lwp.R;

public class MoreAppsActivity extends AppCompatActivity implements View.OnClickListener, AdsFetcher.OnAppsLoadedListener {
    RecyclerView servicesList;
    ImageView backButton;
    Activity activity;
    AdsFetcher appLoader;
    /**
     * Passed to AdsFetcher to choose which list to fetch; the home screen passes "1".
     */
    String subListType = "2";
    AdView adView;
    AdRequest adRequest;
    private InterstitialAd interstitial;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.lloxuxxh);
        activity = this;
        // Has to be built before loadAds, which gives it to both ad views.
        adRequest = new AdRequest.Builder().build();
        initViews();
        loadAds();
        // The fetcher is created after views and ads are set up, so onAppsLoaded can use the grid
        // right away.
        appLoader = new AdsFetcher(activity, subListType);
    }


    private void initViews() {
        adView = (AdView)findViewById(R.id.my_adsview);
        servicesList = (RecyclerView) findViewById(R.id.recycleview_serviceads);
        backButton = (ImageView) findViewById(R.id.btn_back_top);
        backButton.setOnClickListener(this);
        servicesList.setLayoutManager(new GridLayoutManager(this, 4));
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
    public void onAppsLoaded(ArrayList<AdsFetcher.AppInfo> appArray) {
        // A non-empty list becomes the grid's adapter; an empty one leaves the grid blank and
        // shows a short toast.
        if (appArray.size() != 0) {
            AppListAdapter adp = new AppListAdapter(activity, appArray);
            servicesList.setAdapter(adp);
        }
        else{
            Toast.makeText(activity, "No More Apps Right now", Toast.LENGTH_SHORT).show();
        }

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        showInterstitial();
        finish();
    }
    private void loadAds() {
        // When this resource flag is false, no ads are requested and the interstitial stays null.
        if (getResources().getBoolean(R.bool.IS_ADS_LOADED)) {
            adView.loadAd(adRequest);
            // The banner is hidden on failure and shown on success, so a failed ad leaves no blank
            // space.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    adView.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adView.setVisibility(View.VISIBLE);
                }
            });

            // The interstitial is preloaded now so it is ready when the screen closes, and its
            // listener ignores both outcomes.
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId(getString(R.string.INTRESTITIAL_AD_PUB_ID));
            interstitial.loadAd(adRequest);
            interstitial
                    .setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {

                        }
                    });

        }

    }

    /**
     * The flag is checked before isLoaded, so the null interstitial is never touched when ads are
     * off.
     */
    private void showInterstitial() {
        // Show the ad if it's ready
        if (getResources().getBoolean(R.bool.IS_ADS_LOADED) && interstitial.isLoaded()) {
            interstitial.show();
        }
    }


    @Override
    public void onPause() {
        // The banner is paused before the superclass call and resumed after it in onResume,
        // matching the activity's lifecycle.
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
