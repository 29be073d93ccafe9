/*
 * Home screen with six buttons: set the live wallpaper, open settings, share, open a list of more
 * apps, rate, and view the privacy policy. onCreate sets a full-screen layout, then initViews
 * wires the buttons and a four-column app grid. After that, onCreate creates an AppFetcher with
 * source type "1", whose results arrive through onAppsLoaded. The grid's container is made visible
 * only when that list has entries.
 */
package paris.boat.clock.lwp.ui;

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

import paris.black.clock.lwp.commune.AppFetcher;
import paris.black.clock.lwp.commune.AppLinks;
import paris.black.clock.lwp.commune.AppListAdapter;
import paris.black.clock.lwp.commune.ClockBitmaps;
import paris.cross.clock.lwp.R;

public class MainActivity extends Activity implements View.OnClickListener, AppFetcher.OnAppsLoadedListener {

    LinearLayout setWallpaperButton;
    LinearLayout settingsButton;
    LinearLayout shareButton;
    LinearLayout topAppsButton;
    LinearLayout rateButton;
    LinearLayout privacyButton;

    Activity activity;
    AppFetcher appListLoader;
    LinearLayout adsLayout;
    RecyclerView servicesList;
    ClockBitmaps clockAssets;
    /**
     * Source type passed to AppFetcher; TopAppsActivity uses "2".
     */
    String sourceType = "1";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title removal must be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.hxxgdgbz);
        activity = this;
        initViews();
        // Created after initViews so the grid and its layout manager exist before any list is
        // delivered.
        appListLoader = new AppFetcher(activity, sourceType);
    }

    private void initViews() {

        clockAssets = new ClockBitmaps(activity);
        adsLayout = (LinearLayout) findViewById(R.id.layout_recycleads);
        servicesList = (RecyclerView) findViewById(R.id.recycleview_serviceads);
        servicesList.setLayoutManager(new GridLayoutManager(activity, 4));

        setWallpaperButton = (LinearLayout) findViewById(R.id.btn_setwallpaper_main);
        settingsButton = (LinearLayout) findViewById(R.id.btn_settings_main);
        shareButton = (LinearLayout) findViewById(R.id.btn_sharing_main);
        topAppsButton = (LinearLayout) findViewById(R.id.btn_topapps_main);
        rateButton = (LinearLayout) findViewById(R.id.btn_rating_main);
        privacyButton = (LinearLayout) findViewById(R.id.btn_privacy_main);

        setWallpaperButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        topAppsButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        privacyButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_setwallpaper_main:

                try
                {
                    // Asks the system live wallpaper preview to open directly on
                    // ClockWallpaperService.
                    Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                            new ComponentName(activity, ClockWallpaperService.class));
                    startActivity(intent);
                }
                catch(ActivityNotFoundException e)
                {
                    // If no activity handles that action, the app's own chooser screen opens
                    // instead.
                    startActivity(new Intent(activity,LiveWallpaperChooserActivity.class));
                }
                break;

            case R.id.btn_settings_main:

                startActivity(new Intent(activity,SettingsActivity.class));
                break;

            case R.id.btn_sharing_main:
                AppLinks.shareApp(activity);
                break;

            case R.id.btn_topapps_main:
                startActivity(new Intent(activity,TopAppsActivity.class));
                break;

            case R.id.btn_rating_main:
                AppLinks.rateApp(activity);
                break;

            case R.id.btn_privacy_main:
                AppLinks.openPrivacyPolicy(activity);
                break;
        }
    }


    @Override
    public void onAppsLoaded(ArrayList<AppFetcher.AppInfo> appList) {

        // With an empty list, no adapter is set and the container keeps the visibility the layout
        // gave it.
        if (appList.size() != 0)
        {

            adsLayout.setVisibility(View.VISIBLE);
            // Each delivered list gets a new adapter, which replaces any earlier one.
            AppListAdapter servicesAdapter = new AppListAdapter(activity, appList);
            servicesList.setAdapter(servicesAdapter);

        }

    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }



}
