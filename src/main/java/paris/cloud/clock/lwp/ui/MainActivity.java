/*
 * Runs the launcher screen: a grid of buttons to set the live wallpaper, open theme settings,
 * share, rate, see the privacy policy or open the more-apps screen. An AdLoader created with
 * source id "1" fills a four-column grid through onAdsLoaded. The grid's container becomes visible
 * only when at least one item arrives. Setting the wallpaper first asks the system to preview
 * ClockWallpaperService, and falls back to an in-app picker screen.
 */
package paris.cloud.clock.lwp.ui;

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

import paris.cloud.clock.lwp.commune.AdLoader;
import paris.cloud.clock.lwp.commune.AppActions;
import paris.cloud.clock.lwp.commune.AppListAdapter;
import paris.cloud.clock.lwp.commune.ClockBitmapLoader;
import paris.cross.clock.lwp.R;

public class MainActivity extends Activity implements View.OnClickListener,AdLoader.OnAdsLoadedListener {

	LinearLayout adsContainer,topAppsButton, setWallpaperButton, privacyButton,
			settingsButton, sharingButton,ratingButton;
	Activity activity;
	RecyclerView appsList;
    /**
     * Passed to AdLoader to say which list to fetch; MoreAppsActivity uses "2".
     */
    String sourceId = "1";
	AdLoader appFetcher;
    ClockBitmapLoader faceLoader;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.hxxgdgbz);
		activity = this;
        initViews();
        // Created after initViews, so adsContainer and appsList are already found before any
        // onAdsLoaded call.
        appFetcher = new AdLoader(activity, sourceId);
	}

	private void initViews() {

        faceLoader = new ClockBitmapLoader(activity);
        adsContainer = (LinearLayout) findViewById(R.id.layout_recycleads);
        appsList = (RecyclerView) findViewById(R.id.recycleview_serviceads);
        // Lays out four items per row.
        appsList.setLayoutManager(new GridLayoutManager(activity,4));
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
    public void onAdsLoaded(ArrayList<AdLoader.AdItem> ads) {

        // For an empty list nothing changes, so the container keeps whatever visibility the layout
        // gives it.
        if (ads.size() != 0) {
            adsContainer.setVisibility(View.VISIBLE);
            AppListAdapter adapter = new AppListAdapter(activity,ads);
            appsList.setAdapter(adapter);
        }
    }

    public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_privacy_main:
                AppActions.openPrivacyPolicy(activity);
				break;
            case R.id.btn_rating_main:
                AppActions.rateApp(activity);
                break;
			case R.id.btn_settings_main:
				Intent settingsIntent = new Intent(activity, ThemeSettingsActivity.class);
				startActivity(settingsIntent);
				break;
			case R.id.btn_setwallpaper_main:

				try {
					// Asks the system to show a preview of this app's own wallpaper service, ready
					// to be applied.
					Intent intent = new Intent(
								WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
						intent.putExtra(
								WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
								new ComponentName(activity,
										ClockWallpaperService.class));
						startActivity(intent);
				} catch (ActivityNotFoundException e) {
						// Used when no installed activity handles the live-wallpaper intent.
						Intent pickerIntent = new Intent(activity,
								LiveWallpaperPickerActivity.class);
						startActivity(pickerIntent);
				}
				break;
			case R.id.btn_sharing_main:
                AppActions.shareApp(activity);
				break;
			case R.id.btn_topapps_main:
				Intent intent = new Intent(activity, MoreAppsActivity.class);
				startActivity(intent);
				break;

		}
	}
    
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
    
}
