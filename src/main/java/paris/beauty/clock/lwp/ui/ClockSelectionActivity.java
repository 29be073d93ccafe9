/*
 * Lets the user pick a clock dial, a hand style and a digit style from three horizontal image
 * lists, showing each choice in a preview image and storing its array index in preferences.
 * onCreate builds the shared ad request and the ClockBitmaps helper. initViews then restores the
 * three stored indices into the previews and the list scroll positions, and setupAds loads the
 * banner and the interstitial. The three inner adapters share the activity's preview ImageViews
 * and write the same preference keys that initViews reads, so a tap takes effect at once and is
 * restored the next time the screen opens. The tab buttons switch which list is visible, and
 * leaving by any route first tries to show the interstitial.
 */
package paris.beauty.clock.lwp.ui;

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

import paris.beauty.clock.lwp.commune.AppActions;
import paris.beauty.clock.lwp.commune.ClockBitmaps;
import paris.beauty.clock.lwp.commune.PrefHelper;
import paris.cross.clock.lwp.R;

/**
 * Acts as the one click listener for the back, save and three tab views; the adapters install
 * their own per-row listeners instead.
 */
public class ClockSelectionActivity extends Activity implements View.OnClickListener {

    ImageView backButton, backgroundImage;
    TextView saveButton, dialTab, handTab, digitTab;
    RecyclerView dialList, handList, digitList;
    DialStyleAdapter dialAdapter;
    HandStyleAdapter handAdapter;
    DigitStyleAdapter digitAdapter;
    ClockBitmaps resourceHelper;
    /**
     * Holds this instance so the adapters and anonymous listeners can pass it as the Context for
     * Glide and PrefHelper.
     */
    Activity activity;
    /**
     * Previews updated both at start-up and by adapter clicks; the adapters reach them through the
     * outer instance, which is why they are inner rather than static classes.
     */
    ImageView dialImage, handImage, digitImage;
    AdView adView;
    /**
     * Built once in onCreate and reused for both the banner and the interstitial request.
     */
    AdRequest adRequest;
    /**
     * Created only in setupAds when the ads flag is true, so it stays null otherwise.
     */
    private InterstitialAd interstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.odxcdhssxl);
        activity = this;
        adRequest = new AdRequest.Builder().build();
        // adRequest and resourceHelper must exist before initViews and setupAds, which both read
        // them.
        resourceHelper = new ClockBitmaps(activity);
        initViews();
        setupAds();
    }

    private void initViews() {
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

        int bgResId = resourceHelper.getBackgroundResId();
        backgroundImage.setBackgroundResource(bgResId);

        // These are the positions the adapter click handlers store, and each is used directly as
        // an array index, so it must lie within its array; for example a stored dial position of 2
        // shows clockDials[2] in the preview and scrolls the dial list to item 2.
        int dialpos = PrefHelper.getInt("pref_clock_dial", activity);
        int handpos = PrefHelper.getInt("pref_hand_style_posittion", activity);
        int digitpos = PrefHelper.getInt("pref_digit_style_posittion", activity);
        dialImage.setImageResource(AppActions.clockDials[dialpos]);
        handImage.setImageResource(AppActions.clockHands[handpos]);
        digitImage.setImageResource(AppActions.clockDigits[digitpos]);

        // Each list is wired only when its array has entries; with an empty array that
        // RecyclerView gets no adapter or layout manager.
        if (AppActions.clockDials.length != 0) {
            dialAdapter = new DialStyleAdapter(activity, AppActions.clockDials);
            dialList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            dialList.setAdapter(dialAdapter);
            // Scrolling to the stored index brings the current choice into view in the horizontal
            // list.
            dialList.scrollToPosition(dialpos);
        }

        if (AppActions.clockHands.length != 0) {
            handAdapter = new HandStyleAdapter(activity, AppActions.clockHands);
            handList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            handList.setAdapter(handAdapter);
            handList.scrollToPosition(handpos);
        }

        if (AppActions.clockDigits.length != 0) {
            digitAdapter = new DigitStyleAdapter(activity, AppActions.clockDigits);
            digitList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            digitList.setAdapter(digitAdapter);
            digitList.scrollToPosition(digitpos);

        }

    }

    /**
     * Each tab shows its own list and hides the other two, so only one list is visible at a time.
     * The save case writes no preferences, because every row tap has already stored its index.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back_clockselection:
                // The interstitial appears only if it has already loaded; finish() runs either
                // way, so the screen always closes here.
                showInterstitial();
                finish();
                break;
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
            case R.id.btn_save_clockselection:
                Toast.makeText(activity, "Clock Theme Set Successfully", Toast.LENGTH_SHORT).show();
                showInterstitial();
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        showInterstitial();
        finish();
    }

    /**
     * All ad work depends on the IS_ADS_LOADED boolean resource; when it is false, no ad is
     * requested and interstitialAd is never created.
     */
    private void setupAds() {
        if (getResources().getBoolean(R.bool.IS_ADS_LOADED)) {
            adView.loadAd(adRequest);
            // The banner is hidden when loading fails, so it leaves no empty space, and is shown
            // once an ad arrives.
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
            // These callbacks do nothing, so this interstitial is displayed only from
            // showInterstitial when the user leaves.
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

    /**
     * Does not wait for loading: if the ad is not ready yet, nothing is shown.
     */
    private void showInterstitial() {
        if (getResources().getBoolean(R.bool.IS_ADS_LOADED)) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }

    /**
     * The AdView is paused, resumed and destroyed in step with the activity; findViewById returns
     * null when the layout has no such id, hence the checks.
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

    /**
     * Shows each dial drawable id in dialStyles as one row, and the array's indices are the values
     * stored under pref_clock_dial.
     */
    public class DialStyleAdapter extends RecyclerView.Adapter<DialStyleAdapter.DialStyleViewHolder> {
        Activity activity;

        int[] dialStyles;

        public DialStyleAdapter(Activity activity, int[] dialstyle) {
            this.activity = activity;
            this.dialStyles = dialstyle;
        }

        @Override
        public DialStyleAdapter.DialStyleViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rwitexcjdx, viewGroup, false);
            return new DialStyleViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return dialStyles.length;
        }

        @Override
        public void onBindViewHolder(final DialStyleAdapter.DialStyleViewHolder holder, int i) {
            int resource = dialStyles[i];
            // The image is loaded through Glide instead of
            // setImageResource on the main thread.
            Glide.with(activity).load(Integer.valueOf(resource)).into(holder.styleImage);
            // The listener is set again on every bind because a holder can be recycled to a
            // different position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time rather than captured from i, so it
                    // matches the row the holder shows now. The same index updates the preview and
                    // is stored, so initViews restores exactly this choice.
                    dialImage.setImageResource(dialStyles[holder.getAdapterPosition()]);
                    PrefHelper.setInt("pref_clock_dial", holder.getAdapterPosition(), activity);
                }
            });
        }

        /**
         * Keeps the row's image view so each bind does not search the row layout again.
         */
        public class DialStyleViewHolder extends RecyclerView.ViewHolder {
            protected ImageView styleImage;

            public DialStyleViewHolder(View itemView) {
                super(itemView);
                styleImage = (ImageView) itemView.findViewById(R.id.img_dial_row);
            }
        }

    }

    /**
     * Follows the dial adapter's pattern for clockHands, storing the index under
     * pref_hand_style_posittion.
     */
    public class HandStyleAdapter extends RecyclerView.Adapter<HandStyleAdapter.HandStyleViewHolder> {
        Activity activity;

        int[] handStyles;

        public HandStyleAdapter(Activity activity, int[] handstyle) {
            this.activity = activity;
            this.handStyles = handstyle;
        }

        @Override
        public HandStyleViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rwitexsdfrx, viewGroup, false);
            return new HandStyleViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return handStyles.length;
        }

        @Override
        public void onBindViewHolder(final HandStyleViewHolder holder, int i) {
            int resource = handStyles[i];
            Glide.with(activity).load(Integer.valueOf(resource)).into(holder.styleImage);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The index read at click time drives handImage and is stored under the key
                    // that initViews reads for handpos.
                    handImage.setImageResource(handStyles[holder.getAdapterPosition()]);
                    PrefHelper.setInt("pref_hand_style_posittion", holder.getAdapterPosition(), activity);

                }
            });
        }

        public class HandStyleViewHolder extends RecyclerView.ViewHolder {
            protected ImageView styleImage;

            public HandStyleViewHolder(View itemView) {
                super(itemView);
                styleImage = (ImageView) itemView.findViewById(R.id.img_hand_row);
            }
        }

    }

    /**
     * Same as the hand adapter, including its row layout and row image id, but fed from
     * clockDigits and storing under the digit key.
     */
    public class DigitStyleAdapter extends RecyclerView.Adapter<DigitStyleAdapter.DigitStyleViewHolder> {
        Activity activity;

        int[] digitStyles;

        public DigitStyleAdapter(Activity activity, int[] digitstyle) {
            this.activity = activity;
            this.digitStyles = digitstyle;
        }

        @Override
        public DigitStyleViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rwitexsdfrx, viewGroup, false);
            return new DigitStyleViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return digitStyles.length;
        }

        @Override
        public void onBindViewHolder(final DigitStyleViewHolder holder, int i) {
            int resource = digitStyles[i];
            Glide.with(activity).load(Integer.valueOf(resource)).into(holder.styleImage);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Updates digitImage and stores the index under the key that initViews reads
                    // for digitpos.
                    digitImage.setImageResource(digitStyles[holder.getAdapterPosition()]);
                    PrefHelper.setInt("pref_digit_style_posittion", holder.getAdapterPosition(), activity);
                }
            });
        }

        public class DigitStyleViewHolder extends RecyclerView.ViewHolder {
            protected ImageView styleImage;

            public DigitStyleViewHolder(View itemView) {
                super(itemView);
                styleImage = (ImageView) itemView.findViewById(R.id.img_hand_row);
            }
        }

    }
}
