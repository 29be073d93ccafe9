/*
 * Shows a fullscreen grid of apps supplied by an AdsFetcher created with load type "2", with a
 * banner ad and an interstitial ad. onAdsLoaded fills the four-column grid, or shows a toast when
 * the list is empty. The back button and the back key both try to show the interstitial and then
 * finish. Ads are requested only when the IS_ADS_LOADED resource flag is true, and the banner
 * follows the activity's pause, resume and destroy.
 */
package paris.beauty.clock.lwp.ui;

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

import paris.beauty.clock.lwp.commune.AdsFetcher;
import paris.beauty.clock.lwp.commune.AppsAdapter;
import paris.cross.clock.lwp.R;

public class MoreAppsActivity extends AppCompatActivity implements View.OnClickListener, AdsFetcher.OnAdsLoadedListener {

    Activity activity;

    ImageView backButton;
    RecyclerView adsRecyclerView;

    AdsFetcher appsLoader;
    /**
     * Passed to AdsFetcher unchanged; MainActivity passes "1".
     */
    String loadType = "2";

    AdView adView;

    AdRequest adRequest;

    /**
     * Created only in loadAds when IS_ADS_LOADED is true, otherwise it stays null.
     */
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.lloxuxxh);
        activity = MoreAppsActivity.this;

        // One request is reused for the banner and the interstitial, so it is built before
        // loadAds.
        adRequest = new AdRequest.Builder().build();

        initViews();

        loadAds();

        // Created after initViews, so the grid already has its layout manager when onAdsLoaded
        // sets an adapter.
        appsLoader = new AdsFetcher(activity, loadType);

    }

    private void initViews() {

        adView = (AdView) findViewById(R.id.my_adsview);

        adsRecyclerView = (RecyclerView) findViewById(R.id.recycleview_serviceads);
        backButton = (ImageView) findViewById(R.id.btn_back_top);

        backButton.setOnClickListener(this);

        // The grid has four columns, matching the home screen.
        adsRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back_top:
                // finish runs whether or not the interstitial was ready.
                showInterstitial();

                finish();
                break;

        }
    }



    @Override
    public void onAdsLoaded(ArrayList<AdsFetcher.AppInfo> appInfos) {


        if (appInfos.size() != 0) {

            AppsAdapter adapter = new AppsAdapter(activity, appInfos);

            adsRecyclerView.setAdapter(adapter);
        } else {
            // With no apps, no adapter is set and the grid stays empty.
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

        // When IS_ADS_LOADED is false, neither the banner nor the interstitial is requested.
        if (activity.getResources().getBoolean(R.bool.IS_ADS_LOADED)) {


            adView.loadAd(adRequest);

            // The banner is hidden on failure so it takes no space, and shown once an ad arrives.
            adView.setAdListener(new AdListener() {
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




            // One interstitial per activity instance; its empty listener does not reload it after
            // it is shown.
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

        // The flag check matches the one in loadAds, so interstitialAd is set whenever this branch
        // uses it.
        if (activity.getResources().getBoolean(R.bool.IS_ADS_LOADED)) {

            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }

        }


    }





    @Override
    public void onPause() {
        // The banner pauses before the activity pauses and resumes after it resumes.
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

    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy() {
        // The banner is destroyed before the activity's own teardown.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }


}
