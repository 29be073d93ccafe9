/*
 * Lists apps delivered by AppFetcher in a grid, with all ad work gated by the IS_ADS_LOADED
 * resource. onCreate goes full-screen, builds a shared AdRequest, looks up views and starts ad
 * loading. It then creates the fetcher, whose list comes back through onAppsLoaded; an empty list
 * only raises a toast. Leaving by the back button or the back key shows the interstitial if one
 * has loaded, then finishes, and the banner follows the activity through pause, resume and
 * destroy.
 */
package paris.boat.clock.lwp.ui;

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

import paris.black.clock.lwp.commune.AppFetcher;
import paris.black.clock.lwp.commune.AppListAdapter;
import paris.cross.clock.lwp.R;

/**
 * Shows a four-column grid of apps from AppFetcher with source type "2", plus a banner and an
 * interstitial shown on leaving.
 */
public class TopAppsActivity extends AppCompatActivity implements View.OnClickListener, AppFetcher.OnAppsLoadedListener {


    Activity activity;
    AppFetcher appListLoader;
    RecyclerView servicesList;
    ImageView backButton;
    AdView bannerAd;
    AdRequest adRequest;
    String sourceType = "2";
    private InterstitialAd interstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title removal must be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.lloxuxxh);
        activity = this;
        // One request object is reused for both the banner and the interstitial.
        adRequest = new AdRequest.Builder().build();
        initViews();
        loadAds();
        // Created last so the grid and the ads are set up before any results arrive.
        appListLoader = new AppFetcher(activity, sourceType);
    }

    private void initViews() {

        bannerAd = (AdView) findViewById(R.id.my_adsview);
        servicesList = (RecyclerView) findViewById(R.id.recycleview_serviceads);
        backButton = (ImageView) findViewById(R.id.btn_back_top);
        backButton.setOnClickListener(this);
        servicesList.setLayoutManager(new GridLayoutManager(TopAppsActivity.this, 4));
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.btn_back_top:

                showInterstitial();
                finish();
                break;

        }

    }


    @Override
    public void onAppsLoaded(ArrayList<AppFetcher.AppInfo> appList) {

        // A non-empty list replaces the grid's adapter; an empty one leaves the grid as it was and
        // only tells the user.
        if (appList.size() != 0)
        {
            AppListAdapter servicesAdapter = new AppListAdapter(activity, appList);
            servicesList.setAdapter(servicesAdapter);

        }
        else
        {
            Toast.makeText(activity,"No More Apps Right now",Toast.LENGTH_SHORT).show();
        }


    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        showInterstitial();
        finish();
    }


    private void loadAds()
    {
        // When the flag is false no ad is loaded and interstitialAd stays unset; showInterstitial
        // checks the same flag before using it.
        if(getResources().getBoolean(R.bool.IS_ADS_LOADED))
        {

            bannerAd.loadAd(adRequest);
            // The banner is hidden on load failure and shown once an ad arrives.
            bannerAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);

                    bannerAd.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    bannerAd.setVisibility(View.VISIBLE);
                }
            });

            // Loaded on entry so it may be ready by the time the user leaves.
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
        // Show the ad if it's ready
        if(getResources().getBoolean(R.bool.IS_ADS_LOADED))
        {

            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }

        }
    }

    @Override
    public void onPause() {
        // The banner is paused before super and resumed after it, so ad work follows the screen
        // being in front.
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }

    /**
     * Called before the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        // Destroyed before super so the banner releases its resources with the screen.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }


}
