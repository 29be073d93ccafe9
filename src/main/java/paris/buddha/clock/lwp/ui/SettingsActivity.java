/*
 * Runs the wallpaper's settings screen: clock size, three on/off display options, and entries that
 * open the background picker, the clock style screen and a store listing. Every control writes its
 * value to Prefs the moment it changes, so there is no save step. The background and dial previews
 * come from ClockBitmapProvider and are reloaded in onResume, so a change made in a screen opened
 * from here shows on return. Ads use the same IS_ADS_LOADED flag as the other screens, but here
 * the interstitial is shown as soon as it loads, as well as on leaving.
 */
package paris.buddha.clock.lwp.ui;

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

import paris.buddha.clock.lwp.commune.ClockBitmapProvider;
import paris.buddha.clock.lwp.commune.Prefs;
import paris.cross.clock.lwp.R;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener
{
    ImageView backButton;
    RelativeLayout backgroundThemeLayout;
    RelativeLayout clockThemeLayout;
    RelativeLayout royalClockLayout;
    CheckBox showSecondCheckBox;
    CheckBox showDigitCheckBox;
    CheckBox showAnimationCheckBox;
    CircleImageView backgroundImage;
    ImageView clockImage;
    SeekBar sizeSeekBar;
    ClockBitmapProvider clockBitmapProvider;
    Activity activity;

    AdView adView;
    AdRequest adRequest;
    private InterstitialAd interstitialAd;

    /**
     * Package id opened by the store entry in onClick; it is a fixed literal, not read from the
     * running app.
     */
    String packageName = "paris.buddha.clock.lwp";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.uuidhusx);

        activity = this;
        adRequest = new AdRequest.Builder().build();
        // The provider must exist before initViews, which takes both preview bitmaps from it.
        clockBitmapProvider = new ClockBitmapProvider(activity);
        initViews();
        initAds();
    }

    private void initViews()
    {
        adView = (AdView) findViewById(R.id.my_adsview);
        backButton = (ImageView) findViewById(R.id.btn_back_settings);
        backgroundThemeLayout = (RelativeLayout) findViewById(R.id.layout_background_theme);
        clockThemeLayout = (RelativeLayout) findViewById(R.id.layout_clock_theme);
        royalClockLayout = (RelativeLayout) findViewById(R.id.layout_royal_clock);
        sizeSeekBar = (SeekBar) findViewById(R.id.seekbar_size);
        showSecondCheckBox = (CheckBox) findViewById(R.id.chk_showsecond);
        showDigitCheckBox = (CheckBox) findViewById(R.id.chk_showdigit);
        showAnimationCheckBox = (CheckBox) findViewById(R.id.chk_showanimation);

        // Stores true for pref_show_data each time the screen is built, whatever was stored
        // before.
        Prefs.putBooleanToggle("pref_show_data",true,activity);
        backgroundImage = (CircleImageView) findViewById(R.id.imgbackground);
        clockImage = (ImageView) findViewById(R.id.imgClock);

        backButton.setOnClickListener(this);
        backgroundThemeLayout.setOnClickListener(this);
        clockThemeLayout.setOnClickListener(this);
        royalClockLayout.setOnClickListener(this);

        backgroundImage.setImageBitmap(clockBitmapProvider.getBackgroundBitmap());
        clockImage.setImageBitmap(clockBitmapProvider.getDialBitmap());

        // Each setting is read with its own Prefs getter, so the value used when nothing is stored
        // comes from that getter.
        int size = Prefs.getIntDefault30("pref_clock_size",activity);
        boolean showSecond = Prefs.getBooleanWithDefaultTrue("pref_show_second",activity);
        boolean showDigit = Prefs.getBooleanDefaultTrue("pref_show_digit",activity);
        boolean showAnimation = Prefs.getBooleanTrueByDefault("pref_show_animation",activity);

        // The progress is restored before the listener is attached, so restoring it does not write
        // the value back.
        sizeSeekBar.setProgress(size);
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // Writes on every progress step, whether it came from a drag or from code, so the
                // stored size follows the thumb while it moves.
                Prefs.putIntValue("pref_clock_size",progress,activity);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {

            }
        });


        // The stored state is applied before the listener is attached, so restoring the box does
        // not trigger a write.
        if (showSecond)
        {
            showSecondCheckBox.setChecked(true);
        }
        else
        {
            showSecondCheckBox.setChecked(false);
        }
        showSecondCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // setChecked with the state the box already has does not fire the listener again,
                // so echoing the state back does not loop.
                if (isChecked)
                {
                    Prefs.putBooleanValue("pref_show_second",true,activity);
                    showSecondCheckBox.setChecked(true);
                }
                else
                {
                    Prefs.putBooleanValue("pref_show_second",false,activity);
                    showSecondCheckBox.setChecked(false);
                }
            }
        });

        if (showDigit)
        {
            showDigitCheckBox.setChecked(true);
        }
        else
        {
            showDigitCheckBox.setChecked(false);
        }
        showDigitCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked)
                {
                    // This option is written with putBooleanOption and read with
                    // getBooleanDefaultTrue; both use the key pref_show_digit.
                    Prefs.putBooleanOption("pref_show_digit",true,activity);
                    showDigitCheckBox.setChecked(true);
                }
                else
                {
                    Prefs.putBooleanOption("pref_show_digit",false,activity);
                    showDigitCheckBox.setChecked(false);
                }
            }
        });

        if (showAnimation)
        {
            showAnimationCheckBox.setChecked(true);
        }
        else
        {
            showAnimationCheckBox.setChecked(false);
        }
        showAnimationCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked)
                {
                    // Written with putBooleanFlag and read with getBooleanTrueByDefault, both
                    // under pref_show_animation.
                    Prefs.putBooleanFlag("pref_show_animation", true, activity);
                    showAnimationCheckBox.setChecked(true);
                }
                else
                {
                    Prefs.putBooleanFlag("pref_show_animation", false, activity);
                    showAnimationCheckBox.setChecked(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_back_settings:
                showInterstitial();
                finish();
                break;
            case R.id.layout_background_theme:
                // The background picker and the clock style screen both return here, and onResume
                // refreshes the previews afterwards.
                startActivity(new Intent(activity, BackgroundPickerActivity.class));
                break;
            case R.id.layout_clock_theme:
                startActivity(new Intent(activity, ClockSelectionActivity.class));
                break;
            case R.id.layout_royal_clock:

                try {
                    // The market: scheme opens the store app. If no app handles it,
                    // ActivityNotFoundException is caught and the same listing opens as a web
                    // page.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException exception) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
                break;
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // The default back handling runs first, then the interstitial is shown if one is loaded.
        showInterstitial();
        finish();
    }


    private void initAds()
    {
        if (getResources().getBoolean(R.bool.IS_ADS_LOADED))
        {

            // Load Add View
            adView.loadAd(adRequest);
            // The banner is hidden when loading fails and shown once an ad arrives.
            adView.setAdListener(new AdListener()
            {
                @Override
                public void onAdFailedToLoad(int i)
                {
                    super.onAdFailedToLoad(i);
                    adView.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded()
                {
                    super.onAdLoaded();
                    adView.setVisibility(View.VISIBLE);
                }
            });

            //Initilise InterstrialAd view and set add unitd
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.INTRESTITIAL_AD_PUB_ID));

            // Load interesstial ad
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new AdListener()
            {
                @Override
                public void onAdLoaded()
                {
                    // The interstitial is shown as soon as it finishes loading, so it can appear
                    // while the user is still on this screen.
                    showInterstitial();
                }

                @Override
                public void onAdFailedToLoad(int errorCode)
                {
                }
            });
        }
    }

    private void showInterstitial()
    {
        // Show Adds
        if (getResources().getBoolean(R.bool.IS_ADS_LOADED))
        {
            // Shows nothing if the interstitial is not loaded at that moment.
            if (interstitialAd.isLoaded())
            {
                interstitialAd.show();
            }
        }

    }

    @Override
    public void onPause()
    {
        if (adView != null)
        {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        activity = this;
        // The views are looked up again and both previews are redrawn from the provider, so
        // choices saved in the picker screens appear when the user comes back.
        backgroundImage = (CircleImageView) findViewById(R.id.imgbackground);
        backgroundImage.setImageBitmap(clockBitmapProvider.getBackgroundBitmap());
        clockImage = (ImageView) findViewById(R.id.imgClock);
        clockImage.setImageBitmap(clockBitmapProvider.getDialBitmap());
        if (adView != null)
        {
            adView.resume();
        }
    }

    @Override
    public void onDestroy()
    {
        if (adView != null)
        {
            adView.destroy();
        }
        super.onDestroy();
    }

}
