/*
 * Serves as the home screen: six buttons route through one onClick to the live-wallpaper picker,
 * settings, sharing, the more-apps screen, rating and the privacy policy. After the views are
 * bound, an AdsFetcher is started for category "1". onAdsLoaded, the AdsListener callback, reveals
 * the ads container and fills a four-column grid once a non-empty list arrives.
 */
package paris.blue.clock.lwp.ui;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import java.util.ArrayList;

import paris.cross.clock.lwp.commune.AdsFetcher;
import paris.cross.clock.lwp.commune.AppActions;
import paris.cross.clock.lwp.commune.AppListAdapter;
import paris.cross.clock.lwp.commune.WallpaperBitmaps;
import paris.cross.clock.lwp.R;

public class MainActivity extends Activity
        implements View.OnClickListener,
        AdsFetcher.AdsListener {
    Activity activity;
    RecyclerView serviceAdsList;
    LinearLayout setWallpaperButton, settingsButton, sharingButton, topAppsButton, ratingButton, privacyButton, adsContainer;
    WallpaperBitmaps adHelper;
    AdsFetcher serviceAdsLoader;
    /**
     * Category passed to AdsFetcher; MoreAppsActivity asks for "2".
     */
    String categoryId = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.hxxgdgbz);
        activity = this;
        initViews();
        // Created only after initViews, so the container and grid that onAdsLoaded touches already
        // exist.
        serviceAdsLoader = new AdsFetcher(activity, categoryId);


    }

    private void initViews() {
        adHelper = new WallpaperBitmaps(activity);
        adsContainer = (LinearLayout) findViewById(R.id.layout_recycleads);
        serviceAdsList = (RecyclerView) findViewById(R.id.recycleview_serviceads);
        // The grid gets its layout manager now, but its adapter is set only when ads arrive.
        serviceAdsList.setLayoutManager(new GridLayoutManager(activity, 4));
        setWallpaperButton = (LinearLayout) findViewById(R.id.btn_setwallpaper_main);
        settingsButton = (LinearLayout) findViewById(R.id.btn_settings_main);
        sharingButton = (LinearLayout) findViewById(R.id.btn_sharing_main);
        topAppsButton = (LinearLayout) findViewById(R.id.btn_topapps_main);
        ratingButton = (LinearLayout) findViewById(R.id.btn_rating_main);
        privacyButton = (LinearLayout) findViewById(R.id.btn_privacy_main);
        setWallpaperButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        sharingButton.setOnClickListener(this);
        topAppsButton.setOnClickListener(this);
        ratingButton.setOnClickListener(this);
        privacyButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_setwallpaper_main:
                try {
                    // Asks the system picker to preview ClockWallpaperService directly; if no
                    // activity handles this action, it falls back to the app's own
                    // LiveWallpaperChooserActivity.
                    Intent setLive = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    setLive.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT
                            , new ComponentName(activity, ClockWallpaperService.class));
                    startActivity(setLive);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(activity, LiveWallpaperChooserActivity.class));
                }
                break;
            case R.id.btn_settings_main:
                startActivity(new Intent(activity, SettingsActivity.class));
                break;
            case R.id.btn_sharing_main:
                AppActions.shareApp(activity);
                break;
            case R.id.btn_topapps_main:
                startActivity(new Intent(activity, MoreAppsActivity.class));
                break;
            case R.id.btn_rating_main:
                AppActions.rateApp(activity);
                break;
            case R.id.btn_privacy_main:
                AppActions.openPrivacyPolicy(activity);
                break;
        }
    }

    @Override
    public void onAdsLoaded(ArrayList<AdsFetcher.AppInfo> appInfoList) {
        // An empty list leaves the container's visibility and the grid unchanged.
        if (appInfoList.size() != 0) {
            adsContainer.setVisibility(View.VISIBLE);
            AppListAdapter adAdapter = new AppListAdapter(activity, appInfoList);
            serviceAdsList.setAdapter(adAdapter);
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling closes the activity before finish is called.
        super.onBackPressed();
        finish();
    }

}
