/*
 * Shows the app's home screen: six buttons for the privacy policy, rating, sharing, settings, the
 * top-apps list and the live wallpaper picker, plus a grid for app entries from AdService. onClick
 * routes each button by its view id. onAdsLoaded, the AdsListener callback, fills the grid and
 * reveals its container only when the list it receives is non-empty.
 */
package paris.blueeyes.clock.lwp.ui;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import java.util.ArrayList;

import paris.blueeyes.clock.lwp.commune.AdService;
import paris.blueeyes.clock.lwp.commune.AdService.AdsListener;
import paris.blueeyes.clock.lwp.commune.AdService.AppInfo;
import paris.blueeyes.clock.lwp.commune.AppActions;
import paris.blueeyes.clock.lwp.commune.AppListAdapter;
import paris.blueeyes.clock.lwp.commune.ClockBitmaps;
import paris.cross.clock.lwp.R;

/**
 * This is the activity for viewing loading the ads and app related action
 */
public class MainActivity extends Activity implements OnClickListener,
		AdsListener {
	Activity activity;
	LinearLayout setWallpaperButton, settingsButton, shareButton,
			topAppsButton, ratingButton, privacyButton;
	LinearLayout adsContainer;
	AdService serviceAdsLoader;
	ClockBitmaps resourceProvider;
	RecyclerView serviceAdsList;
	/**
	 * Passed unchanged to AdService; TopAppsActivity passes "2" instead.
	 */
	String adsType = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView, because window features cannot be requested after the
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.hxxgdgbz);
		activity = this;
		initViews();
		// Created last, after initViews has found the list and container that onAdsLoaded writes
		// into.
		serviceAdsLoader = new AdService(activity, adsType);
	}

	private void initViews() {
		resourceProvider = new ClockBitmaps(activity);
		adsContainer = (LinearLayout) findViewById(R.id.layout_recycleads);
		serviceAdsList = (RecyclerView) findViewById(R.id.recycleview_serviceads);
		// Four app entries per row.
		serviceAdsList.setLayoutManager(new GridLayoutManager(activity, 4));
		setWallpaperButton = (LinearLayout) findViewById(R.id.btn_setwallpaper_main);
		settingsButton = (LinearLayout) findViewById(R.id.btn_settings_main);
		shareButton = (LinearLayout) findViewById(R.id.btn_sharing_main);
		topAppsButton = (LinearLayout) findViewById(R.id.btn_topapps_main);
		ratingButton = (LinearLayout) findViewById(R.id.btn_rating_main);
		privacyButton = (LinearLayout) findViewById(R.id.btn_privacy_main);
		setWallpaperButton.setOnClickListener(this);
		settingsButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		topAppsButton.setOnClickListener(this);
		ratingButton.setOnClickListener(this);
		privacyButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_privacy_main:
			AppActions.openPrivacyPolicy(activity);
			break;
		case R.id.btn_rating_main:
			AppActions.rateApp(activity);
			break;
		case R.id.btn_settings_main:
			Intent settingsIntent = new Intent(activity,
					ClockSettingsActivity.class);
			startActivity(settingsIntent);

			break;
		case R.id.btn_setwallpaper_main:
			// Asks the system to preview this app's ClockWallpaperService directly. Where no
			// activity handles that action, ActivityNotFoundException sends the user to
			// WallpaperChooserActivity instead.
			try {
				Intent intent = new Intent(
						WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
				intent.putExtra(
						WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
						new ComponentName(activity,
								ClockWallpaperService.class));
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Intent intent = new Intent(activity,
						WallpaperChooserActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.btn_sharing_main:
			AppActions.shareApp(activity);
			break;
		case R.id.btn_topapps_main:

			Intent topAppsIntent = new Intent(activity, TopAppsActivity.class);
			startActivity(topAppsIntent);
			break;
		default:
			break;
		}

	}

	@Override
	public void onAdsLoaded(ArrayList<AppInfo> appList) {

		// An empty list changes nothing, so the container keeps the visibility its layout gives it
		// and no adapter is set.
		if (appList.size() != 0) {
			adsContainer.setVisibility(View.VISIBLE);

			// A new adapter is built for each delivered list and replaces any earlier one.
			AppListAdapter adapter = new AppListAdapter(activity, appList);
			serviceAdsList.setAdapter(adapter);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

}
