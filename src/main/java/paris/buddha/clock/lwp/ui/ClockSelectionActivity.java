/*
 * Lets the user pick a dial, hand and digit style for the clock from three horizontal lists, and
 * stores each pick as soon as it is tapped. On creation it reads the three stored positions from
 * Prefs, shows the matching AppLinks drawables in three preview images, and scrolls each list to
 * its stored item. The three tab buttons switch which list is visible. A row tap in any adapter
 * updates the preview and writes the position, so the save button only confirms and closes. Banner
 * and interstitial ads are set up only when the IS_ADS_LOADED resource flag is true, and an
 * interstitial is shown, if it is ready, on each way out.
 */
package paris.buddha.clock.lwp.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import paris.buddha.clock.lwp.commune.AppLinks;
import paris.buddha.clock.lwp.commune.ClockBitmapProvider;
import paris.buddha.clock.lwp.commune.Prefs;
import paris.cross.clock.lwp.R;

public class ClockSelectionActivity extends Activity implements View.OnClickListener
{

    ImageView backButton;
    ImageView backgroundImage;
    TextView dialTab;
    TextView handTab;
    TextView digitTab;
    RecyclerView dialList;
    RecyclerView handList;
    RecyclerView digitList;
    DialAdapter dialAdapter;
    HandAdapter handAdapter;
    DigitAdapter digitAdapter;
    ClockBitmapProvider clockHelper;
    /**
     * Holds this activity as the Context passed to Prefs, ClockBitmapProvider, the adapters and
     * Glide.
     */
    Activity activity;
    ImageView dialImage;
    ImageView handImage;
    ImageView digitImage;
    TextView saveButton;
    AdView adView;
    AdRequest adRequest;
    /**
     * Stays null unless initAds ran with IS_ADS_LOADED true; showInterstitial checks the same flag
     * before touching it.
     */
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the framework throws, so the
        // window is set up first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.odxcdhssxl);

        activity = this;
        // One request object is built here and reused by both the banner and the interstitial in
        // initAds.
        adRequest = new AdRequest.Builder().build();
        // The provider must exist before initViews, which asks it for the background resource.
        clockHelper = new ClockBitmapProvider(activity);
        initViews();
        initAds();
    }

    private void initViews()
    {
        adView = (AdView) findViewById(R.id.my_adsview);
        backButton = (ImageView) findViewById(R.id.btn_back_clockselection);
        saveButton = (TextView) findViewById(R.id.btn_save_clockselection);
        backgroundImage = (ImageView) findViewById(R.id.img_bg_clockselection);
        dialImage = (ImageView) findViewById(R.id.img_dial_change);
        handImage = (ImageView) findViewById(R.id.img_hand_change);
        digitImage = (ImageView) findViewById(R.id.img_digit_change);
        dialTab = (TextView) findViewById(R.id.btn_dial_clockselection);
        handTab = (TextView) findViewById(R.id.btn_hand_clockselection);
        digitTab = (TextView) findViewById(R.id.btn_dt_clockselection);
        dialList = (RecyclerView) findViewById(R.id.recycleview_dial);
        handList = (RecyclerView) findViewById(R.id.recycleview_hand);
        digitList = (RecyclerView) findViewById(R.id.recycleview_digit);

        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        dialTab.setOnClickListener(this);
        handTab.setOnClickListener(this);
        digitTab.setOnClickListener(this);

        // The screen's backdrop is the same background the provider currently reports, so the
        // previews are seen over the user's chosen background.
        int background = clockHelper.getBackgroundResId();
        backgroundImage.setBackgroundResource(background);

        // Each stored value is an index into its AppLinks array; for example, a stored dial
        // position of 2 shows AppLinks.dialStyles[2], the third dial, and scrolls the dial list to
        // that row.
        int dialPosition = Prefs.getInt("pref_clock_dial",activity);
        int handPosition = Prefs.getInt("pref_hand_style_posittion",activity);
        int digitPosition = Prefs.getInt("pref_digit_style_posittion",activity);

        dialImage.setImageResource(AppLinks.dialStyles[dialPosition]);
        handImage.setImageResource(AppLinks.handStyles[handPosition]);
        digitImage.setImageResource(AppLinks.digitStyles[digitPosition]);

        // A list gets its layout manager and adapter only when its style array has entries; an
        // empty array leaves that RecyclerView without an adapter.
        if(AppLinks.dialStyles.length != 0)
        {
            dialAdapter = new DialAdapter(activity, AppLinks.dialStyles);
            // Horizontal and not reversed, so index 0 sits at the left and the stored index counts
            // from there.
            dialList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            dialList.setAdapter(dialAdapter);
            // Brings the stored choice into view instead of always opening at the first item.
            dialList.scrollToPosition(dialPosition);
        }

        if(AppLinks.handStyles.length != 0)
        {
            handAdapter = new HandAdapter(activity, AppLinks.handStyles);
            handList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            handList.setAdapter(handAdapter);
            handList.scrollToPosition(handPosition);
        }

        if(AppLinks.digitStyles.length != 0)
        {
            digitAdapter = new DigitAdapter(activity, AppLinks.digitStyles);
            digitList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            digitList.setAdapter(digitAdapter);
            digitList.scrollToPosition(digitPosition);
        }
    }

    @Override
    public void onClick(View v)
    {
        // One listener serves the back, save and three tab views, dispatched by view id.
        switch (v.getId())
        {
            case R.id.btn_back_clockselection:
                // If the interstitial is ready it opens over this screen, and finish() closes the
                // activity behind it.
                showInterstitial();
                finish();
                break;
            // Each tab case makes exactly one of the three lists visible and hides the other two.
            case R.id.btn_dial_clockselection:
                dialList.setVisibility(View.VISIBLE);
                handList.setVisibility(View.GONE);
                digitList.setVisibility(View.GONE);
                break;
            case R.id.btn_hand_clockselection:
                dialList.setVisibility(View.GONE);
                handList.setVisibility(View.VISIBLE);
                digitList.setVisibility(View.GONE);
                break;
            case R.id.btn_dt_clockselection:
                dialList.setVisibility(View.GONE);
                handList.setVisibility(View.GONE);
                digitList.setVisibility(View.VISIBLE);
                break;
            // Save writes nothing itself; every row tap has already stored its position, so this
            // only confirms and closes.
            case R.id.btn_save_clockselection:
                Toast.makeText(activity, "Clock Theme Set Successfully", Toast.LENGTH_SHORT).show();
                showInterstitial();
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed()
    {
        // The default back handling runs first, then the same interstitial attempt as the back
        // button.
        super.onBackPressed();
        showInterstitial();
        finish();
    }


    private void initAds()
    {
        // With the flag false no ad is loaded and interstitialAd stays null.
        if (getResources().getBoolean(R.bool.IS_ADS_LOADED))
        {

            // Load Add View
            adView.loadAd(adRequest);
            // The banner is hidden when loading fails and shown once an ad arrives, so a failed
            // load takes no screen space.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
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
            // Nothing happens when the interstitial finishes loading; it waits until
            // showInterstitial is called on leaving.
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

    private void showInterstitial()
    {
        // Show Adds
        if (getResources().getBoolean(R.bool.IS_ADS_LOADED)) {
            // If the interstitial has not finished loading, nothing is shown and the screen closes
            // without an ad.
            if (interstitialAd.isLoaded())
            {
                interstitialAd.show();
            }
        }

    }

    @Override
    public void onPause()
    {
        // The banner is paused and resumed with the activity and destroyed with it; each call is
        // skipped if no banner view was found.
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

    /**
     * Inner, non-static class, so tap handlers reach the outer dialImage preview. Each row shows
     * one dial drawable, and a tap previews it and saves its index under pref_clock_dial.
     */
    public class DialAdapter extends RecyclerView.Adapter<DialAdapter.DialViewHolder>
    {
        /**
         * This field shadows the outer activity field; both hold the same activity instance.
         */
        Activity activity;
        int[] styles;

        public DialAdapter(Activity activity, int[] styles) {
            this.activity = activity;
            this.styles = styles;
        }

        @Override
        public DialViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Inflated against the parent with attachToRoot false, because the RecyclerView
            // attaches rows itself.
            View v = inflater.inflate(R.layout.rwitexcjdx, parent, false);
            DialViewHolder holder = new DialViewHolder(v);
            return holder;
        }

        @Override
        public void onBindViewHolder(DialViewHolder holder, int position) {
            bindStyle(holder, position);
        }

        @Override
        public int getItemCount() {
            // One row per drawable id in the array passed in.
            return styles.length;
        }

        public void bindStyle(final DialViewHolder holder, int position) {
            // The array holds drawable resource ids, which Glide loads straight into the row
            // image.
            final int style = styles[position];
            // Loads the style drawable into the row image through Glide.
            Glide.with(activity).load(style).into(holder.image);
            // A new listener is set on every bind, replacing the one left on a recycled row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    // The holder's adapter position is read at tap time, not the position captured
                    // at bind, so the index matches the row as it is now.
                    dialImage.setImageResource(styles[holder.getAdapterPosition()]);
                    // This is the key initViews reads, so reopening the screen restores this
                    // choice.
                    Prefs.putInt("pref_clock_dial", holder.getAdapterPosition(),activity);
                }
            });
        }

        public class DialViewHolder extends RecyclerView.ViewHolder {

            protected ImageView image;

            public DialViewHolder(View itemView) {
                super(itemView);
                image = (ImageView) itemView.findViewById(R.id.img_dial_row);
            }
        }
    }

    /**
     * Same pattern as DialAdapter for hand styles: each tap previews the hand drawable in
     * handImage and saves its index under pref_hand_style_posittion.
     */
    public class HandAdapter extends RecyclerView.Adapter<HandAdapter.HandViewHolder>
    {
        Activity activity;
        int[] styles;

        public HandAdapter(Activity activity, int[] styles) {
            this.activity = activity;
            this.styles = styles;
        }

        @Override
        public HandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // This row layout is also used by DigitAdapter, so hand and digit rows look alike.
            View v = inflater.inflate(R.layout.rwitexsdfrx, parent, false);
            HandViewHolder holder = new HandViewHolder(v);
            return holder;
        }

        @Override
        public void onBindViewHolder(HandViewHolder holder, int position) {
            bindStyle(holder, position);
        }

        @Override
        public int getItemCount() {
            return styles.length;
        }

        public void bindStyle(final HandViewHolder holder, int position) {
            final int style = styles[position];
            Glide.with(activity).load(style).into(holder.image);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    handImage.setImageResource(styles[holder.getAdapterPosition()]);
                    // Key matches the one read in initViews for the hand position.
                    Prefs.putInt("pref_hand_style_posittion", holder.getAdapterPosition(), activity);
                }
            });
        }

        public class HandViewHolder extends RecyclerView.ViewHolder {

            protected ImageView image;

            public HandViewHolder(View itemView) {
                super(itemView);
                image = (ImageView) itemView.findViewById(R.id.img_hand_row);
            }
        }
    }

    /**
     * Same pattern for digit styles: each tap previews the drawable in digitImage and stores its
     * index under pref_digit_style_posittion.
     */
    public class DigitAdapter extends RecyclerView.Adapter<DigitAdapter.DigitViewHolder>
    {
        Activity activity;
        int[] styles;

        public DigitAdapter(Activity activity, int[] styles) {
            this.activity = activity;
            this.styles = styles;
        }

        @Override
        public DigitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Uses the same row layout as HandAdapter.
            View v = inflater.inflate(R.layout.rwitexsdfrx, parent, false);
            DigitViewHolder holder = new DigitViewHolder(v);
            return holder;
        }

        @Override
        public void onBindViewHolder(DigitViewHolder holder, int position) {
            bindStyle(holder, position);
        }

        @Override
        public int getItemCount() {
            return styles.length;
        }

        public void bindStyle(final DigitViewHolder holder, int position) {
            final int style = styles[position];
            Glide.with(activity).load(style).into(holder.image);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    digitImage.setImageResource(styles[holder.getAdapterPosition()]);
                    // Key matches the one read in initViews for the digit position.
                    Prefs.putInt("pref_digit_style_posittion", holder.getAdapterPosition(), activity);
                }
            });
        }

        public class DigitViewHolder extends RecyclerView.ViewHolder {

            protected ImageView image;

            public DigitViewHolder(View itemView) {
                super(itemView);
                // Looks up img_hand_row because these rows are inflated from the same layout as
                // the hand rows.
                image = (ImageView) itemView.findViewById(R.id.img_hand_row);
            }
        }
    }
}
