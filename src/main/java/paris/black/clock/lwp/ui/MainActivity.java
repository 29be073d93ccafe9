/*
 * Serves as the home screen. Six buttons open the live wallpaper preview, settings, sharing, the
 * more-apps screen, rating and the privacy policy. A four-column grid lists the apps passed to
 * onAppsLoaded. initViews must run before the AppFetcher is created with list type "1", because
 * onAppsLoaded uses the views that initViews looks up.
 */
package paris.black.clock.lwp.ui;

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

    ClockBitmaps resources;
    Activity activity;
    LinearLayout wallpaperButton;
    LinearLayout settingsButton;
    LinearLayout shareButton;
    LinearLayout topAppsButton;
    LinearLayout rateButton;
    LinearLayout privacyButton;
    RecyclerView adsRecycler;
    AppFetcher appListLoader;
    LinearLayout adsContainer;

    /**
     * Passed to AppFetcher as its list type; MoreAppsActivity passes "2".
     */
    String listType = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        activity = this;
        initViews();
        appListLoader = new AppFetcher(activity, listType);

    }

    private void initViews() {
        resources = new ClockBitmaps(activity);

        adsContainer = (LinearLayout) findViewById(R.id.layout_recycleads);
        adsRecycler = (RecyclerView) findViewById(R.id.recycleview_serviceads);
        adsRecycler.setLayoutManager(new GridLayoutManager(activity, 4));
        wallpaperButton = (LinearLayout) findViewById(R.id.btn_setwallpaper_main);
        settingsButton = (LinearLayout) findViewById(R.id.btn_settings_main);
        shareButton = (LinearLayout) findViewById(R.id.btn_sharing_main);
        topAppsButton = (LinearLayout) findViewById(R.id.btn_topapps_main);
        rateButton = (LinearLayout) findViewById(R.id.btn_rating_main);
        privacyButton = (LinearLayout) findViewById(R.id.btn_privacy_main);

        wallpaperButton.setOnClickListener(this);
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
                // Asks the system to open its preview of this app's ClockWallpaper directly; if no
                // activity handles that action, the ActivityNotFoundException leads to
                // LiveWallpaperChooserActivity instead.
                try {
                    Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);

                    intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                            new ComponentName(activity, ClockWallpaper.class));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(activity, LiveWallpaperChooserActivity.class));
                }
                break;
            case R.id.btn_settings_main:
                startActivity(new Intent(activity, SettingsActivity.class));
                break;
            case R.id.btn_sharing_main:
                // Sharing, rating and the privacy policy are handled by AppLinks, which receives
                // this activity as its context.
                AppLinks.shareApp(activity);
                break;
            case R.id.btn_topapps_main:
                startActivity(new Intent(activity, MoreAppsActivity.class));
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
    public void onAppsLoaded(ArrayList<AppFetcher.AppInfo> appInfoArrayList) {

        // An empty list sets no adapter and leaves the container's visibility as it was; a null
        // list would throw here.
        if (appInfoArrayList.size() != 0) {
            adsContainer.setVisibility(View.VISIBLE);
            AppListAdapter appAdapter = new AppListAdapter(activity, appInfoArrayList);
            adsRecycler.setAdapter(appAdapter);
        }

    }

    @Override
    public void onBackPressed() {
        // The base call already finishes the activity before finish is called again.
        super.onBackPressed();
        finish();
    }

}
