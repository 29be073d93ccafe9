/*
 * Settings screen that shows the current background and dial previews, edits the clock size and
 * the show-seconds, show-digit and show-animation options, and links to the background and
 * clock-style pickers. Each control is first set from PrefsHelper and only then given its
 * listener, so restoring the saved values does not write them back. After that, every change is
 * stored at once. onResume reloads both preview bitmaps from ClockBitmapLoader, so changes saved
 * while another screen was in front show on return. Ads use the same IS_ADS_LOADED gate as the
 * clock picker, except that here the interstitial is shown as soon as it loads.
 */
package paris.birds.clock.lwp.ui;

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

import paris.birds.clock.lwp.commune.ClockBitmapLoader;
import paris.birds.clock.lwp.commune.PrefsHelper;
import paris.cross.clock.lwp.R;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView backButton;
    RelativeLayout themeBackgroundLayout, clockThemeLayout, royalClockLayout;
    SeekBar sizeSeekBar;
    CheckBox showSecondCheck, showDigitCheck, showAnimationCheck;
    CircleImageView backgroundImage;
    ImageView clockImage;
    /**
     * Produces the background and dial bitmaps for the two previews. It is created in onCreate
     * before initViews first uses it.
     */
    ClockBitmapLoader clockPreviewProvider;
    Activity activity;

    /*ADS*/
    AdView adView;
    AdRequest adRequest;
    /**
     * Null when IS_ADS_LOADED is false, so showInterstitial tests that flag before touching it.
     */
    private InterstitialAd interstitialAd;

    /**
     * Package id appended to both store links opened from the royal clock row.
     */
    String packageName = "paris.birds.clock.lwp";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.uuidhusx);
        activity=SettingsActivity.this;
        adRequest=new AdRequest.Builder().build();
        clockPreviewProvider = new ClockBitmapLoader(activity);
        initViews();

        setupAds();
    }

    private void initViews() {
        adView=(AdView)findViewById(R.id.my_adsview);
        backButton = (ImageView) findViewById(R.id.btn_back_settings);
        themeBackgroundLayout = (RelativeLayout) findViewById(R.id.layout_background_theme);
        clockThemeLayout = (RelativeLayout) findViewById(R.id.layout_clock_theme);
        royalClockLayout = (RelativeLayout) findViewById(R.id.layout_royal_clock);
        sizeSeekBar = (SeekBar) findViewById(R.id.seekbar_size);
        showSecondCheck = (CheckBox) findViewById(R.id.chk_showsecond);
        showDigitCheck = (CheckBox) findViewById(R.id.chk_showdigit);
        showAnimationCheck = (CheckBox) findViewById(R.id.chk_showanimation);
        // Writes true to pref_show_data every time the screen is built, whatever the stored value
        // was.
        PrefsHelper.putBooleanFlag("pref_show_data", true, activity);
        backgroundImage = (CircleImageView) findViewById(R.id.imgbackground);
        clockImage = (ImageView) findViewById(R.id.imgClock);
        backButton.setOnClickListener(this);
        themeBackgroundLayout.setOnClickListener(this);
        clockThemeLayout.setOnClickListener(this);
        royalClockLayout.setOnClickListener(this);

        // Both previews are loaded again in onResume, so on first launch they are set twice.
        backgroundImage.setImageBitmap(clockPreviewProvider.getBackgroundBitmap());
        clockImage.setImageBitmap(clockPreviewProvider.getDialBitmap());

        // These reads use the same keys the listeners below write, so the screen reopens showing
        // the last saved state.
        int clocksize = PrefsHelper.getIntDefault30("pref_clock_size", activity);
        boolean is_showseconds = PrefsHelper.getBooleanFlag("pref_show_second", activity);
        boolean is_showdigit = PrefsHelper.getBooleanDefaultTrue("pref_show_digit", activity);
        boolean is_showanimation = PrefsHelper.getBooleanSetting("pref_show_animation", activity);
        // setProgress runs before the listener is attached, so restoring the saved size writes
        // nothing. Afterwards, every reported progress value, including those during a drag, is
        // saved straight away.
        sizeSeekBar.setProgress(clocksize);
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PrefsHelper.putIntValue("pref_clock_size", progress, activity);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Each checkbox follows the same order as the seek bar: set from the stored value first,
        // then attach the listener.
        if (is_showseconds) {
            showSecondCheck.setChecked(true);
        } else {
            showSecondCheck.setChecked(false);
        }

        showSecondCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Calling setChecked with the state the box already has does not fire the listener
                // again, because CompoundButton notifies only on a real change, so this cannot
                // loop.
                if (b) {
                    PrefsHelper.putBooleanSetting("pref_show_second", true, activity);
                    showSecondCheck.setChecked(true);
                } else {
                    PrefsHelper.putBooleanSetting("pref_show_second", false, activity);
                    showSecondCheck.setChecked(false);
                }
            }
        });
        if (is_showdigit) {
            showDigitCheck.setChecked(true);
        } else {
            showDigitCheck.setChecked(false);
        }
        showDigitCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    PrefsHelper.putBooleanValue("pref_show_digit", true, activity);
                    showDigitCheck.setChecked(true);
                } else {
                    PrefsHelper.putBooleanValue("pref_show_digit", false, activity);
                    showDigitCheck.setChecked(false);
                }
            }
        });
        if (is_showanimation) {
            showAnimationCheck.setChecked(true);
        } else {
            showAnimationCheck.setChecked(false);
        }
        showAnimationCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    PrefsHelper.putBooleanOption("pref_show_animation", true, activity);
                    showAnimationCheck.setChecked(true);
                } else {
                    PrefsHelper.putBooleanOption("pref_show_animation", false, activity);
                    showAnimationCheck.setChecked(false);
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_back_settings:
            {
                showInterstitial();
                finish();
                break;
            }
            // Opening a picker leaves this activity on the back stack, and onResume refreshes the
            // previews when the user comes back.
            case R.id.layout_background_theme:
            {
                startActivity(new Intent(activity, BackgroundPickerActivity.class));
                break;
            }
            case R.id.layout_clock_theme:
            {
                startActivity(new Intent(activity, ClockSelectionActivity.class));
                break;
            }
            // Tries the store app's market: link first. If no activity can handle it, it falls
            // back to the web listing for the same package id.
            case R.id.layout_royal_clock:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
                break;

        }
    }

    /**
     * Runs the default back handling, then offers the interstitial and finishes, as the back
     * button does.
     */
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
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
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
                public void onAdFailedToLoad(int i) {}

                // Unlike the clock picker, a freshly loaded interstitial is shown at once, while
                // the user may still be on this screen. The isLoaded check inside showInterstitial
                // passes because loading has just completed.
                @Override
                public void onAdLoaded() {
                    showInterstitial();
                }
            });
        }
    }

    private void showInterstitial() {
        // The flag is tested before isLoaded, so the null interstitialAd is never used when ads
        // are off. An ad that has not finished loading is simply skipped.
        if (getResources().getBoolean(R.bool.IS_ADS_LOADED) && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onPause() {
        // Pauses the banner along with the activity.
        if(adView!=null){
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        activity = SettingsActivity.this;
        // Looks the preview views up again and redraws them from the current preferences, picking
        // up changes stored while another screen was in front.
        backgroundImage = (CircleImageView) findViewById(R.id.imgbackground);
        backgroundImage.setImageBitmap(clockPreviewProvider.getBackgroundBitmap());
        clockImage = (ImageView) findViewById(R.id.imgClock);
        clockImage.setImageBitmap(clockPreviewProvider.getDialBitmap());
        if (adView != null) {
            adView.resume();
        }
    }
    @Override
    public void onDestroy(){
        // Releases the banner before the activity is torn down.
        if(adView!=null){
            adView.destroy();
        }
        super.onDestroy();
    }
}
