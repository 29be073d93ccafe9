/*
 * Full-screen screen that lists other apps in a four-column grid under a banner ad, with an
 * interstitial ad tried on exit. onCreate sets the layout, binds the views, starts ad loading and
 * then creates an AdAppsFetcher for category "2", passing this activity, which implements the
 * fetcher's AdsListener callback onAppsLoaded. The grid gets its adapter only from that callback.
 * Leaving through the top back button or the system back action first tries the interstitial and
 * then finishes. The banner is paused, resumed and destroyed along with the activity.
 */
package paris.buddha.clock.lwp.ui;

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

import paris.buddha.clock.lwp.commune.AdAppsFetcher;
import paris.buddha.clock.lwp.commune.AppsAdapter;
import paris.cross.clock.lwp.R;

public class AppsActivity extends AppCompatActivity implements View.OnClickListener, AdAppsFetcher.AdsListener {

    Activity activity;
    RecyclerView appsList;
    ImageView backButton;
    /**
     * Passed to AdAppsFetcher as its category; MainActivity passes "1" instead.
     */
    String category = "2";
    AdAppsFetcher appsLoader;
    AdView adView;
    AdRequest adRequest;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.lloxuxxh);
        activity = this;
        // One request object serves both the banner and the interstitial.
        adRequest = new AdRequest.Builder().build();
        bindViews();
        // Must run after bindViews, because loadAds calls methods on adView, which bindViews looks
        // up.
        loadAds();
        appsLoader = new AdAppsFetcher(activity,category);

    }

    private void bindViews() {
        adView = (AdView) findViewById(R.id.my_adsview);
        appsList = (RecyclerView) findViewById(R.id.recycleview_serviceads);
        backButton = (ImageView) findViewById(R.id.btn_back_top);
        backButton.setOnClickListener(this);
        // The grid has no adapter yet, so it stays empty until onAppsLoaded supplies one.
        appsList.setLayoutManager(new GridLayoutManager(this,4));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_back_top:
                // The interstitial appears only if it has already finished loading; finish runs
                // either way.
                showInterstitial();
                finish();
                break;
        }
    }

    @Override
    public void onAppsLoaded(ArrayList<AdAppsFetcher.AppInfo> appInfoList) {
        // An empty list leaves the grid without an adapter and only shows a short toast.
        if(appInfoList.size()!= 0){
            AppsAdapter adapter = new AppsAdapter(activity,appInfoList);
            appsList.setAdapter(adapter);
        }else {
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
        // When IS_ADS_LOADED is false, interstitialAd is never created; showInterstitial checks
        // the same flag before using it, so the two checks must stay in step.
        if (getResources().getBoolean(R.bool.IS_ADS_LOADED)) {
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // The banner is hidden when it fails and shown again once an ad arrives.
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
        if (getResources().getBoolean(R.bool.IS_ADS_LOADED)) {
            // If the ad is still loading, nothing is shown and no retry is made.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }

    @Override
    public void onPause() {
        // adView comes from findViewById and is checked before use in each lifecycle callback.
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
