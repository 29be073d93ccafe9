/*
 * Full-screen list of other apps, fetched with list id "2" and shown four per row, plus a banner
 * and an interstitial when the IS_ADS_LOADED flag is true. onCreate runs initViews, then initAds,
 * then creates AdsFetcher, so the grid's layout manager and the ads exist before results arrive
 * through onAdsLoaded. The back button and the system back key both try the interstitial, then
 * finish.
 */
package paris.cross.clock.lwp.ui;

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

import paris.cross.clock.lwp.R;
import paris.cross.clock.lwp.commune.AdsFetcher;
import paris.cross.clock.lwp.commune.AppListAdapter;

public class MoreAppsActivity extends AppCompatActivity implements View.OnClickListener,AdsFetcher.AdsListener{

    Activity activity;
    RecyclerView appsRecycler;
    ImageView backButton;
    AdsFetcher appListLoader;
    AdView adView;
    AdRequest adRequest;
    /**
     * Null unless initAds ran with IS_ADS_LOADED true; showInterstitial checks that flag before
     * using it.
     */
    private InterstitialAd interstitialAd;
    String listId="2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requested before setContentView, since window features cannot be added after content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.lloxuxxh);
        activity = this;
        // One request shared by the banner and the interstitial in initAds.
        adRequest=new AdRequest.Builder().build();

        initViews();
        initAds();
        appListLoader = new AdsFetcher(activity, listId);
    }

    private void initViews() {
        adView = (AdView) findViewById(R.id.my_adsview);
        appsRecycler = (RecyclerView) findViewById(R.id.recycleview_serviceads);
        backButton = (ImageView) findViewById(R.id.btn_back_top);

        backButton.setOnClickListener(this);
        // Set here so the adapter created later in onAdsLoaded lays out four items per row.
        appsRecycler.setLayoutManager(new GridLayoutManager(this, 4));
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
    public void onAdsLoaded(ArrayList<AdsFetcher.AppInfo> data) {
        // An empty result is reported with a toast and leaves the grid without an adapter; a
        // non-empty one gets a fresh adapter.
        if (data.size() != 0) {
            AppListAdapter appListAdapter = new AppListAdapter(activity, data);
            appsRecycler.setAdapter(appListAdapter);
        } else {
            Toast.makeText(activity, "No More Apps Right now", Toast.LENGTH_SHORT).show();
        }
    }

    public void onBackPressed() {
        // The interstitial is tried after super has already started finishing the activity.
        super.onBackPressed();
        showInterstitial();
        finish();
    }

    private void initAds() {
        // With the flag false, neither ad loads, interstitialAd stays null and the banner keeps
        // its layout visibility.
        if (getResources().getBoolean(R.bool.IS_ADS_LOADED)) {
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // A failed banner is removed from layout so it takes no space; a loaded one is
                    // made visible.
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
            // These callbacks do nothing; readiness is checked later through isLoaded.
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

    /**
     * Shows only an ad that has finished loading; if none is ready, the caller finishes without
     * waiting.
     */
    private void showInterstitial() {
        if (getResources().getBoolean(R.bool.IS_ADS_LOADED)) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }

    @Override
    public void onPause() {
        // The banner is paused before the framework's pause step, resumed after its resume step,
        // and destroyed before super.onDestroy.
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
