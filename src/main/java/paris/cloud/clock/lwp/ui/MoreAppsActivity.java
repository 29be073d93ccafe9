/*
 * Shows a full-screen, four-column grid of app entries fetched by an AdLoader with source id "2".
 * onAdsLoaded attaches an AppListAdapter, or shows a toast when the list is empty. When the
 * IS_ADS_LOADED flag is set, a banner and an interstitial are also loaded. The interstitial is
 * offered on leaving through the back key or the back button. The banner is paused, resumed and
 * destroyed along with the activity.
 */
package paris.cloud.clock.lwp.ui;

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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import paris.cloud.clock.lwp.commune.AdLoader;
import paris.cloud.clock.lwp.commune.AppListAdapter;
import paris.cross.clock.lwp.R;

public class MoreAppsActivity extends AppCompatActivity implements View.OnClickListener,
        AdLoader.OnAdsLoadedListener {

    RecyclerView appsList;
    Activity activity;
    /**
     * Selects this screen's list from AdLoader; MainActivity asks for "1".
     */
    String sourceId = "2";
    ImageView backButton;
    AdLoader appFetcher;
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
        // Must exist before loadAds, which reuses this one request for the banner and the
        // interstitial.
        adRequest = new AdRequest.Builder().build();
        initViews();
        loadAds();
        // Created last, so appsList already has its layout manager when items arrive.
        appFetcher = new AdLoader(activity, sourceId);

    }

    private void initViews() {
        adView = (AdView) findViewById(R.id.my_adsview);
        appsList = (RecyclerView) findViewById(R.id.recycleview_serviceads);
        backButton = (ImageView) findViewById(R.id.btn_back_top);
        backButton.setOnClickListener(this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        appsList.setLayoutManager(layoutManager);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back_top:
                showInterstitialAd();
                finish();
                break;
        }
    }

    @Override
    public void onAdsLoaded(ArrayList<AdLoader.AdItem> ads) {

        // A non-empty result replaces any adapter already attached. An empty one leaves the grid
        // blank and only shows the toast.
        if (ads.size() != 0) {

            AppListAdapter adapter = new AppListAdapter(activity,ads);
            appsList.setAdapter(adapter);
        }
        else {
            Toast.makeText(activity,"No More Apps Right now",Toast.LENGTH_SHORT).show();

        }

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        showInterstitialAd();
        finish();
    }

    private void loadAds() {

        // When this flag is false, interstitialAd is never created. showInterstitialAd tests the
        // same flag before touching it.
        if (activity.getResources().getBoolean(R.bool.IS_ADS_LOADED)) {
            adView.loadAd(adRequest);
            adView.setAdListener(new com.google.android.gms.ads.AdListener() {

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // A failed banner is hidden so it takes no space; it is shown again only after
                    // a successful load.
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
            interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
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
        if (activity.getResources().getBoolean(R.bool.IS_ADS_LOADED)) {
            // Nothing is shown until the ad has finished loading; the caller finishes the activity
            // regardless.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }

    }

    @Override
    public void onPause() {
        // The banner is paused before the activity pauses, and it is destroyed before the activity
        // is torn down.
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
