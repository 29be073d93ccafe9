/*
 * Lists other apps fetched by AdsFetcher for category "2" in a four-column grid, with an optional
 * banner and interstitial. onCreate binds the views and starts the ads before creating the
 * fetcher, whose result arrives through onAdsLoaded. Both the back button and system back try to
 * show the interstitial and then close the screen.
 */
package paris.blue.clock.lwp.ui;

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

import paris.cross.clock.lwp.commune.AdsFetcher;
import paris.cross.clock.lwp.commune.AppListAdapter;
import paris.cross.clock.lwp.R;

public class MoreAppsActivity extends AppCompatActivity implements View.OnClickListener, AdsFetcher.AdsListener {

    Activity activity;
    RecyclerView serviceAdsList;
    AdsFetcher serviceAdsLoader;
    AdView bannerAd;
    AdRequest adRequest;
    ImageView backButton;
    private InterstitialAd interstitialAd;
    /**
     * Category sent to AdsFetcher; MainActivity uses "1" for its own list.
     */
    String categoryId = "2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.lloxuxxh);

        activity = this;
        adRequest = new AdRequest.Builder().build();
        bindViews();
        // bindViews must run first, because loadAds calls loadAd on the banner it looks up.
        loadAds();

        // Started last, so the grid that onAdsLoaded fills already has its layout manager.
        serviceAdsLoader = new AdsFetcher(activity, categoryId);

    }

    private void bindViews() {
        bannerAd = (AdView) findViewById(R.id.my_adsview);
        serviceAdsList = (RecyclerView) findViewById(R.id.recycleview_serviceads);
        backButton = (ImageView) findViewById(R.id.btn_back_top);
        backButton.setOnClickListener(this);
        // Four columns; the grid stays empty until onAdsLoaded sets an adapter.
        serviceAdsList.setLayoutManager(new GridLayoutManager(this, 4));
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
    public void onAdsLoaded(ArrayList<AdsFetcher.AppInfo> appInfoList) {

        // An empty result sets no adapter and only shows a toast.
        if (appInfoList.size() != 0) {
            AppListAdapter adAdapter = new AppListAdapter(activity, appInfoList);
            serviceAdsList.setAdapter(adAdapter);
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

    private void loadAds() {
        // When the IS_ADS_LOADED resource flag is false, no ad loads and interstitialAd stays
        // null.
        if (getResources().getBoolean(R.bool.IS_ADS_LOADED)) {
            bannerAd.loadAd(adRequest);
            bannerAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // A failed banner is set to GONE, so it takes no space; a loaded one is made
                    // visible.
                    bannerAd.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    bannerAd.setVisibility(View.VISIBLE);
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
                public void onAdFailedToLoad(int i) {
                }

            });
        }
    }

    private void showInterstitial() {
        // The flag is tested first, so a null interstitial is never touched; if the ad is not
        // loaded yet, nothing is shown and the screen still closes.
        if (getResources().getBoolean(R.bool.IS_ADS_LOADED) && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onPause() {
        // The banner follows the activity lifecycle: paused before super.onPause, resumed after
        // super.onResume, and destroyed with the activity.
        if (bannerAd != null)
            bannerAd.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerAd != null)
            bannerAd.resume();
    }

    @Override
    public void onDestroy() {
        if (bannerAd != null)
            bannerAd.destroy();
        super.onDestroy();
    }
}
