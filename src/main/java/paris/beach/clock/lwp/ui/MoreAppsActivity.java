/*
 * Shows a four-column grid of other apps, with a banner and an interstitial. onCreate builds one
 * AdRequest, runs initViews, then initAds, then creates an AdsFetcher with category "2". The
 * fetcher's onAdsLoaded callback fills the grid, or shows a toast when the list is empty. Leaving
 * through the back button or the system back key tries the interstitial and finishes; the banner
 * follows the pause, resume and destroy lifecycle.
 */
package paris.beach.clock.lwp.ui;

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

/**
 * Full-screen list of other apps from AdsFetcher, with a banner and an interstitial shown on exit.
 */
public class MoreAppsActivity extends AppCompatActivity implements View.OnClickListener, AdsFetcher.AdsListener {
    Activity activity;
    AdsFetcher serviceAdsLoader;
    RecyclerView servicesList;
    ImageView backButton;
    private InterstitialAd interstitialAd;
    AdRequest adRequest;
    AdView adView;
    /**
     * Category passed to AdsFetcher; it differs from the one MainActivity uses.
     */
    String adCategory = "2";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.lloxuxxh);

        activity = this;
        // Shared by the banner and the interstitial; it must exist before initAds loads either
        // one.
        adRequest = new AdRequest.Builder()
                .build();
        initViews();
        // Must follow initViews, since it calls loadAd on the adView that initViews looks up.
        initAds();
        // Created last, so servicesList already has its layout manager when the fetcher reports
        // back.
        serviceAdsLoader = new AdsFetcher(activity, adCategory);
    }
    private void initViews(){
        adView = (AdView)findViewById(R.id.my_adsview);
        servicesList = (RecyclerView)findViewById(R.id.recycleview_serviceads);
        backButton = (ImageView)findViewById(R.id.btn_back_top);
        backButton.setOnClickListener(this);
        // The grid gets its adapter only in onAdsLoaded; until then it is empty.
        servicesList.setLayoutManager(new GridLayoutManager(this, 4));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_back_top:
                showInterstitial();
                finish();
                break;
        }
    }

    @Override
    public void onAdsLoaded(ArrayList<AdsFetcher.AppInfo> list) {
        if (list.size() != 0){
            AppListAdapter serviceAppsAdapter = new AppListAdapter(activity, list);
            servicesList.setAdapter(serviceAppsAdapter);
        }else{
            // Nothing is attached to the grid in this case, so the screen stays empty apart from
            // the toast.
            Toast.makeText(activity, "No More Apps Right now", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onBackPressed() {
        // The base call finishes the activity before the interstitial is tried; finish then runs
        // again.
        super.onBackPressed();
        showInterstitial();
        finish();
    }
    /**
     * The banner becomes visible on load and disappears on failure. The interstitial's listeners
     * do nothing, so its state is checked later only through isLoaded.
     */
    private void initAds(){
        if (getResources().getBoolean(R.bool.IS_ADS_LOADED)){
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener(){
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
            // Created only under the IS_ADS_LOADED flag; otherwise interstitialAd stays null.
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.INTRESTITIAL_AD_PUB_ID));
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new AdListener(){
                @Override
                public void onAdLoaded() {
                }
                @Override
                public void onAdFailedToLoad(int i) {
                }
            });
        }
    }
    private void showInterstitial(){
        // Checks the same flag as initAds, so interstitialAd is used only when it was created.
        if (getResources().getBoolean(R.bool.IS_ADS_LOADED)){
            if (interstitialAd.isLoaded())
                interstitialAd.show();
        }
    }
    @Override
    public void onPause() {
        if (adView != null)
            adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null)
            adView.resume();
    }

    @Override
    public void onDestroy() {
        // The banner is destroyed before the base onDestroy, after which it is not used again.
        if (adView != null)
            adView.destroy();
        super.onDestroy();
    }

}
