/*
 * Shows the app's home screen with six buttons and a four-column grid of other apps. onCreate sets
 * up the views first and then creates an AdsFetcher with category "1". The fetcher reports back
 * through onAdsLoaded, which fills the grid and makes its container visible only when the list is
 * non-empty. Button taps either start one of the app's own activities or call AppActions helpers
 * for sharing, privacy policy and rating.
 */
package paris.beach.clock.lwp.ui;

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

/**
 * Home screen with shortcuts to wallpaper setup, settings, sharing, privacy policy, more apps and
 * rating. It also shows an app list supplied by AdsFetcher.
 */
public class MainActivity extends Activity implements View.OnClickListener, AdsFetcher.AdsListener {
    /**
     * All six buttons are LinearLayouts used as clickable tiles; each one is routed through the
     * single onClick switch below.
     */
    LinearLayout ratingButton, topAppsButton, sharingButton, settingsButton,
            privacyButton, setWallpaperButton;
    AdsFetcher serviceAdsLoader;
    RecyclerView servicesList;
    Activity activity;
    WallpaperBitmaps imageLoader;
    LinearLayout adsLayout;
    /**
     * Category passed to AdsFetcher for this screen's app list. MoreAppsActivity passes a different
     * one.
     */
    String adCategory = "1";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.hxxgdgbz);
        activity = this;
        initViews();
        // Created after initViews so that adsLayout and servicesList already exist whenever
        // onAdsLoaded is called.
        serviceAdsLoader = new AdsFetcher(activity, adCategory);
    }

    private void initViews() {
        imageLoader = new WallpaperBitmaps(activity);
        adsLayout = (LinearLayout)findViewById(R.id.layout_recycleads);
        servicesList = (RecyclerView)findViewById(R.id.recycleview_serviceads);
        // Four columns; the adapter is attached later, in onAdsLoaded.
        servicesList.setLayoutManager(new GridLayoutManager(activity, 4));
        setWallpaperButton = (LinearLayout)findViewById(R.id.btn_setwallpaper_main);
        settingsButton = (LinearLayout)findViewById(R.id.btn_settings_main);
        sharingButton = (LinearLayout)findViewById(R.id.btn_sharing_main);
        topAppsButton = (LinearLayout)findViewById(R.id.btn_topapps_main);
        ratingButton = (LinearLayout)findViewById(R.id.btn_rating_main);
        privacyButton = (LinearLayout)findViewById(R.id.btn_privacy_main);
        setWallpaperButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        sharingButton.setOnClickListener(this);
        topAppsButton.setOnClickListener(this);
        ratingButton.setOnClickListener(this);
        privacyButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_setwallpaper_main:
                try{
                    // The component extra makes the system picker open this app's
                    // ClockWallpaperService directly instead of the full wallpaper list.
                    Intent i = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    i.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(activity, ClockWallpaperService.class ));
                    startActivity(i);
                }
                catch(ActivityNotFoundException ex){
                    // Fallback when the live wallpaper picker is not available
                    startActivity(new Intent( activity, LiveWallpaperChooserActivity.class ));
                }
                break;
            case R.id.btn_settings_main:
                startActivity(new Intent(activity, SettingsActivity.class));
                break;
            case R.id.btn_sharing_main:
                AppActions.shareApp(activity);
                break;
            case R.id.btn_privacy_main:
                AppActions.openPrivacyPolicy(activity);
                break;
            case R.id.btn_topapps_main:
                startActivity(new Intent(activity, MoreAppsActivity.class));
                break;
            case R.id.btn_rating_main:
                AppActions.rateApp(activity);
                break;
        }
    }

    @Override
    public void onAdsLoaded(ArrayList<AdsFetcher.AppInfo> list) {
        // An empty list changes nothing, so adsLayout keeps the visibility the layout gives it and
        // the grid has no adapter.
        if (list.size() != 0){
            adsLayout.setVisibility(View.VISIBLE);
            // A new adapter is built on every callback, replacing any list shown before.
            AppListAdapter serviceAppsAdapter = new AppListAdapter(activity, list);
            servicesList.setAdapter(serviceAppsAdapter);
        }
    }

    @Override
    public void onBackPressed() {
        // The base call already finishes the activity; finish is called again afterwards.
        super.onBackPressed();
        finish();
    }
}
