/*
 * Home screen that sends six buttons to the privacy policy, rating, sharing, the live wallpaper
 * picker, settings and the more-apps screen. It also shows app entries from an AdsFetcher in a
 * four-column grid. onCreate binds all views before it creates the fetcher with list type "1".
 * Results come back through onAppsLoaded, and only a non-empty list reveals the grid section and
 * gives it an adapter.
 */
package paris.cat.clock.lwp.ui;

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

import paris.cat.clock.lwp.commune.AdsFetcher;
import paris.cat.clock.lwp.commune.AppLinks;
import paris.cat.clock.lwp.commune.AppListAdapter;
import paris.cat.clock.lwp.commune.ClockBitmaps;
import paris.cross.clock.lwp.R;

public class MainActivity extends Activity implements View.OnClickListener, AdsFetcher.OnAppsLoadedListener {
    ClockBitmaps clockImages;
    Activity activity;
    RecyclerView servicesList;
    AdsFetcher appLoader;
    LinearLayout setWallpaperButton;
    LinearLayout settingsButton;
    LinearLayout sharingButton;
    LinearLayout topAppsButton;
    LinearLayout ratingButton;
    LinearLayout privacyButton;
    LinearLayout adsLayout;
    /**
     * Passed to AdsFetcher to choose which list to fetch; the more-apps screen passes "2" instead.
     */
    String mainListType = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.hxxgdgbz);
        activity = this;
        initViews();
        // Created after initViews, so the grid and its container already exist when onAppsLoaded
        // runs.
        appLoader = new AdsFetcher(activity, mainListType);

    }

    private void initViews() {
        clockImages = new ClockBitmaps(activity);
        adsLayout = (LinearLayout) findViewById(R.id.layout_recycleads);
        servicesList = (RecyclerView) findViewById(R.id.recycleview_serviceads);
        // The grid shows four entries per row and stays empty until onAppsLoaded gives it an
        // adapter.
        servicesList.setLayoutManager(new GridLayoutManager(activity, 4));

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
            case R.id.btn_privacy_main:
                AppLinks.openPrivacyPolicy(activity);
                break;
            case R.id.btn_rating_main:
                AppLinks.rateApp(activity);
                break;
            case R.id.btn_sharing_main:
                AppLinks.shareApp(activity);
                break;
            // Asks the system to open a preview of ClockWallpaperService directly.
            case R.id.btn_setwallpaper_main:
                try {
                    Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                            new ComponentName(activity, ClockWallpaperService.class));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(activity, WallpaperChooserActivity.class));
                }
                break;
            case R.id.btn_settings_main:
                startActivity(new Intent(activity, SettingsActivity.class));
                break;
            case R.id.btn_topapps_main:
                startActivity(new Intent(activity, MoreAppsActivity.class));
                break;
        }
    }

    @Override
    public void onAppsLoaded(ArrayList<AdsFetcher.AppInfo> appArray) {
        // Only a non-empty list makes the section visible and attaches an adapter; an empty list
        // leaves the screen as it was.
        if (appArray.size() != 0) {
            adsLayout.setVisibility(View.VISIBLE);
            AppListAdapter adp = new AppListAdapter(activity, appArray);
            servicesList.setAdapter(adp);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
