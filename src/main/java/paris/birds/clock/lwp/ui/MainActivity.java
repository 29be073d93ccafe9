/*
 * Full-screen home screen with six action buttons and a grid of promoted apps. Every button is
 * wired to onClick. It opens the live-wallpaper preview, the settings screen, the app list or a
 * fallback chooser, or hands the share, rate and privacy actions to AppActions. After the views
 * exist, it creates an AppAdsFetcher with source type "1", and the grid's container is made
 * visible only when onAdsLoaded gets a non-empty list.
 */
package paris.birds.clock.lwp.ui;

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

import paris.birds.clock.lwp.commune.AppActions;
import paris.birds.clock.lwp.commune.AppAdsFetcher;
import paris.birds.clock.lwp.commune.AppListAdapter;
import paris.birds.clock.lwp.commune.ClockBitmapLoader;
import paris.cross.clock.lwp.R;

public class MainActivity extends Activity implements View.OnClickListener, AppAdsFetcher.AdsListener {

    LinearLayout setWallpaperButton;
    LinearLayout settingsButton;
    LinearLayout sharingButton;
    LinearLayout topAppsButton;
    LinearLayout ratingButton;
    LinearLayout privacyButton;

    ClockBitmapLoader clockAssets;

    Activity activity;

    RecyclerView appsList;
    AppAdsFetcher appsLoader;
    /**
     * Source type for AppAdsFetcher; AppsActivity uses "2".
     */
    String sourceType = "1";
    LinearLayout adsContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.hxxgdgbz);
        activity = this;

        initViews();

        // Created after initViews so that appsList and adsContainer are set before onAdsLoaded can
        // use them.
        appsLoader = new AppAdsFetcher(activity, sourceType);
    }

    private void initViews() {
        clockAssets = new ClockBitmapLoader(activity);
        adsContainer = (LinearLayout) findViewById(R.id.layout_recycleads);
        appsList = (RecyclerView) findViewById(R.id.recycleview_serviceads);
        // Four columns, matching the grid in AppsActivity.
        appsList.setLayoutManager(new GridLayoutManager(activity, 4));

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
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_setwallpaper_main:
                try {
                    // Asks the system live-wallpaper preview to open directly on ClockWallpaper
                    // through its component name.
                    Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, ClockWallpaper.class));
                    startActivity(intent);

                } catch (ActivityNotFoundException ex) {

                    // If no activity handles that intent, startActivity throws
                    // ActivityNotFoundException and the app's own WallpaperChooserActivity opens
                    // instead.
                    Intent intent = new Intent(activity, WallpaperChooserActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.btn_settings_main:
                startActivity(new Intent(activity, SettingsActivity.class));
                break;

            case R.id.btn_sharing_main:

                // Share, rate and privacy are left to AppActions helpers, which take this activity
                // as their context.
                AppActions.shareApp(activity);

                break;


            case R.id.btn_topapps_main:
                startActivity(new Intent(activity, AppsActivity.class));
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
    public void onAdsLoaded(ArrayList<AppAdsFetcher.AppInfo> apps) {

        if (apps.size() != 0) {
            // The container is made visible only here. An empty list leaves it as the layout set
            // it and shows no message, unlike AppsActivity.
            adsContainer.setVisibility(View.VISIBLE);
            AppListAdapter appListAdapter = new AppListAdapter(activity, apps);
            appsList.setAdapter(appListAdapter);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
