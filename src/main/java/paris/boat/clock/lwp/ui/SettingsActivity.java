/*
 * Settings screen for the clock wallpaper. It shows background and dial previews from
 * ClockBitmaps, and binds a size seek bar and three checkboxes to Prefs keys, writing every change
 * immediately. Tapping a row opens the background picker, the clock selection screen or a store
 * page. onResume reloads the previews so a choice made on those screens appears when the user
 * comes back. A banner and an interstitial are loaded when the ads flag is set, and here the
 * interstitial is shown as soon as it loads.
 */
package paris.boat.clock.lwp.ui;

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
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdRequest.Builder;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import de.hdodenhof.circleimageview.CircleImageView;

import paris.black.clock.lwp.commune.ClockBitmaps;
import paris.black.clock.lwp.commune.Prefs;
import paris.cross.clock.lwp.R;

public class SettingsActivity extends AppCompatActivity implements OnClickListener {

    ImageView backButton;
    RelativeLayout backgroundThemeLayout, clockThemeLayout, royalClockLayout;
    SeekBar sizeSeekBar;
    CheckBox showSecondCheckBox, showDigitCheckBox, showAnimationCheckBox;
    CircleImageView backgroundImage;
    ClockBitmaps clockBitmaps;
    ImageView clockImage;
    Activity activity;
    AdView adView;
    AdRequest adRequest;
    private InterstitialAd interstitialAd;
    /**
     * Appended to both the market URI and the web fallback URL for the store link.
     */
    String packageName = "paris.boat.clock.lwp";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.uuidhusx);
        activity = SettingsActivity.this;
        this.adRequest = new Builder().build();
        this.clockBitmaps = new ClockBitmaps(this.activity);
        initViews();
        loadAds();
    }

    private void initViews() {
        adView = findViewById(R.id.my_adsview);
        backButton = findViewById(R.id.btn_back_settings);

        backgroundThemeLayout = findViewById(R.id.layout_background_theme);
        clockThemeLayout = findViewById(R.id.layout_clock_theme);
        royalClockLayout = findViewById(R.id.layout_royal_clock);

        sizeSeekBar = findViewById(R.id.seekbar_size);
        showSecondCheckBox = findViewById(R.id.chk_showsecond);
        showDigitCheckBox = findViewById(R.id.chk_showdigit);
        showAnimationCheckBox = findViewById(R.id.chk_showanimation);

        // Sets pref_show_data to true every time this screen builds its views.
        Prefs.storeBooleanEnabled("pref_show_data", true, activity);

        backgroundImage = findViewById(R.id.imgbackground);

        clockImage = findViewById(R.id.imgClock);
        backButton.setOnClickListener(this);
        backgroundThemeLayout.setOnClickListener(this);
        clockThemeLayout.setOnClickListener(this);
        royalClockLayout.setOnClickListener(this);

        this.backgroundImage.setImageBitmap(this.clockBitmaps.getBackgroundBitmap());
        this.clockImage.setImageBitmap(this.clockBitmaps.getClockDialBitmap());
        // Each setting is read through a different Prefs accessor, and its listener below writes
        // the same key. Anyone changing a key must change both places.
        int size = Prefs.getIntWithDefault30("pref_clock_size", activity);
        boolean showSecond = Prefs.getBooleanEnabled("pref_show_second", activity);
        boolean showDigit = Prefs.getBooleanOn("pref_show_digit", activity);
        boolean showAnimation = Prefs.getBooleanVisible("pref_show_animation", activity);


        // The stored value is restored before the listener is attached, so restoring it does not
        // write it back.
        sizeSeekBar.setProgress(size);
        sizeSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // This writes on every progress step, including during a drag, not only when the touch
            // stops.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Prefs.setInt("pref_clock_size", progress, activity);
            }
        });
        // As with the seek bar, the checked state is set before the listener exists, so restoring
        // it triggers no write.
        if (showSecond) {
            showSecondCheckBox.setChecked(true);
        } else {
            showSecondCheckBox.setChecked(false);
        }
        showSecondCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Prefs.storeBoolean("pref_show_second", true, activity);
                    // CompoundButton notifies its listener only when the state actually changes,
                    // so setting the same state inside the listener does not recurse.
                    showSecondCheckBox.setChecked(true);
                } else {
                    Prefs.storeBoolean("pref_show_second", false, activity);
                    showSecondCheckBox.setChecked(false);
                }
            }
        });
        if (showDigit) {
            showDigitCheckBox.setChecked(true);
        } else {
            showDigitCheckBox.setChecked(false);
        }
        showDigitCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Prefs.setBoolean("pref_show_digit", true, activity);
                    // This box writes with setBoolean, while the other two use storeBoolean and
                    // storeBooleanOn, each paired with its own reader above.
                    showDigitCheckBox.setChecked(true);
                } else {
                    Prefs.setBoolean("pref_show_digit", false, activity);
                    showDigitCheckBox.setChecked(false);
                }
            }
        });
        if (showAnimation) {
            showAnimationCheckBox.setChecked(true);
        } else {
            showAnimationCheckBox.setChecked(false);
        }
        showAnimationCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The animation flag is written with storeBooleanOn and read above with
                    // getBooleanVisible.
                    Prefs.storeBooleanOn("pref_show_animation", true, activity);
                    showAnimationCheckBox.setChecked(true);
                } else {
                    Prefs.storeBooleanOn("pref_show_animation", false, activity);
                    showAnimationCheckBox.setChecked(false);
                }
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back_settings:
                showInterstitial();
                finish();
                break;
            case R.id.layout_background_theme:
                // The picker changes the background, and onResume shows the new one when the user
                // returns.
                startActivity(new Intent(activity, BackgroundPickerActivity.class));
                break;
            case R.id.layout_royal_clock:
                // The store app's market URI is tried first. If no activity can handle it, the
                // ActivityNotFoundException falls back to the web store page.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e1) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
                break;
            case R.id.layout_clock_theme:
                startActivity(new Intent(activity, ClockSelectionActivity.class));
                break;
        }
    }

    /**
     * The default back handling runs first, and then a loaded interstitial, if any, is shown.
     */
    public void onBackPressed() {
        super.onBackPressed();
        showInterstitial();
        finish();
    }

    private void loadAds() {
        // When this flag is false, interstitialAd stays null and no ad is requested.
        if (getResources().getBoolean(R.bool.IS_ADS_LOADED)) {
            adView.loadAd(adRequest);

            adView.setAdListener(new AdListener() {
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    adView.setVisibility(View.GONE);
                }

                public void onAdLoaded() {
                    super.onAdLoaded();
                    adView.setVisibility(View.VISIBLE);
                }
            });

            // Interstitial Ad
            this.interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.INTRESTITIAL_AD_PUB_ID));
            interstitialAd.loadAd(this.adRequest);

            interstitialAd.setAdListener(new AdListener() {
                public void onAdLoaded() {
                    // Shows the interstitial as soon as it finishes loading, while this screen is
                    // open, instead of waiting for the user to leave.
                    showInterstitial();
                }

                public void onAdFailedToLoad(int errorCode) {
                }
            });
        }
    }

    private void showInterstitial() {
        // Checking the flag first means a null interstitialAd is never used when ads are off.
        if (getResources().getBoolean(R.bool.IS_ADS_LOADED) && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    public void onPause() {
        if (this.adView != null) {
            this.adView.pause();
        }
        super.onPause();
    }

    public void onResume() {
        super.onResume();
        this.activity = this;

        // Finds the preview views again and reloads their bitmaps, so a background or dial picked
        // on another screen shows on return. Because onResume also runs right after onCreate, the
        // first load happens twice.
        this.backgroundImage = findViewById(R.id.imgbackground);
        this.backgroundImage.setImageBitmap(this.clockBitmaps.getBackgroundBitmap());

        this.clockImage = findViewById(R.id.imgClock);
        this.clockImage.setImageBitmap(this.clockBitmaps.getClockDialBitmap());

        // The banner is resumed and paused along with this screen, and destroyed in onDestroy.
        if (this.adView != null) {
            this.adView.resume();
        }
    }

    public void onDestroy() {
        if (this.adView != null) {
            this.adView.destroy();
        }
        super.onDestroy();
    }
}
