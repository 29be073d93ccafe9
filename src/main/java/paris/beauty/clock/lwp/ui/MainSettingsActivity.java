/*
 * Shows the wallpaper settings: previews of the current background and clock dial, a size slider,
 * three show/hide check boxes, and entries that open the background picker, the clock selection
 * screen or a store listing. initViews loads each stored value into its control and then attaches
 * a listener that writes every change straight back to preferences, so there is no save step.
 * onResume rebuilds both preview bitmaps through ClockBitmaps, so choices made on the picker
 * screens appear when the user returns. Ads are set up as on the clock selection screen, except
 * that the interstitial is shown as soon as it loads.
 */
package paris.beauty.clock.lwp.ui;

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

import paris.beauty.clock.lwp.commune.ClockBitmaps;
import paris.beauty.clock.lwp.commune.PrefHelper;
import paris.cross.clock.lwp.R;

/**
 * Provides UI for the settings screen of the wallpaper.
 */
public class MainSettingsActivity extends AppCompatActivity
        implements View.OnClickListener {

    ImageView backButton;
    RelativeLayout clockThemeLayout, backgroundThemeLayout, royalClockLayout;
    CheckBox showSecondCheckBox, showDigitCheckBox, showAnimationCheckBox;
    CircleImageView backgroundImage;
    ImageView clockImage;
    SeekBar sizeSeekBar;
    ClockBitmaps resourceHelper;
    Activity activity;

    AdView adView;
    AdRequest adRequest;
    /**
     * Stays null unless the IS_ADS_LOADED resource is true.
     */
    private InterstitialAd interstitialAd;


    /**
     * The package opened in the store by the royal clock entry; it is a fixed literal, not this
     * app's own package name.
     */
    String packageName = "paris.beauty.clock.lwp";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, which fixes the window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.uuidhusx);

        activity = MainSettingsActivity.this;
        adRequest = new AdRequest.Builder().build();

        resourceHelper = new ClockBitmaps( activity);
        initViews();
        setupAds();
    }

    private void initViews() {
        adView = (AdView) findViewById(R.id.my_adsview);
        backButton = (ImageView) findViewById(R.id.btn_back_settings);
        backgroundThemeLayout = (RelativeLayout) findViewById(R.id.layout_background_theme);
        clockThemeLayout = (RelativeLayout) findViewById(R.id.layout_clock_theme);
        royalClockLayout = (RelativeLayout) findViewById(R.id.layout_royal_clock);

        sizeSeekBar = (SeekBar) findViewById(R.id.seekbar_size);
        showSecondCheckBox = (CheckBox) findViewById(R.id.chk_showsecond);
        showDigitCheckBox = (CheckBox) findViewById(R.id.chk_showdigit);
        showAnimationCheckBox = (CheckBox) findViewById(R.id.chk_showanimation);

        // Sets pref_show_data to true every time the screen is built; no control on this screen
        // changes it.
        PrefHelper.putOption("pref_show_data", true, activity);


        backgroundImage = (CircleImageView) findViewById(R.id.imgbackground);

        clockImage = (ImageView) findViewById(R.id.imgClock);

        backButton.setOnClickListener(this);
        backgroundThemeLayout.setOnClickListener(this);
        clockThemeLayout.setOnClickListener(this);
        royalClockLayout.setOnClickListener(this);
        // Both previews are drawn from ClockBitmaps, and onResume draws them again.
        backgroundImage.setImageBitmap(resourceHelper.getBackgroundBitmap());
        clockImage.setImageBitmap(resourceHelper.getClockDialBitmap());
        // Every control gets its stored value before its listener is attached, so restoring the
        // state writes nothing back to preferences.
        int clocksize = PrefHelper.getIntWithDefault30("pref_clock_size", activity);
        boolean showsecond = PrefHelper.getFlagDefaultTrue("pref_show_second", activity);
        boolean showdigit = PrefHelper.getBooleanDefaultTrue("pref_show_digit", activity);
        boolean showanimation = PrefHelper.getToggleDefaultTrue("pref_show_animation", activity);
        sizeSeekBar.setProgress(clocksize);

        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {

                // Saves on every progress change, including each step of a drag, not only when the
                // drag ends.
                PrefHelper.saveInt("pref_clock_size", progress, activity);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        if (showsecond) {
            showSecondCheckBox.setChecked(true);
        } else {
            showSecondCheckBox.setChecked(false);
        }
        showSecondCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Calling setChecked with the value the box already holds does not fire the
                // listener again, so this does not loop.
                if (isChecked) {
                    PrefHelper.storeBoolean("pref_show_second", true, activity);
                    showSecondCheckBox.setChecked(true);
                } else {

                    PrefHelper.storeBoolean("pref_show_second", false, activity);
                    showSecondCheckBox.setChecked(false);
                }
            }
        });

        if (showdigit) {
            showDigitCheckBox.setChecked(true);
        } else {
            showDigitCheckBox.setChecked(false);
        }
        showDigitCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Stored under pref_show_digit, the key read above for showdigit, so the box
                    // keeps its state when the screen reopens.
                    PrefHelper.saveBoolean("pref_show_digit", true, activity);
                    showDigitCheckBox.setChecked(true);
                } else {

                    PrefHelper.saveBoolean("pref_show_digit", false, activity);
                    showDigitCheckBox.setChecked(false);
                }
            }
        });

        if (showanimation) {
            showAnimationCheckBox.setChecked(true);
        } else {
            showAnimationCheckBox.setChecked(false);
        }
        showAnimationCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Stored under pref_show_animation, the key read above for showanimation.
                    PrefHelper.putFlag("pref_show_animation", true, activity);
                    showAnimationCheckBox.setChecked(true);
                } else {

                    PrefHelper.putFlag("pref_show_animation", false, activity);
                    showAnimationCheckBox.setChecked(false);
                }
            }
        });
    }


    /**
     * The background and clock theme entries open their screens on top of this one, which stays
     * open and refreshes its previews in onResume.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back_settings:
                showInterstitial();
                finish();
                break;
            case R.id.layout_background_theme:
                startActivity(new Intent(activity, BackgroundPickerActivity.class));
                break;
            case R.id.layout_clock_theme:
                startActivity(new Intent(activity, ClockSelectionActivity.class));
                break;
            case R.id.layout_royal_clock:
                try {
                    // Tries the store app's market scheme first and, if no activity handles it,
                    // opens the web listing for the same package.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        showInterstitial();
        finish();
    }

    private void setupAds() {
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

            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.INTRESTITIAL_AD_PUB_ID));
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The interstitial is shown as soon as it loads, which can happen while the
                    // user is still on this screen.
                    showInterstitial();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

            });
        }
    }

    /**
     * Shows only an ad that has already loaded; on exit before loading finishes, nothing appears.
     */
    private void showInterstitial() {
        if (getResources().getBoolean(R.bool.IS_ADS_LOADED)) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }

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
        // Finding the views and drawing the bitmaps again here updates the previews after
        // returning from BackgroundPickerActivity or ClockSelectionActivity.
        activity = MainSettingsActivity.this;
        backgroundImage = (CircleImageView) findViewById(R.id.imgbackground);
        backgroundImage.setImageBitmap(resourceHelper.getBackgroundBitmap());
        clockImage = (ImageView) findViewById(R.id.imgClock);
        clockImage.setImageBitmap(resourceHelper.getClockDialBitmap());
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Destroys the banner before the activity is torn down, matching the pause and resume calls
     * above.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

}
