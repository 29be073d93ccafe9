/*
 * Binds the settings layout in full screen, shows the stored background as a round preview, loads
 * each saved option into its control and routes taps on the back, background and rate rows.
 * onCreate makes the ad request and a ClockBitmapLoader before initViews, which uses the loader
 * for the first preview, and calls loadAds only after the views are bound. The interstitial is
 * created only when the IS_ADS_LOADED resource is true. It is shown only on leaving the screen,
 * through the back button or the back key, and only if it has loaded by then.
 */
package paris.cloud.clock.lwp.ui;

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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import de.hdodenhof.circleimageview.CircleImageView;

import paris.cloud.clock.lwp.commune.ClockBitmapLoader;
import paris.cloud.clock.lwp.commune.PrefUtils;
import paris.cross.clock.lwp.R;

/**
 * Settings screen. Each control writes its preference as soon as it changes, and the background
 * preview is reloaded on every resume. This app has no clock-style screen, so the clock-theme row
 * is hidden.
 */
public class ThemeSettingsActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView backButton;
    RelativeLayout backgroundThemeLayout, clockThemeLayout, royalClockLayout;
    CheckBox showSecondCheck, showDigitCheck, showAnimationCheck;
    CircleImageView backgroundImage;
    SeekBar sizeSeekBar;
    /**
     * Builds the preview bitmap from the stored background. It is used in initViews and again on
     * each resume.
     */
    ClockBitmapLoader previewLoader;
    /**
     * Holds this instance so the anonymous listeners can pass it as the Context to PrefUtils.
     */
    Activity activity;

    // Used to build both store links of the rate row: market first, the web page as fallback.
    String packageName = "paris.cloud.clock.lwp";

    AdView adView;
    /**
     * Built once and shared by the banner and the interstitial.
     */
    AdRequest adRequest;
    /**
     * Stays null unless loadAds ran with ads enabled.
     */
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, which is why the window is set up first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.uuidhusx);
        activity = this;
        adRequest = new AdRequest.Builder().build();
        previewLoader = new ClockBitmapLoader(activity);
        initViews();
        // Runs after initViews because it uses adView.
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
        backgroundImage = (CircleImageView) findViewById(R.id.imgbackground);

        // Tells a running wallpaper to reload its art and size on its next frame.
        PrefUtils.putBoolean(PrefUtils.KEY_SHOW_DATA, true, activity);

        // The hidden row is also not registered with onClick, so no tap on it is handled.
        clockThemeLayout.setVisibility(View.GONE);
        backButton.setOnClickListener(this);
        backgroundThemeLayout.setOnClickListener(this);
        royalClockLayout.setOnClickListener(this);
        // Sets the first preview. onResume, which always follows onCreate, loads it again.
        backgroundImage.setImageBitmap(previewLoader.getBackgroundBitmap());

        // Each control is set from its preference before its listener is attached, so restoring
        // it does not write it back.
        sizeSeekBar.setProgress(PrefUtils.getIntWithFallback(PrefUtils.KEY_CLOCK_SIZE, activity));
        showSecondCheck.setChecked(PrefUtils.readBooleanDefaultTrue(PrefUtils.KEY_SHOW_SECOND, activity));
        showDigitCheck.setChecked(PrefUtils.getBooleanDefaultTrue(PrefUtils.KEY_SHOW_DIGIT, activity));
        showAnimationCheck.setChecked(PrefUtils.fetchBooleanDefaultTrue(PrefUtils.KEY_SHOW_ANIMATION, activity));

        // Every progress change is written, from a drag or not, because fromUser is not checked.
        // The start and stop tracking callbacks are empty.
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PrefUtils.writeInt(PrefUtils.KEY_CLOCK_SIZE, progress, activity);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Each checkbox saves its new state under its own key at once, so the options stay
        // independent.
        showSecondCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                PrefUtils.storeBoolean(PrefUtils.KEY_SHOW_SECOND, checked, activity);
            }
        });
        showDigitCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                PrefUtils.writeBoolean(PrefUtils.KEY_SHOW_DIGIT, checked, activity);
            }
        });
        showAnimationCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                PrefUtils.persistBoolean(PrefUtils.KEY_SHOW_ANIMATION, checked, activity);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the three registered views arrive here. Any other id does nothing.
        switch (view.getId()) {
            case R.id.btn_back_settings:
                // showInterstitialAd does nothing unless ads are enabled and the ad has loaded, so
                // the screen always closes.
                showInterstitialAd();
                finish();
                break;
            case R.id.layout_background_theme:
                startActivity(new Intent(activity, BackgroundPickerActivity.class));
                break;
            case R.id.layout_royal_clock:
                // An ActivityNotFoundException from the market: link means no store app handles
                // it, so the web page opens instead. Both links use the packageName field, not the
                // name of the running package.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Takes the same exit as the back button: offer the interstitial, then finish.
        super.onBackPressed();
        showInterstitialAd();
        finish();
    }

    private void loadAds() {
        // Banner and interstitial are set up only when the IS_ADS_LOADED boolean resource is true.
        if (activity.getResources().getBoolean(R.bool.IS_ADS_LOADED)) {
            adView.loadAd(adRequest);
            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // A failed banner is collapsed so the layout gives it no space. A later
                    // successful load shows it again.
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
            // No listener is set on the interstitial, so it appears only when showInterstitialAd
            // finds it loaded on exit.
            interstitialAd.loadAd(adRequest);
        }
    }

    private void showInterstitialAd() {
        // The flag is checked before interstitialAd is touched, because the field stays null when
        // ads are off.
        if (activity.getResources().getBoolean(R.bool.IS_ADS_LOADED)) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }

    @Override
    public void onPause() {
        // adView is null only if the layout has no such view. The banner is paused before
        // super.onPause.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The background picker opened from here can change the chosen background.
        backgroundImage.setImageBitmap(previewLoader.getBackgroundBitmap());
        if (adView != null) {
            // This mirrors the pause in onPause.
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            // Destroyed before super.onDestroy so the banner is released together with the
            // activity.
            adView.destroy();
        }
        super.onDestroy();
    }
}
