/*
 * Lets the user pick a clock dial, a hand style and a digit style from three horizontal image
 * lists, each backed by one of the AppActions resource-id arrays. onCreate builds the views, then
 * initViews reads the three saved positions, shows the matching previews and scrolls each list to
 * its saved item, while the tab buttons switch which list is visible. A tap on a list item updates
 * the activity's preview and writes that item's position to its preference at once, so Save and
 * Back only close the screen. Banner and interstitial ads load only when the IS_ADS_LOADED
 * resource flag is true.
 */
package paris.blue.clock.lwp.ui;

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

import paris.cross.clock.lwp.commune.AppActions;
import paris.cross.clock.lwp.commune.PrefUtils;
import paris.cross.clock.lwp.commune.WallpaperBitmaps;
import paris.cross.clock.lwp.R;

public class ClockThemeActivity extends Activity implements View.OnClickListener {

    Activity activity;
    AdView adView;
    AdRequest adRequest;
    ImageView backButton;
    ImageView backgroundImage;
    TextView dialTab, handTab, digitTab;
    RecyclerView dialList, handList, digitList;
    /**
     * Here it is used only to supply the backdrop resource id in initViews.
     */
    WallpaperBitmaps bitmapLoader;
    /**
     * These adapters stay null when their style array is empty, because initViews only creates
     * them for non-empty arrays.
     */
    DialAdapter dialAdapter;
    HandStyleAdapter handAdapter;
    DigitStyleAdapter digitAdapter;
    ImageView dialPreview, handPreview, digitPreview;
    TextView saveButton;
    /**
     * Assigned only inside loadAds when IS_ADS_LOADED is true, so it is null whenever that flag is
     * false.
     */
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the platform throws, so this
        // order is fixed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.odxcdhssxl);
        activity = this;
        // One request object is shared by the banner and the interstitial.
        adRequest = new AdRequest.Builder().build();
        bitmapLoader = new WallpaperBitmaps(activity);
        // initViews must run before loadAds, because loadAds uses the adView that initViews looks
        // up.
        initViews();
        loadAds();
    }

    private void initViews() {

        adView = (AdView) findViewById(R.id.my_adsview);
        backButton = (ImageView) findViewById(R.id.btn_back_clockselection);
        saveButton = (TextView) findViewById(R.id.btn_save_clockselection);
        backgroundImage = (ImageView) findViewById(R.id.img_bg_clockselection);
        dialPreview = (ImageView) findViewById(R.id.img_dial_change);
        handPreview = (ImageView) findViewById(R.id.img_hand_change);
        digitPreview = (ImageView) findViewById(R.id.img_digit_change);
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

        // The backdrop comes from bitmapLoader as a drawable resource id, not a bitmap.
        int bgId = bitmapLoader.getBackgroundResId();
        backgroundImage.setBackgroundResource(bgId);

        // The stored values are array indexes used directly below, so each must lie within its
        // AppActions array. For example, if the third dial was tapped earlier, 2 is stored, the
        // preview shows dialStyles[2], and the dial list scrolls to item 2.
        int dialPosition = PrefUtils.getIntPref("pref_clock_dial",
                activity);
        int handPosition = PrefUtils.getIntPref("pref_hand_style_posittion",
                activity);
        int digitPosition = PrefUtils.getIntPref(
                "pref_digit_style_posittion", activity);

        dialPreview.setImageResource(AppActions.dialStyles[dialPosition]);
        handPreview.setImageResource(AppActions.handStyles[handPosition]);
        digitPreview.setImageResource(AppActions.digitStyles[digitPosition]);

        // With an empty array the list gets no layout manager or adapter and shows nothing.
        if (AppActions.dialStyles.length != 0) {
            dialAdapter = new DialAdapter(activity,
                    AppActions.dialStyles);
            dialList.setLayoutManager(new LinearLayoutManager(activity,
                    LinearLayoutManager.HORIZONTAL, false));
            dialList.setAdapter(dialAdapter);
            // This only scrolls the saved item into view; bindHolder sets no selected state, so
            // the item is not highlighted.
            dialList.scrollToPosition(dialPosition);
        }
        if (AppActions.handStyles.length != 0) {
            handAdapter = new HandStyleAdapter(activity,
                    AppActions.handStyles);
            handList.setLayoutManager(new LinearLayoutManager(activity,
                    LinearLayoutManager.HORIZONTAL, false));
            handList.setAdapter(handAdapter);
            handList.scrollToPosition(handPosition);
        }
        if (AppActions.digitStyles.length != 0) {
            digitAdapter = new DigitStyleAdapter(activity,
                    AppActions.digitStyles);
            digitList.setLayoutManager(new LinearLayoutManager(activity,
                    LinearLayoutManager.HORIZONTAL, false));
            digitList.setAdapter(digitAdapter);
            digitList.scrollToPosition(digitPosition);
        }

    }

    @Override
    public void onClick(View view) {
        // Exactly one of the three lists is visible after any tab tap; the other two are set to
        // GONE so they take no space.
        switch (view.getId()) {
            case R.id.btn_back_clockselection:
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
            // No preference is written here, since each adapter saved its choice when the item was
            // tapped; Save only confirms, offers the interstitial and closes.
            case R.id.btn_save_clockselection:
                Toast.makeText(activity, "Clock Theme Set Successfully",
                        Toast.LENGTH_SHORT).show();
                showInterstitial();
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key leaves the same way as the back button, giving the interstitial a
        // chance to show.
        super.onBackPressed();
        showInterstitial();
        finish();
    }

    private void loadAds() {
        if (getResources().getBoolean(R.bool.IS_ADS_LOADED)) {

            adView.loadAd(adRequest);

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // GONE rather than INVISIBLE, so a failed banner leaves no empty strip in the
                    // layout.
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
            // Both callbacks are empty, so a loaded interstitial waits until showInterstitial is
            // called on leaving the screen.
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

    private void showInterstitial() {
        if (getResources().getBoolean(R.bool.IS_ADS_LOADED)) {
            // The flag is checked first because interstitialAd exists only when the flag is true;
            // if the ad has not finished loading it is simply skipped, with no retry.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }

    @Override
    public void onPause() {
        // The banner is paused before and resumed after the activity's own lifecycle calls, and
        // destroyed before super.onDestroy.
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
     * An inner, non-static class, so its click handler can reach the activity's dialPreview; it
     * keeps the array it was given and reads ids from it by position.
     */
    public class DialAdapter extends RecyclerView.Adapter {

        Activity activity;
        int[] styleResIds;

        public DialAdapter(Activity activity, int[] resIds) {
            this.activity = activity;
            this.styleResIds = resIds;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createHolder(viewGroup, i);
        }

        /**
         * viewType is ignored because every row uses the same layout.
         */
        public DialViewHolder createHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.rwitexcjdx, parent, false);
            DialViewHolder vh = new DialViewHolder(view);
            return vh;

        }

        @Override
        public int getItemCount() {
            return styleResIds.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            // The cast holds because onCreateViewHolder only ever returns a DialViewHolder.
            bindHolder((DialViewHolder) viewHolder, i);
        }

        /**
         * The click reads the position from holder.getAdapterPosition() at tap time instead of using the captured
         * position, because a recycled holder may since show another item.
         */
        public void bindHolder(final DialViewHolder holder, int position) {
            int dialId = styleResIds[position];
            // Glide loads the drawable resource off the main thread; into() replaces any earlier
            // request on a recycled image view, so a row never ends up with a stale image.
            Glide.with(activity).load(dialId)
                    .into(holder.imageView);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialPreview.setImageResource(styleResIds[holder.getAdapterPosition()]);
                    // This saves the position in the array, not the resource id. Reordering
                    // AppActions.dialStyles changes which dial a saved value refers to.
                    PrefUtils.setIntPref("pref_clock_dial",
                            holder.getAdapterPosition(), activity);

                }
            });
        }

        public class DialViewHolder extends RecyclerView.ViewHolder {
            protected ImageView imageView;

            public DialViewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView
                        .findViewById(R.id.img_dial_row);

            }

        }

    }

    /**
     * Same pattern as DialAdapter, for hand styles; the position it saves under
     * pref_hand_style_posittion is the one initViews reads back to set handPreview and scroll
     * handList.
     */
    public class HandStyleAdapter extends RecyclerView.Adapter {

        Activity activity;
        int[] styleResIds;

        public HandStyleAdapter(Activity activity, int[] resIds) {
            this.activity = activity;
            this.styleResIds = resIds;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createHolder(viewGroup, i);
        }

        public HandViewHolder createHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.rwitexsdfrx, parent, false);
            HandViewHolder vh = new HandViewHolder(view);
            return vh;

        }

        @Override
        public int getItemCount() {
            return styleResIds.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            bindHolder((HandViewHolder) viewHolder, i);
        }

        public void bindHolder(final HandViewHolder holder, int position) {
            int handStyleId = styleResIds[position];
            Glide.with(activity).load(handStyleId)
                    .into(holder.imageView);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handPreview.setImageResource(styleResIds[holder.getAdapterPosition()]);
                    // Tapping the first hand row stores 0, so the next time the screen opens
                    // handPreview shows handStyles[0].
                    PrefUtils.setIntPref("pref_hand_style_posittion",
                            holder.getAdapterPosition(), activity);

                }
            });
        }

        public class HandViewHolder extends RecyclerView.ViewHolder {
            protected ImageView imageView;

            public HandViewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView
                        .findViewById(R.id.img_hand_row);

            }

        }

    }

    /**
     * Same pattern again for digit styles; it inflates the same row layout as HandStyleAdapter.
     */
    public class DigitStyleAdapter extends RecyclerView.Adapter {

        Activity activity;
        int[] styleResIds;

        public DigitStyleAdapter(Activity activity, int[] resIds) {
            this.activity = activity;
            this.styleResIds = resIds;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createHolder(viewGroup, i);
        }

        public DigitViewHolder createHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.rwitexsdfrx, parent, false);
            DigitViewHolder vh = new DigitViewHolder(view);
            return vh;

        }

        @Override
        public int getItemCount() {
            return styleResIds.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            bindHolder((DigitViewHolder) viewHolder, i);
        }

        public void bindHolder(final DigitViewHolder holder, int position) {
            int digitStyleId = styleResIds[position];
            Glide.with(activity).load(digitStyleId)
                    .into(holder.imageView);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    digitPreview.setImageResource(styleResIds[holder
                            .getAdapterPosition()]);
                    // Like the other lists, this stores the position. The digit preview uses the
                    // same index into AppActions.digitStyles.
                    PrefUtils.setIntPref("pref_digit_style_posittion",
                            holder.getAdapterPosition(), activity);

                }
            });
        }

        public class DigitViewHolder extends RecyclerView.ViewHolder {
            protected ImageView imageView;

            public DigitViewHolder(View itemView) {
                super(itemView);
                // The id is the hand row's one because this holder uses the row layout it shares
                // with the hand list.
                imageView = (ImageView) itemView
                        .findViewById(R.id.img_hand_row);

            }

        }

    }

}
