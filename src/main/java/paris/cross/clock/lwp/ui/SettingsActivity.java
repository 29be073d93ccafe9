/*
 * Settings hub for the wallpaper. It previews the current background and dial, binds a size seek
 * bar and three checkboxes to stored preferences, and opens the background picker, the clock
 * picker or the app's store page. onCreate sets a full-screen layout and creates WallpaperBitmaps,
 * then initViews loads each stored value into its control and attaches listeners that write every
 * change straight back through PrefUtils. onResume redraws both previews, so choices made in the
 * picker screens show up on return. setupAds loads a banner and an interstitial, and the
 * interstitial is shown as soon as it loads as well as when the user leaves.
 */
package paris.cross.clock.lwp.ui;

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

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener{

    //declaration of views
    ImageView backButton;
    RelativeLayout backgroundThemeLayout, clockThemeLayout, royalClockLayout;

    CheckBox showSecondCheck, showDigitCheck, showAnimationCheck;

    CircleImageView backgroundImage;

    ImageView clockImage;

    SeekBar sizeSeekBar;
    //end of view declaration

    //utility instances
    WallpaperBitmaps clockDrawables;

    /**
     * The store id used to build both the market link and the web store link in onClick.
     */
    String packageName = "paris.cross.clock.lwp";
    //end of untility instances

    // Ad Views
    AdView adView;
    AdRequest adRequest;
    /**
     * Created only by setupAds when IS_ADS_LOADED is true.
     */
    private InterstitialAd interstitialAd;
    // end of Ad Views
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // removing the title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.uuidhusx);
        activity=this;
        // One request object, shared by the banner and the interstitial.
        adRequest = new AdRequest.Builder().build();

        // clockDrawables must exist before initViews, which draws the previews from it, and adView
        // must be found there before setupAds loads it.
        clockDrawables = new WallpaperBitmaps(activity);
        initViews();
        setupAds();
    }

    // initializing all views
    private void initViews() {
        adView=(AdView)findViewById(R.id.my_adsview);

        backButton = (ImageView) findViewById(R.id.btn_back_settings);
        backgroundThemeLayout = (RelativeLayout) findViewById(R.id.layout_background_theme);
        clockThemeLayout = (RelativeLayout) findViewById(R.id.layout_clock_theme);
        royalClockLayout = (RelativeLayout) findViewById(R.id.layout_royal_clock);


        sizeSeekBar = (SeekBar) findViewById(R.id.seekbar_size);
        showSecondCheck = (CheckBox) findViewById(R.id.chk_showsecond);
        showDigitCheck = (CheckBox) findViewById(R.id.chk_showdigit);
        showAnimationCheck = (CheckBox) findViewById(R.id.chk_showanimation);

        // Writes pref_show_data as true every time this screen is built, whatever the controls
        // here hold.
        PrefUtils.putBooleanPref("pref_show_data",true,activity);

        backgroundImage = (CircleImageView) findViewById(R.id.imgbackground);

        clockImage = (ImageView) findViewById(R.id.imgClock);
        // end of views identification

        // setting click listeners
        backButton.setOnClickListener(this);
        backgroundThemeLayout.setOnClickListener(this);
        clockThemeLayout.setOnClickListener(this);
        royalClockLayout.setOnClickListener(this);
        // Both previews are drawn from bitmaps that WallpaperBitmaps builds for the current
        // choices.
        backgroundImage.setImageBitmap(clockDrawables.getBackgroundBitmap());
        clockImage.setImageBitmap(clockDrawables.getDialBitmap());
// end of identification

        int pref_size = PrefUtils.getIntPrefDefault30("pref_clock_size",activity);
        // Each value is read with its own PrefUtils getter, and each listener below saves with a
        // matching setter under the same key.
        boolean pref_showsecond = PrefUtils.getPrefVisible("pref_show_second",activity);
        boolean pref_showdigit = PrefUtils.getPrefEnabled("pref_show_digit",activity);
        boolean pref_showanimation = PrefUtils.getPrefActive("pref_show_animation",activity);

        // Set before the listener is attached, so the initial progress is not written back.
        sizeSeekBar.setProgress(pref_size);

        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Saves on every progress step, using the seek bar's raw progress, which its max
                // in the layout bounds.
                PrefUtils.saveIntPref("pref_clock_size",i,activity);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The initial state is applied before the listener is attached, so restoring it does not
        // trigger a save.
        if(pref_showsecond == true){
            showSecondCheck.setChecked(true);
        }else{
            showSecondCheck.setChecked(false);
        }

        showSecondCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Saves the new state. The setChecked call repeats the value the box already has,
                // so it fires no further callback.
                if(b){
                    PrefUtils.storeBooleanPref("pref_show_second",true,activity);
                    showSecondCheck.setChecked(true);
                }else{
                    PrefUtils.storeBooleanPref("pref_show_second",false,activity);
                    showSecondCheck.setChecked(false);
                }
            }
        });


        if(pref_showdigit == true) {
            showDigitCheck.setChecked(true);
        }else{
            showDigitCheck.setChecked(false);
        }

        showDigitCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    // pref_show_digit is saved with saveBooleanPref, which pairs with the
                    // getPrefEnabled read above.
                    PrefUtils.saveBooleanPref("pref_show_digit",true,activity);
                    showDigitCheck.setChecked(true);
                }else{
                    PrefUtils.saveBooleanPref("pref_show_digit",false,activity);
                    showDigitCheck.setChecked(false);
                }
            }
        });

        if(pref_showanimation == true) {
            showAnimationCheck.setChecked(true);
        }else{
            showAnimationCheck.setChecked(false);
        }

        showAnimationCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    // pref_show_animation is saved with persistBooleanPref, which pairs with the
                    // getPrefActive read above.
                    PrefUtils.persistBooleanPref("pref_show_animation",true,activity);
                    showAnimationCheck.setChecked(true);
                }else{
                    PrefUtils.persistBooleanPref("pref_show_animation",false,activity);
                    showAnimationCheck.setChecked(false);
                }
            }
        });
    }
    //end of views initialization
    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; any id outside these cases does nothing.
        switch (v.getId()) {

            case R.id.btn_back_settings:
                showInterstitial();
                finish();
                break;
            case R.id.layout_background_theme:
                // The picker screens store their own choices, and onResume refreshes the previews
                // when this screen comes back to the front.
                startActivity(new Intent(activity,BackgroundPickerActivity.class));
                break;

            case R.id.layout_clock_theme:
                startActivity(new Intent(activity,ClockSelectionActivity.class));
                break;
            case R.id.layout_royal_clock:
                // Tries the store app's market: URI first and falls back to the web page when no
                // activity can handle it.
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
        super.onBackPressed();
       // Back follows the same path as the back button: try an interstitial, then close.
       showInterstitial();
        finish();
    }

    // Ad methods
    private void setupAds() {

        // All ad work depends on the IS_ADS_LOADED resource; when it is false, interstitialAd
        // stays null.
        if(getResources().getBoolean(R.bool.IS_ADS_LOADED)){

            adView.loadAd(adRequest);

            // The banner is shown only after a successful load and set to GONE on failure, so it
            // takes no space then.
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

            interstitialAd=new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.INTRESTITIAL_AD_PUB_ID));
            interstitialAd.loadAd(adRequest);
            // Unlike the clock screen, this listener shows the interstitial the moment it loads,
            // so an ad can appear while the user is still on settings.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    showInterstitial();
                }

                @Override
                public void onAdFailedToLoad(int i) {

                }
            });

        }
    }

    /**
     * The flag check keeps a null interstitialAd from being used, and the ad is shown only once it
     * has finished loading.
     */
    private void showInterstitial() {

        if(getResources().getBoolean(R.bool.IS_ADS_LOADED)) {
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
        activity=this;

        // Re-reads both preview bitmaps on every resume, so a background or dial chosen in
        // BackgroundPickerActivity or ClockSelectionActivity appears when the user comes back.
        backgroundImage = (CircleImageView) findViewById(R.id.imgbackground);
        backgroundImage.setImageBitmap(clockDrawables.getBackgroundBitmap());

        clockImage = (ImageView) findViewById(R.id.imgClock);
        clockImage.setImageBitmap(clockDrawables.getDialBitmap());

        if (adView != null) {
            adView.resume();
        }

    }

    @Override
    public void onDestroy() {
        // Releases the banner before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }


}
