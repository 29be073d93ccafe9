package paris.blueeyes.clock.lwp.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.View.OnClickListener;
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

import paris.blueeyes.clock.lwp.commune.ClockBitmaps;
import paris.blueeyes.clock.lwp.commune.Prefs;
import paris.cross.clock.lwp.R;

/**
 * Settings screen for the clock wallpaper. Each control writes its preference as soon as it
 * changes, so there is no save step. This app has no clock-style screen, so its row is hidden.
 */
public class ClockSettingsActivity extends AppCompatActivity implements
		OnClickListener {
	ImageView backButton;
	RelativeLayout backgroundThemeLayout, clockThemeLayout, royalClockLayout;
	CheckBox showSecondCheck, showDigitCheck, showAnimationCheck;
	CircleImageView backgroundImage;
	ImageView clockImage;
	SeekBar sizeSeekBar;
	/**
	 * Holds this same instance, so the anonymous listeners can pass it as the Context for Prefs.
	 */
	Activity activity;
	ClockBitmaps resourceProvider;
	/**
	 * This is the fixed listing the rate row opens. It does not follow getPackageName(), so a
	 * build installed under another package still links here.
	 */
	String packageName = "paris.blueeyes.clock.lwp";
	AdView adView;
	AdRequest adRequest;
	/**
	 * Stays null when IS_ADS_LOADED is false.
	 */
	private InterstitialAd interstitialAd;

	/**
	 * The order matters. The layout must be set before views are looked up. resourceProvider must
	 * exist before initViews draws the previews from it. adRequest must exist before loadAds sends
	 * it for both the banner and the interstitial.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.uuidhusx);
		activity = this;
		adRequest = new AdRequest.Builder().build();
		resourceProvider = new ClockBitmaps(activity);
		initViews();
		loadAds();
	}

	private void initViews() {
		adView = (AdView) findViewById(R.id.my_adsview);
		backButton = (ImageView) findViewById(R.id.btn_back_settings);
		backgroundThemeLayout = (RelativeLayout) findViewById(R.id.layout_background_theme);
		clockThemeLayout = (RelativeLayout) findViewById(R.id.layout_clock_theme);
		royalClockLayout = (RelativeLayout) findViewById(R.id.layout_royal_clock);
		sizeSeekBar = (SeekBar) findViewById(R.id.seekbar_size);
		showSecondCheck = (CheckBox) findViewById(R.id.chk_showsecond);
		showDigitCheck = (CheckBox) findViewById(R.id.chk_showdigit);
		showAnimationCheck = (CheckBox) findViewById(R.id.chk_showanimation);
		// Written each time the screen is built, so the wallpaper reloads its bitmaps on its next
		// frame and picks up whatever is chosen here or in the background screen.
		Prefs.setOption("pref_show_data", true, activity);
		backgroundImage = (CircleImageView) findViewById(R.id.imgbackground);
		clockImage = (ImageView) findViewById(R.id.imgClock);
		backButton.setOnClickListener(this);
		backgroundThemeLayout.setOnClickListener(this);
		royalClockLayout.setOnClickListener(this);
		// There is no clock-style screen in this app, so the clock theme row is not shown.
		clockThemeLayout.setVisibility(View.GONE);
		// Both previews come from resourceProvider and are drawn again in onResume.
		backgroundImage.setImageBitmap(resourceProvider.getBackgroundBitmap());
		clockImage.setImageBitmap(resourceProvider.getDialBitmap());
		// All four values are read before any listener exists. The keys used here must match the
		// keys the listeners below write.
		int clockSize = Prefs.getIntOrDefault("pref_clock_size", activity);
		boolean showSecond = Prefs.isActive("pref_show_second", activity);
		boolean showDigit = Prefs.isEnabled("pref_show_digit", activity);
		boolean showAnimation = Prefs.isVisible("pref_show_animation", activity);
		// The progress is set before the listener is attached, so restoring the stored value does
		// not write it back.
		sizeSeekBar.setProgress(clockSize);
		sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Every step of a drag is stored, not just the final value.
				Prefs.setIntValue("pref_clock_size", progress, activity);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		// Each box is set from its preference before its listener is attached, so loading the
		// screen never rewrites the preference.
		showSecondCheck.setChecked(showSecond);
		// Each key goes through its own Prefs setter. A renamed key must change both in its getter
		// above and in its setter here, or the box will not keep its state.
		showSecondCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Prefs.setFlag("pref_show_second", isChecked, activity);
			}
		});
		showDigitCheck.setChecked(showDigit);
		showDigitCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Prefs.setBooleanValue("pref_show_digit", isChecked, activity);
			}
		});
		showAnimationCheck.setChecked(showAnimation);
		showAnimationCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Prefs.setToggle("pref_show_animation", isChecked, activity);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// finish() runs whether or not an interstitial was ready, so leaving never waits for an
		// ad.
		case R.id.btn_back_settings:
			showInterstitialAd();
			finish();
			break;
		case R.id.layout_background_theme:
			startActivity(new Intent(activity, BackgroundChooserActivity.class));
			break;
		case R.id.layout_royal_clock:
			try {
				// The market: scheme opens the store app; without one the same listing is opened
				// as a web page.
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + packageName)));
			} catch (ActivityNotFoundException e) {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed already finishes the activity; the interstitial is shown after that.
		super.onBackPressed();
		showInterstitialAd();
		finish();
	}

	private void loadAds() {
		// When ads are off, interstitialAd stays null, so showInterstitialAd checks the same flag
		// before using it.
		if (getResources().getBoolean(R.bool.IS_ADS_LOADED)) {
			adView.loadAd(adRequest);
			adView.setAdListener(new AdListener() {
				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
					// The banner is hidden when no ad loads, so the empty ad slot takes no space.
					adView.setVisibility(View.GONE);
				}

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					adView.setVisibility(View.VISIBLE);
				}
			});
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(getString(R.string.INTRESTITIAL_AD_PUB_ID));
			interstitialAd.loadAd(adRequest);
			// This listener does nothing on load. The interstitial is therefore shown only from
			// showInterstitialAd, when the user goes back or closes the screen.
			interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
				}
			});
		}
	}

	/**
	 * An ad that has not finished loading is skipped, not waited for.
	 */
	private void showInterstitialAd() {
		if (getResources().getBoolean(R.bool.IS_ADS_LOADED)) {
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
			}
		}
	}

	/**
	 * The banner is paused before super.onPause and destroyed before super.onDestroy. The null
	 * check covers a layout without my_adsview.
	 */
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
		// The previews are rebuilt on every resume, so a background chosen in the background
		// screen appears when the user returns here.
		backgroundImage.setImageBitmap(resourceProvider.getBackgroundBitmap());
		clockImage.setImageBitmap(resourceProvider.getDialBitmap());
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
