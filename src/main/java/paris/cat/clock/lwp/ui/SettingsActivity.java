/*
 * Binds a full-screen settings layout, loads each stored wallpaper option into its control and
 * routes taps on the back, background and rate rows. onCreate builds the ad request and a
 * ClockBitmaps before initViews, and calls loadAds last because loadAds needs the views already
 * bound. The interstitial is created only when the IS_ADS_LOADED resource is true, and
 * showInterstitial tests that flag before it touches the interstitial. Leaving the screen, by the
 * back button or the system back key, first offers the interstitial and then finishes.
 */
package paris.cat.clock.lwp.ui;

import android.app.Activity;
import android.content.Intent;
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

import paris.cat.clock.lwp.commune.AppLinks;
import paris.cat.clock.lwp.commune.ClockBitmaps;
import paris.cat.clock.lwp.commune.SettingsStore;
import paris.cross.clock.lwp.R;

/**
 * Settings screen for the clock wallpaper. Each control writes its preference as soon as it
 * changes, so there is no save step. Cat has no clock-style screen, so the clock-theme row is
 * hidden.
 */
public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView backButton;
    RelativeLayout backgroundThemeLayout, clockThemeLayout, royalClockLayout;
    CheckBox showSecondCheck, showDigitCheck, showAnimationCheck;
    CircleImageView backgroundImage;
    SeekBar sizeSeekBar;
    /**
     * Holds this instance so the anonymous listeners can pass it as the Context to SettingsStore.
     */
    Activity activity;
    /**
     * Makes the background preview bitmap. It is created in onCreate and used on each resume.
     */
    ClockBitmaps clockImages;
    AdView adView;
    /**
     * Built once in onCreate and reused by both the banner and the interstitial.
     */
    AdRequest adRequest;
    /**
     * Stays null unless loadAds ran with IS_ADS_LOADED true.
     */
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, or Android throws. The
        // fullscreen flag hides the status bar for this window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.uuidhusx);
        activity = this;
        adRequest = new AdRequest.Builder().build();
        clockImages = new ClockBitmaps(activity);
        initViews();
        // loadAds uses adView, so it must run after initViews has bound it.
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
        // Written every time this screen is built, so the wallpaper reloads its bitmaps once after
        // a visit.
        SettingsStore.putSetting("pref_show_data", true, activity);
        backgroundImage = (CircleImageView) findViewById(R.id.imgbackground);
        // This row is also never registered with this listener, so onClick has no case for it.
        clockThemeLayout.setVisibility(View.GONE);
        // These three rows share onClick, which tells them apart by view id.
        backButton.setOnClickListener(this);
        backgroundThemeLayout.setOnClickListener(this);
        royalClockLayout.setOnClickListener(this);

        // The stored values are shown before the listeners are attached, so they are not written
        // back.
        sizeSeekBar.setProgress(SettingsStore.getIntWithDefault30("pref_clock_size", activity));
        showSecondCheck.setChecked(SettingsStore.getFlagDefaultTrue("pref_show_second", activity));
        showDigitCheck.setChecked(SettingsStore.getBooleanDefaultTrue("pref_show_digit", activity));
        showAnimationCheck.setChecked(SettingsStore.getOptionDefaultTrue("pref_show_animation", activity));

        // Every progress change is written, whether it comes from a drag or from code, because
        // fromUser is not checked. The start and stop tracking callbacks do nothing.
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                SettingsStore.putInt("pref_clock_size", progress, activity);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Each checkbox writes its new state under its own key right away, so the options stay
        // independent of one another.
        showSecondCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingsStore.putFlag("pref_show_second", isChecked, activity);
            }
        });
        showDigitCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingsStore.storeBoolean("pref_show_digit", isChecked, activity);
            }
        });
        showAnimationCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingsStore.putOption("pref_show_animation", isChecked, activity);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the three rows registered in initViews arrive here. Any other id falls through and
        // nothing happens.
        switch (v.getId()) {
            case R.id.btn_back_settings:
                // showInterstitial does nothing unless ads are enabled and the ad has loaded, so
                // the back button always closes the screen.
                showInterstitial();
                finish();
                break;
            case R.id.layout_background_theme:
                startActivity(new Intent(activity, BackgroundPickerActivity.class));
                break;
            case R.id.layout_royal_clock:
                // rateApp tries the market: link first. When no app handles it, rateApp opens the
                // web store page instead.
                AppLinks.rateApp(activity);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Follows the same exit path as the back button: offer the interstitial, then close.
        super.onBackPressed();
        showInterstitial();
        finish();
    }

    private void loadAds() {
        // Ads load only when the IS_ADS_LOADED boolean resource is true. Otherwise the banner
        // keeps its layout visibility and interstitial stays null.
        if (getResources().getBoolean(R.bool.IS_ADS_LOADED)) {
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // A failed banner is collapsed so it takes no room. A later successful load
                    // makes it visible again.
                    adView.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adView.setVisibility(View.VISIBLE);
                }
            });

            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId(getString(R.string.INTRESTITIAL_AD_PUB_ID));
            interstitial.loadAd(adRequest);
            // This listener shows the interstitial as soon as it loads, so it can appear while the
            // user is still on this screen, not only on leaving.
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    showInterstitial();
                }

                // Load failures are ignored. showInterstitial then finds isLoaded false and does
                // nothing.
                @Override
                public void onAdFailedToLoad(int errorCode) {
                }
            });
        }
    }

    private void showInterstitial() {
        // The flag is tested first and && stops there, so interstitial is not read while it is
        // null with ads off.
        if (getResources().getBoolean(R.bool.IS_ADS_LOADED) && interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    @Override
    public void onPause() {
        // adView comes from findViewById, so it is null only if the layout lacks that view. The
        // banner is paused before super.onPause.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The preview is refreshed on every resume, so a background picked in the picker shows
        // when the user comes back.
        backgroundImage.setImageBitmap(clockImages.getBackgroundBitmap());
        if (adView != null) {
            // This mirrors the pause in onPause.
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            // The banner is destroyed before super.onDestroy, so it is released together with the
            // activity.
            adView.destroy();
        }
        super.onDestroy();
    }
}
