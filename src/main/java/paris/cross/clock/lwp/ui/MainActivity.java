/*
 * Home screen that opens the live wallpaper picker, settings, sharing, more apps, rating and the
 * privacy policy. It also shows a 4-column grid of listed apps when a non-empty list arrives.
 * onCreate sets up the views first and only then creates AdsFetcher with list id "1", so the grid
 * and its container already exist when onAdsLoaded fills them. All button handling is one switch
 * over view ids in onClick.
 */
package paris.cross.clock.lwp.ui;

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

import paris.cross.clock.lwp.R;
import paris.cross.clock.lwp.commune.AdsFetcher;
import paris.cross.clock.lwp.commune.AppActions;
import paris.cross.clock.lwp.commune.AppListAdapter;
import paris.cross.clock.lwp.commune.WallpaperBitmaps;

public class MainActivity extends Activity implements View.OnClickListener,AdsFetcher.AdsListener {

    Activity activity;
    WallpaperBitmaps bitmapLoader;
    LinearLayout adsLayout;
    RecyclerView adsRecycler;
    AdsFetcher appListLoader;
    /**
     * Passed to AdsFetcher to pick which list is loaded; MoreAppsActivity passes "2" instead.
     */
    String listId="1";
    LinearLayout setWallpaperButton;
    LinearLayout settingsButton;
    LinearLayout sharingButton;
    LinearLayout topAppsButton;
    LinearLayout ratingButton;
    LinearLayout privacyButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both window calls must precede setContentView, or the platform rejects the feature
        // request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.hxxgdgbz);
        activity = this;

        initViews();
        appListLoader = new AdsFetcher(activity, listId);
    }

    private void initViews(){
        bitmapLoader=new WallpaperBitmaps(activity);
        adsLayout=(LinearLayout)findViewById(R.id.layout_recycleads);
        adsRecycler=(RecyclerView)findViewById(R.id.recycleview_serviceads);
        // The layout manager is set immediately, so an adapter set later in onAdsLoaded lays out
        // four apps per row.
        adsRecycler.setLayoutManager(new GridLayoutManager(activity,4));
        setWallpaperButton=(LinearLayout) findViewById(R.id.btn_setwallpaper_main);
        settingsButton=(LinearLayout) findViewById(R.id.btn_settings_main);
        sharingButton=(LinearLayout) findViewById(R.id.btn_sharing_main);
        topAppsButton=(LinearLayout) findViewById(R.id.btn_topapps_main);
        ratingButton=(LinearLayout) findViewById(R.id.btn_rating_main);
        privacyButton=(LinearLayout) findViewById(R.id.btn_privacy_main);

        setWallpaperButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        sharingButton.setOnClickListener(this);
        topAppsButton.setOnClickListener(this);
        ratingButton.setOnClickListener(this);
        privacyButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.btn_setwallpaper_main:
                try {
                    // Asks the system to preview this app's wallpaper service directly. Where no
                    // activity handles this action, ActivityNotFoundException is thrown and
                    // LiveWallpaperChooserActivity opens instead.
                    Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(activity, LiveClockWallpaper.class));
                    startActivity(intent);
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
    public void onAdsLoaded(ArrayList<AdsFetcher.AppInfo> data) {
        // An empty list changes nothing: no adapter is set and the container keeps its layout
        // visibility. Each non-empty call builds a fresh adapter over the given list.
        if(data.size()!=0){
            adsLayout.setVisibility(View.VISIBLE);
            AppListAdapter appListAdapter=new AppListAdapter(activity,data);
            adsRecycler.setAdapter(appListAdapter);
        }
    }

    public void onBackPressed(){
        // super.onBackPressed already finishes the activity before finish is called here.
        super.onBackPressed();
        finish();
    }
}
