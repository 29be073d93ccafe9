/*
 * Builds a full-screen settings screen for the clock wallpaper. onCreate loads the layout and
 * builds one AdRequest, then initViews binds each control to its PrefUtils key, and initAds starts
 * the banner and interstitial only when the IS_ADS_LOADED boolean resource is true. The circular
 * preview shows the background bitmap from WallpaperBitmaps. Leaving by the back arrow or the
 * system back key first tries to show the interstitial. The other two rows open the background
 * picker or this app's store listing.
 */
package paris.beach.clock.lwp.ui;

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

import paris.cross.clock.lwp.R;
import paris.cross.clock.lwp.commune.PrefUtils;
import paris.cross.clock.lwp.commune.WallpaperBitmaps;

/**
 * Settings for the clock wallpaper. Each control writes its preference as soon as it changes, so
 * there is no save step; the background preview is reloaded on every resume.
 */
public class SettingsActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Holds this instance so the anonymous listeners below can pass it to PrefUtils as their
     * Context.
     */
    Activity activity;
    WallpaperBitmaps imageLoader;
    ImageView backButton;
    RelativeLayout backgroundThemeLayout, clockThemeLayout, royalClockLayout;
    CircleImageView backgroundImage;
    SeekBar sizeSeekBar;
    CheckBox showSecondCheck, showDigitCheck, showAnimationCheck;
    /**
     * Built once in onCreate and sent for both the banner and the interstitial.
     */
    AdRequest adRequest;
    AdView adView;
    /**
     * Created only in initAds when IS_ADS_LOADED is true, and showInterstitial checks the same
     * flag before touching it, so it is not read while unset.
     */
    private InterstitialAd interstitialAd;
    /**
     * Used to build both store links of the rate row.
     */
    String packageName = "paris.beach.clock.lwp";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView adds content, so this call has
        // to stay ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.uuidhusx);
        activity = this;
        adRequest = new AdRequest.Builder()
                .build();
        // Must exist before initViews runs, because initViews reads the background bitmap from it.
        imageLoader = new WallpaperBitmaps(activity);
        // initViews has to run before initAds, which uses the adView field that initViews looks
        // up.
        initViews();
        initAds();
    }
    private void initViews(){
        adView = (AdView)findViewById(R.id.my_adsview);
        backButton = (ImageView)findViewById(R.id.btn_back_settings);
        backgroundThemeLayout = (RelativeLayout)findViewById(R.id.layout_background_theme);
        clockThemeLayout = (RelativeLayout)findViewById(R.id.layout_clock_theme);
        royalClockLayout = (RelativeLayout)findViewById(R.id.layout_royal_clock);
        sizeSeekBar = (SeekBar)findViewById(R.id.seekbar_size);
        showSecondCheck = (CheckBox)findViewById(R.id.chk_showsecond);
        showDigitCheck = (CheckBox)findViewById(R.id.chk_showdigit);
        showAnimationCheck = (CheckBox)findViewById(R.id.chk_showanimation);
        backgroundImage = (CircleImageView)findViewById(R.id.imgbackground);
        // Tells the running wallpaper to reload its bitmaps and sizes on its next frame.
        PrefUtils.putBooleanPref("pref_show_data", true, activity);
        // Beach has no clock style screen, so its row is hidden.
        clockThemeLayout.setVisibility(View.GONE);
        backButton.setOnClickListener(this);
        backgroundThemeLayout.setOnClickListener(this);
        royalClockLayout.setOnClickListener(this);
        // Only the background is previewed here; the clock row is hidden, so no dial image is
        // loaded.
        backgroundImage.setImageBitmap(imageLoader.getBackgroundBitmap());

        // Each control is set from its preference before its listener is attached, so the
        // initial state is not written back.
        sizeSeekBar.setProgress(PrefUtils.getIntPrefDefault30("pref_clock_size", activity));
        showSecondCheck.setChecked(PrefUtils.getPrefVisible("pref_show_second", activity));
        showDigitCheck.setChecked(PrefUtils.getPrefEnabled("pref_show_digit", activity));
        showAnimationCheck.setChecked(PrefUtils.getPrefActive("pref_show_animation", activity));
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is ignored, so every step of a drag is stored, not just the final
                // position.
                PrefUtils.saveIntPref("pref_clock_size", progress, activity);
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        showSecondCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                PrefUtils.storeBooleanPref("pref_show_second", isChecked, activity);
            }
        });
        showDigitCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                PrefUtils.saveBooleanPref("pref_show_digit", isChecked, activity);
            }
        });
        showAnimationCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                PrefUtils.persistBooleanPref("pref_show_animation", isChecked, activity);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only these three view IDs have this activity as their listener; a click from any other
        // view falls through without effect.
        switch (v.getId()){
            case R.id.btn_back_settings:
                // The interstitial appears only if it has already finished loading; otherwise the
                // screen simply closes.
                showInterstitial();
                finish();
                break;
            case R.id.layout_background_theme:
                // When the picker returns, onResume reloads the preview with whatever was chosen
                // there.
                startActivity(new Intent(activity, BackgroundPickerActivity.class));
                break;
            case R.id.layout_royal_clock:
                // The store app first, the web page when there is none
                try {
                    // Uses the fixed packageName field rather than getPackageName, so the link
                    // always points at that listing.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The same interstitial attempt as the back arrow, so both ways out behave alike.
        showInterstitial();
        finish();
    }
    private void initAds(){
        // When the flag is false, no ad is requested, no interstitial is created and the banner
        // keeps its layout visibility.
        if (getResources().getBoolean(R.bool.IS_ADS_LOADED)){
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener(){
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // On failure the banner is removed from the layout, so it takes no space.
                    adView.setVisibility(View.GONE);
                }
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // On success it is made visible, even if the layout starts it hidden.
                    adView.setVisibility(View.VISIBLE);
                }
            });
            interstitialAd = new InterstitialAd(this);
            // The ad unit ID comes from a string resource, so each build can set its own.
            interstitialAd.setAdUnitId(getString(R.string.INTRESTITIAL_AD_PUB_ID));
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new AdListener(){
                @Override
                public void onAdLoaded() {
                    // Shown as soon as it has loaded
                    showInterstitial();
                }
                // Nothing is retried on failure; showInterstitial will then find nothing loaded
                // and skip the ad.
                @Override
                public void onAdFailedToLoad(int i) {
                }
            });
        }
    }
    private void showInterstitial(){
        if (getResources().getBoolean(R.bool.IS_ADS_LOADED)){
            if (interstitialAd.isLoaded())
                interstitialAd.show();
        }
    }
    @Override
    public void onPause() {
        // The banner is paused before the activity's own pause runs.
        if (adView != null)
            adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The background picker opened from here may have changed the choice.
        backgroundImage.setImageBitmap(imageLoader.getBackgroundBitmap());
        if (adView != null)
            adView.resume();
    }

    @Override
    public void onDestroy() {
        // The banner is destroyed before the activity's own teardown runs.
        if (adView != null)
            adView.destroy();
        super.onDestroy();
    }
}
