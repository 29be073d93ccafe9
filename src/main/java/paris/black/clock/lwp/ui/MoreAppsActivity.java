/*
 * Shows a four-column grid of the apps passed to onAppsLoaded for list type "2", along with a back
 * button. When the IS_ADS_LOADED flag is on, it also shows a banner ad and, on leaving, an
 * interstitial ad. onCreate builds the shared AdRequest and looks up the views before initAds and
 * the AppFetcher run, because the ad setup and onAppsLoaded both use them. The banner becomes
 * visible only once an ad loads, and it is removed from the layout if loading fails.
 */
package paris.black.clock.lwp.ui;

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

public class MoreAppsActivity extends AppCompatActivity implements View.OnClickListener, AppFetcher.OnAppsLoadedListener {

    Activity activity;
    ImageView backButton;
    RecyclerView appsRecycler;
    AppFetcher appListLoader;
    AdRequest adRequest;
    AdView adView;
    private InterstitialAd interstitialAd;
    String listType = "2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_more_apps);
        activity = this;
        adRequest = new AdRequest.Builder().build();
        initViews();
        initAds();
        appListLoader = new AppFetcher(activity, listType);
    }

    private void initViews() {
        adView  = (AdView) findViewById(R.id.my_adsview);

        appsRecycler = (RecyclerView) findViewById(R.id.recycleview_serviceads);
        backButton = (ImageView) findViewById(R.id.btn_back_top);

        backButton.setOnClickListener(this);
        // Four apps per row in the grid.
        appsRecycler.setLayoutManager(new GridLayoutManager(this,4));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back_top:
                showInterstitial();
                finish();
                break;
        }
    }

    @Override
    public void onAppsLoaded(ArrayList<AppFetcher.AppInfo> appInfoArrayList) {

        // An empty list sets no adapter and only shows a short message, so the grid stays empty.
        if(appInfoArrayList.size()!=0){
            AppListAdapter appAdapter = new AppListAdapter(activity,appInfoArrayList);
            appsRecycler.setAdapter(appAdapter);}

        else
            Toast.makeText(activity,"No More Apps Right now",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // The base call already finishes the activity; the interstitial is shown afterwards only
        // if it has loaded.
        super.onBackPressed();
        showInterstitial();
        finish();
    }

    /**
     * When IS_ADS_LOADED is false nothing is loaded and interstitialAd stays null;
     * showInterstitial reads the same flag first, so it never touches the null field.
     */
    private void initAds() {
        boolean isEnable = getResources().getBoolean(R.bool.IS_ADS_LOADED);
        if (isEnable) {
            adView.loadAd(adRequest);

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

            // The interstitial is loaded at start so that it may be ready when the user leaves
            // this screen.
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
        boolean isEnable = getResources().getBoolean(R.bool.IS_ADS_LOADED);
        if (isEnable) {
            // If the interstitial is still loading or failed to load, the screen closes without
            // it.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }

    @Override
    public void onPause() {
        // The banner follows the activity: it is paused before the base pause, resumed after the
        // base resume, and destroyed before the base destroy.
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
