/*
 * Lets the user pick a dial, hand and digit style for the clock from three horizontal lists, and
 * shows each current choice in a preview image. onCreate sets a full-screen layout and builds the
 * WallpaperBitmaps helper. initViews then reads the three saved positions from PrefUtils, shows
 * them in the previews and scrolls each list to its saved position, and setupAds loads the banner
 * and interstitial ads. A row click in any inner adapter changes the outer activity's preview and
 * writes the row position back under the key initViews reads, so each choice is stored when it is
 * tapped. The three tab buttons show one list and hide the other two, and back and save both try
 * an interstitial before closing.
 */
package paris.cross.clock.lwp.ui;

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

import paris.cross.clock.lwp.R;
import paris.cross.clock.lwp.commune.AppActions;
import paris.cross.clock.lwp.commune.PrefUtils;
import paris.cross.clock.lwp.commune.WallpaperBitmaps;

/**
 * The activity is its own click listener, so a single onClick switch on view id serves the back
 * button, the save button and the three tab buttons.
 */
public class ClockSelectionActivity extends Activity implements View.OnClickListener {

    // declaration of views
    ImageView backButton,clockBackground;
    TextView dialButton,handButton,digitButton;
    RecyclerView dialList,handList,digitList;
    DialStyleAdapter dialAdapter;
    HandStyleAdapter handAdapter;
    DigitStyleAdapter digitAdapter;
    /**
     * Built from this activity in onCreate; on this screen it only supplies the background
     * resource id for clockBackground.
     */
    WallpaperBitmaps clockDrawables;
    //end of declaration of views

    //Utility Instances
    Activity activity;
    //end of utility instances

    //View Declaration
    ImageView dialPreview,handPreview,digitPreview;
    TextView saveButton;
    //end of View Declaration

    // Ad Views
    AdView adView;
    AdRequest adRequest;
    /**
     * Created only inside setupAds when R.bool.IS_ADS_LOADED is true, so otherwise it stays null;
     * showInterstitial checks the same flag before it touches this field.
     */
    private InterstitialAd interstitialAd;

    // end of Ad Views

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // removing the title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The content is set after the window features because requestWindowFeature must be called
        // before any content is added.
        setContentView(R.layout.odxcdhssxl);

        activity=this;
        // One request object, reused by setupAds for both the banner and the interstitial.
        adRequest = new AdRequest.Builder().build();

        // The order matters: initViews needs clockDrawables for the background, and setupAds needs
        // the adView that initViews looks up.
        clockDrawables = new WallpaperBitmaps(activity);
        initViews();
        setupAds();
    }

    private void initViews() {
        adView=(AdView)findViewById(R.id.my_adsview);
        // identification of views
        backButton=(ImageView)findViewById(R.id.btn_back_clockselection);
        saveButton=(TextView)findViewById(R.id.btn_save_clockselection);
        clockBackground=(ImageView)findViewById(R.id.img_bg_clockselection);
        dialPreview=(ImageView)findViewById(R.id.img_dial_change);
        handPreview=(ImageView)findViewById(R.id.img_hand_change);
        digitPreview=(ImageView)findViewById(R.id.img_digit_change);

        dialButton=(TextView)findViewById(R.id.btn_dial_clockselection);
        handButton=(TextView)findViewById(R.id.btn_hand_clockselection);
        digitButton=(TextView)findViewById(R.id.btn_dt_clockselection);

        dialList=(RecyclerView)findViewById(R.id.recycleview_dial);
        handList=(RecyclerView)findViewById(R.id.recycleview_hand);
        digitList=(RecyclerView)findViewById(R.id.recycleview_digit);
        //end of view identification

        //adding click listeners
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        dialButton.setOnClickListener(this);
        handButton.setOnClickListener(this);
        digitButton.setOnClickListener(this);
        //end of click listeners

        int bgid = clockDrawables.getBackgroundResId();
        // The background comes from the WallpaperBitmaps helper, so this screen shows whichever
        // background is currently chosen.
        clockBackground.setBackgroundResource(bgid);

        // Each stored value is used directly as an index into its AppActions array below, so it
        // must be a valid index; the adapters write back the positions of their own rows under
        // these same keys.
        int pref_dial = PrefUtils.getIntPref("pref_clock_dial", activity);
        int pref_hand = PrefUtils.getIntPref("pref_hand_style_posittion", activity);
        int pref_digit = PrefUtils.getIntPref("pref_digit_style_posittion", activity);

        // The previews show the saved choice at startup; for example, a stored dial position of 2
        // shows AppActions.dialStyles[2].
        dialPreview.setImageResource(AppActions.dialStyles[pref_dial]);
        handPreview.setImageResource(AppActions.handStyles[pref_hand]);
        digitPreview.setImageResource(AppActions.digitStyles[pref_digit]);

        // A list is wired up only when its style array is non-empty; otherwise its adapter field
        // stays null and the list has no adapter.
        if(AppActions.dialStyles.length != 0){
            dialAdapter = new DialStyleAdapter(activity, AppActions.dialStyles);
            // A horizontal, non-reversed layout, so the styles scroll sideways in array order.
            dialList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            dialList.setAdapter(dialAdapter);
            // Brings the saved style into view without the user having to scroll.
            dialList.scrollToPosition(pref_dial);
        }

        if(AppActions.handStyles.length != 0){
            handAdapter = new HandStyleAdapter(activity, AppActions.handStyles);
            handList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            handList.setAdapter(handAdapter);
            handList.scrollToPosition(pref_hand);
        }

        if(AppActions.digitStyles.length != 0){
            digitAdapter = new DigitStyleAdapter(activity, AppActions.digitStyles);
            digitList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            digitList.setAdapter(digitAdapter);
            digitList.scrollToPosition(pref_digit);
        }

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; any other id matches no case and nothing happens.
        switch (v.getId()) {
            case R.id.btn_back_clockselection:
                // Tries the interstitial first. showInterstitial does nothing when ads are off or
                // no ad has loaded, and the screen closes either way.
                showInterstitial();
                finish();
                break;
            // Save only confirms and closes, because every position was already stored when its
            // row was tapped.
            case R.id.btn_save_clockselection:
                Toast.makeText(activity, "Clock Theme Set Successfully", Toast.LENGTH_SHORT).show();
                showInterstitial();
                finish();
                break;
            // Each tab case makes exactly one list visible and sets the other two to GONE, so only
            // one style list takes up space at a time.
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

        // All ad work depends on the IS_ADS_LOADED boolean resource; when it is false, neither ad
        // is loaded and interstitialAd stays null.
        if(getResources().getBoolean(R.bool.IS_ADS_LOADED)){

            adView.loadAd(adRequest);

            // The banner is shown or hidden only after loading reports success or failure, and
            // GONE on failure means it takes no space.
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

            // The interstitial is loaded early so it can be ready when the user leaves. Its
            // listener is empty, so on this screen the ad is only shown from showInterstitial.
            interstitialAd=new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.INTRESTITIAL_AD_PUB_ID));
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdFailedToLoad(int i) {

                }
            });

        }
    }

    /**
     * Checks the flag first so a null interstitialAd is never used when ads are off, then shows
     * the ad only once it has finished loading; in every other case it does nothing.
     */
    private void showInterstitial() {

        if(getResources().getBoolean(R.bool.IS_ADS_LOADED)) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }

    /**
     * Pauses the banner before the activity pauses; onResume resumes it after super, and onDestroy
     * destroys it before super.
     */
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

        if (adView != null) {
            adView.resume();
        }

    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    // Adapter For Dial Style RecyclerView
    public class DialStyleAdapter extends RecyclerView.Adapter<DialStyleAdapter.DialViewHolder> {
        /**
         * An inner, non-static class, so its row clicks can reach the outer dialPreview; it keeps
         * the activity for Glide and preferences, plus the drawable ids it lists.
         */
        Activity activity;
        int[] dialStyles;
        public DialStyleAdapter(Activity activity, int[] dialStyles) {
            this.activity = activity;
            this.dialStyles = dialStyles;
        }

        @Override
        public DialViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates a row without attaching it to the parent, since RecyclerView attaches rows
            // itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rwitexcjdx, parent, false);
            return new DialViewHolder(v);
        }

        @Override
        public int getItemCount() {
            return dialStyles.length;
        }

        @Override
        public void onBindViewHolder(final DialViewHolder holder, int position) {
            // The position indexes the drawable id array, and Glide loads that resource id, boxed
            // as an Integer, into the row's image.
            final int x = dialStyles[position];
            Glide.with(activity).load(Integer.valueOf(x)).into(holder.styleImage);
            // A new listener is set on every bind. It reads holder.getAdapterPosition() at click
            // time rather than the position it was bound with, so a recycled holder reports its
            // current row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialPreview.setImageResource(dialStyles[holder.getAdapterPosition()]);
                    // Stores the row position, not the drawable id, under the key initViews reads,
                    // so the next launch reopens at this dial.
                    PrefUtils.setIntPref("pref_clock_dial", holder.getAdapterPosition(), activity);
                }
            });
        }

        /**
         * Caches the row's image view so binding does not have to look it up each time.
         */
        public class DialViewHolder extends RecyclerView.ViewHolder {
            protected ImageView styleImage;
            public DialViewHolder(View itemView) {
                super(itemView);
                styleImage = (ImageView)itemView.findViewById(R.id.img_dial_row);
            }
        }
    }

    // Adapter for Hand Style RecyclerView
    public class HandStyleAdapter extends RecyclerView.Adapter<HandStyleAdapter.HandViewHolder> {
        /**
         * Built the same way as the dial adapter, but it updates handPreview and the hand position
         * key.
         */
        Activity activity;
        int[] handStyles;
        public HandStyleAdapter(Activity activity, int[] handStyles) {
            this.activity = activity;
            this.handStyles = handStyles;
        }

        @Override
        public HandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows use the hand row layout, whose image id img_hand_row the holder looks up.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rwitexsdfrx, parent, false);
            return new HandViewHolder(v);
        }

        @Override
        public int getItemCount() {
            return handStyles.length;
        }

        @Override
        public void onBindViewHolder(final HandViewHolder holder, int position) {
            final int x = handStyles[position];
            Glide.with(activity).load(Integer.valueOf(x)).into(holder.styleImage);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handPreview.setImageResource(handStyles[holder.getAdapterPosition()]);
                    // Saved under the key that initViews reads for the hand list.
                    PrefUtils.setIntPref("pref_hand_style_posittion", holder.getAdapterPosition(), activity);
                }
            });
        }

        public class HandViewHolder extends RecyclerView.ViewHolder {
            protected ImageView styleImage;
            public HandViewHolder(View itemView) {
                super(itemView);
                styleImage = (ImageView)itemView.findViewById(R.id.img_hand_row);
            }
        }
    }

    // Adapter for Digit RecyclerView
    public class DigitStyleAdapter extends RecyclerView.Adapter<DigitStyleAdapter.DigitViewHolder> {
        /**
         * Mirrors the other two adapters for digit styles, updating digitPreview and the digit
         * position key.
         */
        Activity activity;
        int[] digitStyles;
        public DigitStyleAdapter(Activity activity, int[] digitStyles) {
            this.activity = activity;
            this.digitStyles = digitStyles;
        }

        @Override
        public DigitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates the same row layout as the hand adapter, and its holder looks up the same
            // img_hand_row image id.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rwitexsdfrx, parent, false);
            return new DigitViewHolder(v);
        }

        @Override
        public int getItemCount() {
            return digitStyles.length;
        }

        @Override
        public void onBindViewHolder(final DigitViewHolder holder, int position) {
            final int x = digitStyles[position];
            Glide.with(activity).load(Integer.valueOf(x)).into(holder.styleImage);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    digitPreview.setImageResource(digitStyles[holder.getAdapterPosition()]);
                    // Saved under the key that initViews reads for the digit list.
                    PrefUtils.setIntPref("pref_digit_style_posittion", holder.getAdapterPosition(), activity);
                }
            });
        }

        public class DigitViewHolder extends RecyclerView.ViewHolder {
            protected ImageView styleImage;
            public DigitViewHolder(View itemView) {
                super(itemView);
                styleImage = (ImageView)itemView.findViewById(R.id.img_hand_row);
            }
        }

    }

}
