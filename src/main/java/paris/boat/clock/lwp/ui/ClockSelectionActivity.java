/*
 * Lets the user pick a clock dial, a hand style and a digit style from three horizontal image
 * lists, with a preview image for each. onCreate sets up a full-screen layout, then initViews
 * reads the three stored positions from Prefs, sets the previews from them and scrolls each list
 * to its stored position, and loadAds starts the banner and the interstitial. A row click in any
 * adapter writes its position to Prefs at once, so the save button only confirms and closes. The
 * three inner adapters update the activity's preview image fields directly, and the tab buttons
 * choose which list is visible.
 */
package paris.boat.clock.lwp.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdRequest.Builder;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import paris.black.clock.lwp.commune.AppLinks;
import paris.black.clock.lwp.commune.ClockBitmaps;
import paris.black.clock.lwp.commune.Prefs;
import paris.cross.clock.lwp.R;

/**
 * One onClick serves the back button, the save button and the three tab buttons, choosing the
 * action by view id.
 */
public class ClockSelectionActivity extends Activity implements OnClickListener {

    RecyclerView dialList;
    RecyclerView handList;
    RecyclerView digitList;
    DialAdapter dialAdapter;
    HandAdapter handAdapter;
    DigitAdapter digitAdapter;
    /**
     * Supplies the background resource id shown behind the previews.
     */
    ClockBitmaps clockBitmaps;
    Activity activity;
    ImageView dialImage;
    ImageView handImage;
    ImageView digitImage;
    TextView saveButton;
    TextView dialTab;
    TextView handTab;
    TextView digitTab;
    ImageView backButton;
    ImageView backgroundImage;
    AdView adView;
    AdRequest adRequest;
    /**
     * Assigned only inside loadAds when the IS_ADS_LOADED flag is true, so it stays null when ads
     * are off.
     */
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because the window feature can no
        // longer be requested once content has been added.
        requestWindowFeature( Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.odxcdhssxl);
        activity = ClockSelectionActivity.this;
        // The same request object is reused for both the banner and the interstitial.
        this.adRequest = new Builder().build();
        this.clockBitmaps = new ClockBitmaps(activity);
        // initViews must run before loadAds, because loadAds uses the adView found here.
        initViews();
        loadAds();
    }
    private void initViews() {
        adView = findViewById(R.id.my_adsview);
        backButton = findViewById(R.id.btn_back_clockselection);
        saveButton = findViewById(R.id.btn_save_clockselection);

        backgroundImage = findViewById(R.id.img_bg_clockselection);
        dialImage = findViewById(R.id.img_dial_change);
        handImage = findViewById(R.id.img_hand_change);
        digitImage = findViewById(R.id.img_digit_change);


        dialTab = findViewById(R.id.btn_dial_clockselection);
        handTab = findViewById(R.id.btn_hand_clockselection);
        digitTab = findViewById(R.id.btn_dt_clockselection);

        dialList = findViewById(R.id.recycleview_dial);
        handList = findViewById(R.id.recycleview_hand);
        digitList = findViewById(R.id.recycleview_digit);

        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        dialTab.setOnClickListener(this);
        handTab.setOnClickListener(this);
        digitTab.setOnClickListener(this);


        int backgroundResourceId = clockBitmaps.getBackgroundResId();
        backgroundImage.setBackgroundResource(backgroundResourceId);

        // The stored indexes index straight into the AppLinks arrays. An index at or past an
        // array's length would throw here.
        int dialPosition = Prefs.getInt("pref_clock_dial", this.activity);
        // These key strings must match, letter for letter, the keys the adapters' click listeners
        // write, or a pick would not be restored.
        int handPosition = Prefs.getInt("pref_hand_style_posittion", this.activity);
        int digitPosition = Prefs.getInt("pref_digit_style_posittion", this.activity);

        // The stored position selects the preview directly. For example, a stored dial value of 2
        // shows dialResources[2].
        dialImage.setImageResource(AppLinks.dialResources[dialPosition]);
        handImage.setImageResource(AppLinks.handResources[handPosition]);
        digitImage.setImageResource(AppLinks.digitResources[digitPosition]);

        // each list is moved to its stored choice
        if (AppLinks.dialResources.length != 0) {
            this.dialAdapter = new DialAdapter(activity, AppLinks.dialResources);
            // Horizontal and not reversed, so position 0 is the leftmost item.
            dialList.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false));
            dialList.setAdapter(this.dialAdapter);
            dialList.scrollToPosition(dialPosition);
        }
        if (AppLinks.handResources.length != 0) {
            this.handAdapter = new HandAdapter(activity, AppLinks.handResources);
            handList.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false));
            handList.setAdapter(this.handAdapter);
            handList.scrollToPosition(handPosition);
        }
        if (AppLinks.digitResources.length != 0) {
            this.digitAdapter = new DigitAdapter(activity, AppLinks.digitResources);
            digitList.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false));
            digitList.setAdapter(this.digitAdapter);
            digitList.scrollToPosition(digitPosition);
        }
    }

    public void onClick(View view) {

        // Each tab case makes exactly one of the three lists visible. Before any tab is clicked,
        // the visibility comes from the layout.
        switch (view.getId()) {
            case R.id.btn_dial_clockselection:
                dialList.setVisibility(View.VISIBLE);
                handList.setVisibility(View.GONE);
                digitList.setVisibility(View.GONE);
                break;
            case R.id.btn_back_clockselection:
                // The interstitial appears only if one has finished loading. If not, the screen
                // simply closes.
                showInterstitial();
                finish();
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
                // Nothing is written here, because each pick was already stored when its row was
                // clicked.
                Toast.makeText(activity, "Clock Theme Set Successfully", Toast.LENGTH_SHORT).show();
                showInterstitial();
                finish();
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
        // This resource flag gates all ad work. When it is false, neither ad is requested and
        // interstitialAd is never created.
        if (getResources().getBoolean(R.bool.IS_ADS_LOADED)) {
            adView.loadAd(adRequest);

            // The banner is hidden when loading fails and shown once it loads, so the screen shows
            // no empty ad area.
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

            // The interstitial is loaded up front so it can be ready when the user leaves. Its
            // listener below takes no action on either event.
            this.interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.INTRESTITIAL_AD_PUB_ID));
            interstitialAd.loadAd(this.adRequest);

            interstitialAd.setAdListener(new AdListener() {
                public void onAdLoaded() {
                }

                public void onAdFailedToLoad(int errorCode) {
                }
            });
        }
    }

    private void showInterstitial() {
        // The flag is checked first and the && stops there, so interstitialAd, which is null when
        // ads are off, is never touched.
        if (getResources().getBoolean(R.bool.IS_ADS_LOADED) && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * The banner follows the activity lifecycle through pause, resume and destroy. The null check
     * covers a layout without the ad view.
     */
    public void onPause() {
        if (this.adView != null) {
            this.adView.pause();
        }
        super.onPause();
    }

    public void onResume() {
        super.onResume();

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

    /**
     * Loads each hand image into a row with Glide. A row click sets the hand preview and stores
     * that row's position under the hand key.
     */
    public class HandAdapter extends RecyclerView.Adapter<HandAdapter.HandViewHolder> {
        Activity activity;
        int[] resourceIds;

        public class HandViewHolder extends RecyclerView.ViewHolder {
            protected ImageView image;

            public HandViewHolder(View layout) {
                super(layout);
                // DigitAdapter uses this same row layout and the same image id.
                this.image = layout.findViewById(R.id.img_hand_row);
            }
        }

        public HandAdapter(Activity activity, int[] resourceIds) {
            this.activity = activity;
            this.resourceIds = resourceIds;
        }

        public HandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new HandViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rwitexsdfrx, parent, false));
        }

        public void onBindViewHolder(HandViewHolder holder, int position) {
            final int handResId = resourceIds[position];
            Glide.with(this.activity).load(Integer.valueOf(handResId)).into(holder.image);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The position is read when the click happens, not captured at bind time, so a
                    // rebound row reports its current position. For example, a row now at index 3
                    // stores 3.
                    handImage.setImageResource(resourceIds[holder.getAdapterPosition()]);
                    Prefs.putInt("pref_hand_style_posittion", holder.getAdapterPosition(), activity);
                }
            });
        }

        @Override
        public int getItemCount() {
            return resourceIds.length;
        }
    }

    /**
     * Works like HandAdapter, but updates the digit preview and writes the digit key.
     */
    public class DigitAdapter extends RecyclerView.Adapter<DigitAdapter.DigitViewHolder> {
        Activity activity;
        int[] resourceIds;

        public class DigitViewHolder extends RecyclerView.ViewHolder {
            protected ImageView image;

            public DigitViewHolder(View layout) {
                super(layout);
                this.image = layout.findViewById(R.id.img_hand_row);
            }
        }

        public DigitAdapter(Activity activity, int[] resourceIds) {
            this.activity = activity;
            this.resourceIds = resourceIds;
        }

        public DigitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DigitViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rwitexsdfrx, parent, false));
        }

        public void onBindViewHolder(DigitViewHolder holder, int position) {
            final int digitResId = resourceIds[position];
            Glide.with(this.activity).load(Integer.valueOf(digitResId)).into(holder.image);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // As in the hand list, the click-time position both picks the preview image
                    // and becomes the stored value.
                    digitImage.setImageResource(resourceIds[holder.getAdapterPosition()]);
                    Prefs.putInt("pref_digit_style_posittion", holder.getAdapterPosition(), activity);
                }
            });
        }

        @Override
        public int getItemCount() {
            return resourceIds.length;
        }
    }

    /**
     * Works like the other two adapters, but uses its own row layout with img_dial_row and writes
     * the dial key.
     */
    public class DialAdapter extends RecyclerView.Adapter<DialAdapter.DialViewHolder> {
        Activity activity;
        int[] resourceIds;

        public class DialViewHolder extends RecyclerView.ViewHolder {
            protected ImageView image;

            public DialViewHolder(View layout) {
                super(layout);
                this.image = layout.findViewById(R.id.img_dial_row);
            }
        }

        public DialAdapter(Activity activity, int[] resourceIds) {
            this.activity = activity;
            this.resourceIds = resourceIds;
        }

        public DialViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DialViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rwitexcjdx, parent, false));
        }

        public void onBindViewHolder(DialViewHolder holder, int position) {
            final int dialResId = resourceIds[position];
            Glide.with(this.activity).load(Integer.valueOf(dialResId)).into(holder.image);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The dial list stores its position under pref_clock_dial, the same key
                    // initViews reads on the next launch.
                    dialImage.setImageResource(resourceIds[holder.getAdapterPosition()]);
                    Prefs.putInt("pref_clock_dial", holder.getAdapterPosition(), activity);
                }
            });
        }

        @Override
        public int getItemCount() {
            return resourceIds.length;
        }
    }
}
