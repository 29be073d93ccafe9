/*
 * Serves as the fullscreen home screen, with six buttons routed by view id in a single onClick.
 * Set wallpaper opens the system live-wallpaper preview for ClockWallpaperService. If no activity
 * handles that request, it opens WallpaperChooserActivity instead. An AdsFetcher is created with
 * load type "1", and onAdsLoaded reveals a four-column grid of the returned apps only when the
 * list is not empty.
 */
package paris.beauty.clock.lwp.ui;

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

import paris.beauty.clock.lwp.commune.AdsFetcher;
import paris.beauty.clock.lwp.commune.AppActions;
import paris.beauty.clock.lwp.commune.AppsAdapter;
import paris.beauty.clock.lwp.commune.ClockBitmaps;
import paris.cross.clock.lwp.R;

public class MainActivity extends Activity implements View.OnClickListener, AdsFetcher.OnAdsLoadedListener {

    Activity activity;

    LinearLayout shareButton, rateButton, topAppsButton, setWallpaperButton, settingsButton, privacyButton;
    LinearLayout adsLayout;

    ClockBitmaps clockBitmaps;

    RecyclerView adsRecyclerView;

    /**
     * Passed to AdsFetcher unchanged; MoreAppsActivity passes "2".
     */
    String loadType = "1";

    AdsFetcher appsLoader;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.hxxgdgbz);
        activity = MainActivity.this;

        initViews();

        // Created after initViews, so adsLayout and adsRecyclerView already exist when onAdsLoaded
        // uses them.
        appsLoader = new AdsFetcher(activity, loadType);

    }

    private void initViews() {

        clockBitmaps = new ClockBitmaps(activity);

        adsLayout = (LinearLayout) findViewById(R.id.layout_recycleads);

        adsRecyclerView = (RecyclerView) findViewById(R.id.recycleview_serviceads);
        // The grid has four columns.
        adsRecyclerView.setLayoutManager(new GridLayoutManager(activity, 4));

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
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_setwallpaper_main:

                try {
                    // Asks the system to preview this app's wallpaper service directly, rather
                    // than opening a general picker.
                    Intent wallpaperIntent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    wallpaperIntent.putExtra(
                            WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                            new ComponentName(activity, ClockWallpaperService.class));

                    startActivity(wallpaperIntent);
                } catch (ActivityNotFoundException ae) {

                    // The fallback applies only when no activity can handle the live-wallpaper
                    // intent.
                    Intent i = new Intent(activity, WallpaperChooserActivity.class);
                    startActivity(i);
                }

                break;

            case R.id.btn_privacy_main:
                AppActions.openPrivacyPolicy(activity);
                break;

            case R.id.btn_sharing_main:
                AppActions.shareApp(activity);
                break;

            case R.id.btn_rating_main:
                AppActions.rateApp(activity);
                break;

            case R.id.btn_topapps_main:
                Intent appIntent = new Intent(activity, MoreAppsActivity.class);
                startActivity(appIntent);
                break;

            case R.id.btn_settings_main:
                Intent i = new Intent(activity, MainSettingsActivity.class);
                startActivity(i);
                break;

        }


    }


    @Override
    public void onAdsLoaded(ArrayList<AdsFetcher.AppInfo> appInfos) {

        // An empty list leaves adsLayout as the layout declares it and sets no adapter.
        if (appInfos.size() != 0) {

            adsLayout.setVisibility(View.VISIBLE);

            AppsAdapter adapter = new AppsAdapter(activity, appInfos);


            adsRecyclerView.setAdapter(adapter);


        }

    }




    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }


}
