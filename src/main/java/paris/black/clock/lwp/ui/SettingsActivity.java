/*
 * Builds the settings screen for the clock wallpaper: the current background and dial as images, a
 * size seek bar and three checkboxes, each restored from and written back to Prefs. Rows open
 * BackgroundChooserActivity, ClockSelectionActivity or a Play Store page, and onResume redraws
 * both images so that picks made in those screens show on return. Listeners are attached only
 * after each control gets its stored value, so restoring state writes nothing. Ads follow the
 * IS_ADS_LOADED flag, and the interstitial is shown as soon as it loads.
 */
package paris.black.clock.lwp.ui;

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

import paris.black.clock.lwp.commune.ClockBitmaps;
import paris.black.clock.lwp.commune.Prefs;
import paris.cross.clock.lwp.R;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener{
    ImageView backButton;
    RelativeLayout backgroundThemeLayout,clockThemeLayout,royalClockLayout;
    CheckBox showSecondCheck,showDigitCheck,showAnimationCheck;
    CircleImageView backgroundImage;
    ImageView clockImage;
    SeekBar sizeSeekBar;
    Activity activity;
    ClockBitmaps clockHelper;
    /**
     * The store id used by both the market link and the web fallback of the royal clock row.
     */
    String packageName="paris.black.clock.lwp";
    AdView adView;
    AdRequest adRequest;
    /**
     * Created only in loadAds when IS_ADS_LOADED is true, and otherwise left null.
     */
    private InterstitialAd interstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.
                LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.uuidhusx);
        activity=this;
        adRequest = new AdRequest.Builder().build();
        clockHelper=new ClockBitmaps(activity);
        initViews();
        loadAds();
    }

    private void initViews() {
        adView = (AdView) findViewById(R.id.my_adsview);
        backButton= (ImageView) findViewById(R.id.btn_back_settings);
        backgroundThemeLayout= (RelativeLayout) findViewById(R.id.layout_background_theme);
        clockThemeLayout= (RelativeLayout) findViewById(R.id.layout_clock_theme);
        royalClockLayout= (RelativeLayout) findViewById(R.id.layout_royal_clock);
        sizeSeekBar= (SeekBar) findViewById(R.id.seekbar_size);
        showSecondCheck= (CheckBox) findViewById(R.id.chk_showsecond);
        showDigitCheck= (CheckBox) findViewById(R.id.chk_showdigit);
        showAnimationCheck= (CheckBox) findViewById(R.id.chk_showanimation);
        // Sets pref_show_data to true each time initViews runs; no control on this screen changes
        // it.
        Prefs.storeBooleanEnabled("pref_show_data", true, activity);
        backgroundImage= (CircleImageView) findViewById(R.id.imgbackground);
        clockImage= (ImageView) findViewById(R.id.imgClock);
        backButton.setOnClickListener(this);
        backgroundThemeLayout.setOnClickListener(this);
        clockThemeLayout.setOnClickListener(this);
        royalClockLayout.setOnClickListener(this);
        // Both images are set here and again in onResume, which runs right after onCreate on first
        // start.
        backgroundImage.setImageBitmap(clockHelper.getBackgroundBitmap());
        clockImage.setImageBitmap(clockHelper.getClockDialBitmap());
        // Each setting is read through its own Prefs getter, and the listeners below write it back
        // under the same key.
        int clockSize=Prefs.getIntWithDefault30("pref_clock_size",activity);
        boolean showSecond=Prefs.getBooleanEnabled("pref_show_second",activity);
        boolean showDigit=Prefs.getBooleanOn("pref_show_digit",activity);
        boolean showAnimation=Prefs.getBooleanVisible("pref_show_animation",activity);
        // The progress is set before the listener is attached, so restoring the stored size does
        // not write it back.
        sizeSeekBar.setProgress(clockSize);
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is ignored, so any progress change is stored; dragging writes each
                // reported value, and the last one wins.
                Prefs.setInt("pref_clock_size",progress,activity);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The box is restored before its listener exists, so this does not trigger a write.
        if (showSecond){
            showSecondCheck.setChecked(true);
        }else {
            showSecondCheck.setChecked(false);
        }
        showSecondCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Calling setChecked with the state the box already has does not fire the listener
                // again, so this does not recurse.
                if (isChecked){
                    Prefs.storeBoolean("pref_show_second",true,activity);
                    showSecondCheck.setChecked(true);
                }else{
                    Prefs.storeBoolean("pref_show_second",false,activity);
                    showSecondCheck.setChecked(false);
                }
            }
        });

        if (showDigit){
            showDigitCheck.setChecked(true);
        }else {
            showDigitCheck.setChecked(false);
        }
        showDigitCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    Prefs.setBoolean("pref_show_digit",true,activity);
                    showDigitCheck.setChecked(true);
                }else{
                    Prefs.setBoolean("pref_show_digit",false,activity);
                    showDigitCheck.setChecked(false);
                }
            }
        });

        if (showAnimation){
            showAnimationCheck.setChecked(true);
        }else {
            showAnimationCheck.setChecked(false);
        }

        showAnimationCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    Prefs.storeBooleanOn("pref_show_animation",true,activity);
                    showAnimationCheck.setChecked(true);
                }else{
                    Prefs.storeBooleanOn("pref_show_animation",false,activity);
                    showAnimationCheck.setChecked(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back_settings:
                showInterstitial();
                finish();
                break;
            case R.id.layout_background_theme:
                startActivity(new Intent(activity, BackgroundChooserActivity.class));
                break;
            case R.id.layout_clock_theme:
                startActivity(new Intent(activity, ClockSelectionActivity.class));
                break;
            case R.id.layout_royal_clock:
                // The market: link opens the store app. If no activity handles it,
                // ActivityNotFoundException is caught and the same listing opens as a web page.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+packageName)));
                } catch ( ActivityNotFoundException e ) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+packageName)));
                }
                break;
        }
    }



    @Override
    public void onBackPressed() {
        // The default back handling already finishes the activity; the interstitial is still tried
        // after it, and finish is called again.
        super.onBackPressed();
        showInterstitial();
        finish();
    }
    private void loadAds() {
        if (getResources().getBoolean(R.bool.IS_ADS_LOADED)) {
            adView.loadAd(adRequest);
            // The banner is hidden when loading fails and shown once an ad arrives.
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
                // The interstitial is shown as soon as it has loaded
                @Override
                public void onAdLoaded() {
                    showInterstitial();
                }
                @Override
                public void onAdFailedToLoad(int i) {}
            });
        }
    }

    /**
     * Checks the same flag as loadAds, so interstitialAd exists before isLoaded is called; it
     * shows only an ad that has already loaded.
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
        // Finds both image views again and redraws them from clockHelper, so a background or dial
        // chosen in the screens this activity launches appears on return.
        activity=this;
        backgroundImage= (CircleImageView) findViewById(R.id.imgbackground);
        backgroundImage.setImageBitmap(clockHelper.getBackgroundBitmap());
        clockImage= (ImageView) findViewById(R.id.imgClock);
        clockImage.setImageBitmap(clockHelper.getClockDialBitmap());
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // The banner is paused before super.onPause, resumed in onResume and destroyed before
        // super.onDestroy.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
