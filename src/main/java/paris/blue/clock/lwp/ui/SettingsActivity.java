/*
 * Main settings screen: shows thumbnails of the current background and dial, a seek bar for clock
 * size and three check boxes, each bound to a preference that is written the moment its control
 * changes. initViews loads the saved values into the controls before attaching listeners, and
 * onResume reloads both thumbnails from bitmapLoader so they show its current state after
 * returning from the background or clock theme screens that onClick starts. A third entry opens
 * the store listing for packageName. Ads load only when IS_ADS_LOADED is true, and the
 * interstitial may show once it loads or when the screen is left.
 */
package paris.blue.clock.lwp.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import de.hdodenhof.circleimageview.CircleImageView;

import paris.cross.clock.lwp.commune.PrefUtils;
import paris.cross.clock.lwp.commune.WallpaperBitmaps;
import paris.cross.clock.lwp.R;

public class SettingsActivity extends AppCompatActivity implements
		View.OnClickListener {

	Activity activity;
	AdView adView;
	AdRequest adRequest;
	ImageView backButton;
	RelativeLayout backgroundThemeLayout,clockThemeLayout,royalClockLayout;
	WallpaperBitmaps bitmapLoader;
	CircleImageView backgroundImage;
	ImageView clockImage;

	SeekBar sizeSeekBar;
	CheckBox showSecondCheck, showDigitCheck, showAnimationCheck;
	private InterstitialAd interstitialAd;
/**
 * A fixed string used to build both store links, not read from the running context.
 */
String packageName = "paris.blue.clock.lwp";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.uuidhusx);
		activity=this;
		adRequest = new AdRequest.Builder().build();
		bitmapLoader=new WallpaperBitmaps(activity);
		initViews();
		loadAds();
	}

	private void initViews() {

		adView = (AdView) findViewById(R.id.my_adsview);
		backButton = (ImageView) findViewById(R.id.btn_back_settings);
		backgroundThemeLayout = (RelativeLayout) findViewById(R.id.layout_background_theme);
		clockThemeLayout=(RelativeLayout) findViewById(R.id.layout_clock_theme);
		royalClockLayout=(RelativeLayout) findViewById(R.id.layout_royal_clock);
		sizeSeekBar = (SeekBar) findViewById(R.id.seekbar_size);
		showSecondCheck = (CheckBox) findViewById(R.id.chk_showsecond);
		showDigitCheck = (CheckBox) findViewById(R.id.chk_showdigit);
		showAnimationCheck = (CheckBox) findViewById(R.id.chk_showanimation);

		// This flag is set to true every time the screen is built, whatever its earlier value.
		PrefUtils.putBooleanPref("pref_show_data", true, activity);
		
		backgroundImage = (CircleImageView) findViewById(R.id.imgbackground);
		clockImage = (ImageView) findViewById(R.id.imgClock);

		backButton.setOnClickListener(this);
		backgroundThemeLayout.setOnClickListener(this);
		clockThemeLayout.setOnClickListener(this);
		royalClockLayout.setOnClickListener(this);
		
		
		backgroundImage.setImageBitmap(bitmapLoader.getBackgroundBitmap());
		clockImage.setImageBitmap(bitmapLoader.getDialBitmap());


		// All saved values are read before any listener is attached, so filling in the controls
		// below does not write them back.
		int clockSizeProgress = PrefUtils.getIntPrefDefault30(
				"pref_clock_size", activity);
		boolean showSec = PrefUtils.getPrefVisible("pref_show_second", activity);
		boolean showDigit = PrefUtils.getPrefEnabled("pref_show_digit", activity);
		boolean showAni = PrefUtils.getPrefActive("pref_show_animation", activity);


		// setProgress runs before the listener is attached, so the starting value is not saved
		// again.
		sizeSeekBar.setProgress(clockSizeProgress);
		sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// This fires on every step while dragging and also for changes made in code, since
				// fromUser is not checked, so the preference tracks the bar continuously.
				PrefUtils.saveIntPref("pref_clock_size", progress,
						activity);
			}
		});

		// The box is set before its listener is attached, so this does not trigger a save.
		if (showSec) {
			showSecondCheck.setChecked(true);
		} else {
			showSecondCheck.setChecked(false);
		}
		showSecondCheck
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						if (isChecked) {
							PrefUtils.storeBooleanPref(
									"pref_show_second", true, activity);
							// Setting the state the box already has does not call the listener
							// again, because CompoundButton only notifies on an actual change.
							showSecondCheck.setChecked(true);
						} else {
							PrefUtils.storeBooleanPref(
									"pref_show_second", false, activity);
							showSecondCheck.setChecked(false);

						}
					}
				});

		if (showDigit) {
			showDigitCheck.setChecked(true);
		} else {
			showDigitCheck.setChecked(false);
		}
		showDigitCheck
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						if (isChecked) {
							// This key is written with saveBooleanPref and read back in initViews
							// with getPrefEnabled, using the same key string.
							PrefUtils.saveBooleanPref("pref_show_digit",
									true, activity);
							showDigitCheck.setChecked(true);
						} else {
							PrefUtils.saveBooleanPref("pref_show_digit",
									false, activity);
							showDigitCheck.setChecked(false);

						}
					}
				});

		if (showAni) {
			showAnimationCheck.setChecked(true);
		} else {
			showAnimationCheck.setChecked(false);
		}
		showAnimationCheck
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						if (isChecked) {
							// This key is written with persistBooleanPref and read back in
							// initViews with getPrefActive.
							PrefUtils.persistBooleanPref(
									"pref_show_animation", true, activity);
							showAnimationCheck.setChecked(true);
						} else {
							PrefUtils.persistBooleanPref(
									"pref_show_animation", false,
									activity);
							showAnimationCheck.setChecked(false);

						}
					}
				});


	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back_settings:
			showInterstitial();
			finish();
			break;
		case R.id.layout_background_theme:
			// Nothing is passed back; onResume refreshes the thumbnails when this screen returns
			// to the front.
			Intent backgroundPicker = new Intent(activity, BackgroundPickerActivity.class);
			startActivity(backgroundPicker);
			break;
		case R.id.layout_clock_theme:
			Intent clockPicker = new Intent(activity, ClockThemeActivity.class);
			startActivity(clockPicker);
			break;
			case R.id.layout_royal_clock:
				// Open the store app, falling back to the web page when it is missing
				try {
					// The market: scheme needs a store app, and startActivity throws
					// ActivityNotFoundException when none is installed, which leads to the web
					// address instead.
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id="
									+ packageName)));
				} catch (ActivityNotFoundException anfe) {
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id="
									+ packageName)));
				}

		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		showInterstitial();
		finish();
	}
	private void loadAds(){
		if (getResources().getBoolean(R.bool.IS_ADS_LOADED)) {

		adView.loadAd(adRequest);

		adView.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				adView.setVisibility(View.GONE);
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				adView.setVisibility(View.VISIBLE);
			}
		});
		// Unlike ClockThemeActivity, the load callback shows the ad itself, so it can appear while
		// the user is still on this screen.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.INTRESTITIAL_AD_PUB_ID));
		interstitialAd.loadAd(adRequest);
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// The interstitial is shown as soon as it has loaded
				showInterstitial();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
			}
		}); }

	}
	private void showInterstitial(){
		// The flag is checked first because interstitialAd is only created when the flag is true.
		if (getResources().getBoolean(R.bool.IS_ADS_LOADED)) {
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		} } }

	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		activity=this;
		// Both thumbnails are looked up and reloaded on every resume, including the first one
		// right after onCreate.
		backgroundImage = (CircleImageView) findViewById(R.id.imgbackground);
		backgroundImage.setImageBitmap(bitmapLoader.getBackgroundBitmap());
		clockImage = (ImageView) findViewById(R.id.imgClock);
		clockImage.setImageBitmap(bitmapLoader.getDialBitmap());
		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

}
