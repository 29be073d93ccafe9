/*
 * Home screen of the app, built from button rows and an optional grid of other apps. onClick
 * dispatches on the view id: to AppLinks helpers for privacy, rating and sharing, to
 * SettingsActivity or AppsActivity, or to the system live-wallpaper chooser. onCreate binds the
 * views and then creates an AdAppsFetcher for category "1" with this activity as its AdsListener.
 * The AdsListener callback onAppsLoaded fills the four-column grid only when it receives a
 * non-empty list.
 */
package paris.buddha.clock.lwp.ui;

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

import paris.buddha.clock.lwp.commune.AdAppsFetcher;
import paris.buddha.clock.lwp.commune.AppLinks;
import paris.buddha.clock.lwp.commune.AppsAdapter;
import paris.buddha.clock.lwp.commune.ClockBitmapProvider;
import paris.cross.clock.lwp.R;

public class MainActivity extends Activity implements View.OnClickListener, AdAppsFetcher.AdsListener {

    Activity activity;
    LinearLayout setWallpaperButton, settingsButton, shareButton, moreAppsButton, rateButton, privacyButton, adsLayout;
    RecyclerView serviceAdsList;
    ClockBitmapProvider adHelper;
    /**
     * Passed to AdAppsFetcher; AppsActivity passes "2".
     */
    String category = "1";
    AdAppsFetcher appsLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.hxxgdgbz);
        activity = this;
        initViews();
        appsLoader = new AdAppsFetcher(activity, category);

    }

    private void initViews() {
        adHelper = new ClockBitmapProvider(activity);
        adsLayout = (LinearLayout) findViewById(R.id.layout_recycleads);
        serviceAdsList = (RecyclerView) findViewById(R.id.recycleview_serviceads);
        // The grid stays empty until onAppsLoaded gives it an adapter.
        serviceAdsList.setLayoutManager(new GridLayoutManager(activity, 4));
        setWallpaperButton = (LinearLayout) findViewById(R.id.btn_setwallpaper_main);
        settingsButton = (LinearLayout) findViewById(R.id.btn_settings_main);
        shareButton = (LinearLayout) findViewById(R.id.btn_sharing_main);
        moreAppsButton = (LinearLayout) findViewById(R.id.btn_topapps_main);
        rateButton = (LinearLayout) findViewById(R.id.btn_rating_main);
        privacyButton = (LinearLayout) findViewById(R.id.btn_privacy_main);

        setWallpaperButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        moreAppsButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        privacyButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_privacy_main:
                AppLinks.openPrivacyPolicy(activity);
                break;
            case R.id.btn_rating_main:
                AppLinks.openRateApp(activity);
                break;
            case R.id.btn_settings_main:
                startActivity(new Intent(activity, SettingsActivity.class));
                break;
            case R.id.btn_setwallpaper_main:
                try {
                    // Asks the system to open its live-wallpaper preview with
                    // ClockWallpaperService already selected.
                    Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                            new ComponentName(activity, ClockWallpaperService.class));
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    startActivity(new Intent(activity, WallpaperPickerActivity.class));
                }
                break;
            case R.id.btn_sharing_main:
                AppLinks.shareApp(activity);
                break;
            case R.id.btn_topapps_main:
                startActivity(new Intent(activity, AppsActivity.class));
                break;
        }
    }

    @Override
    public void onAppsLoaded(ArrayList<AdAppsFetcher.AppInfo> appInfoList) {
        // An empty list leaves adsLayout at whatever visibility the layout gives it and sets no
        // adapter.
        if(appInfoList.size() != 0) {
            // The surrounding layout is made visible only together with a filled grid.
            adsLayout.setVisibility(View.VISIBLE);
            AppsAdapter adapter = new AppsAdapter(activity, appInfoList);
            serviceAdsList.setAdapter(adapter);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
