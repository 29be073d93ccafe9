/*
 * Lets the user pick a clock dial, a hand style and a digit style from three horizontal image
 * lists, and shows the current pick of each in its own preview image. Start-up reads the three
 * stored positions, sets the previews from the AppLinks resource arrays and scrolls each list to
 * its position. Tapping a row updates that preview and stores the row's index at once, under the
 * same key that start-up read. The three tab buttons choose which single list is visible, and
 * Back, Save and the system back key each try an interstitial ad and then finish.
 */
package paris.black.clock.lwp.ui;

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

import paris.black.clock.lwp.commune.AppLinks;
import paris.black.clock.lwp.commune.ClockBitmaps;
import paris.black.clock.lwp.commune.Prefs;
import paris.cross.clock.lwp.R;

/**
 * One activity serves as the click listener for the back, save and tab buttons, and onClick tells
 * them apart by view id.
 */
public class ClockSelectionActivity extends Activity implements View.OnClickListener{
    ImageView backButton,backgroundImage;
    TextView dialTab,handTab,digitTab;
    RecyclerView dialList,handList,digitList;
    DialAdapter dialAdapter;
    HandAdapter handAdapter;
    DigitAdapter digitAdapter;
    /**
     * Used here only to get the background drawable resource id for the backdrop.
     */
    ClockBitmaps clockHelper;
    /**
     * Set to this in onCreate before any helper, adapter or Prefs call, which all take it as their
     * Context.
     */
    Activity activity;
    ImageView dialPreview,handPreview,digitPreview;
    TextView saveButton;
    AdView adView;
    AdRequest adRequest;
    /**
     * Created only in loadAds when IS_ADS_LOADED is true, and otherwise left null.
     */
    private InterstitialAd interstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, or the window rejects the
        // request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.
                LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.odxcdhssxl);
        activity=this;
        // A single AdRequest is built here and reused for both the banner and the interstitial.
        adRequest = new AdRequest.Builder().build();
        clockHelper=new ClockBitmaps(activity);
        initViews();
        loadAds();
    }

    private void initViews() {
        adView = (AdView) findViewById(R.id.my_adsview);
        backButton= (ImageView) findViewById(R.id.btn_back_clockselection);
        saveButton= (TextView) findViewById(R.id.btn_save_clockselection);
        backgroundImage= (ImageView) findViewById(R.id.img_bg_clockselection);
        dialPreview= (ImageView) findViewById(R.id.img_dial_change);
        handPreview= (ImageView) findViewById(R.id.img_hand_change);
        digitPreview= (ImageView) findViewById(R.id.img_digit_change);
        dialTab= (TextView) findViewById(R.id.btn_dial_clockselection);
        handTab= (TextView) findViewById(R.id.btn_hand_clockselection);
        digitTab= (TextView) findViewById(R.id.btn_dt_clockselection);
        dialList= (RecyclerView) findViewById(R.id.recycleview_dial);
        handList= (RecyclerView) findViewById(R.id.recycleview_hand);
        digitList= (RecyclerView) findViewById(R.id.recycleview_digit);
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        dialTab.setOnClickListener(this);
        handTab.setOnClickListener(this);
        digitTab.setOnClickListener(this);
        int img=clockHelper.getBackgroundResId();
        backgroundImage.setBackgroundResource(img);
        // The stored positions index the AppLinks arrays directly, so each must lie within its
        // array's length. For example, if pref_clock_dial holds 2, the dial preview shows
        // dialResources[2] and the dial list scrolls to row 2.
        int currentPosDial=Prefs.getInt("pref_clock_dial",activity);
        int currentPosHand=Prefs.getInt("pref_hand_style_posittion",activity);
        int currentPosDigit=Prefs.getInt("pref_digit_style_posittion",activity);
        dialPreview.setImageResource(AppLinks.dialResources[currentPosDial]);
        handPreview.setImageResource(AppLinks.handResources[currentPosHand]);
        digitPreview.setImageResource(AppLinks.digitResources[currentPosDigit]);
        // An empty resource array leaves its list with no layout manager and no adapter, so that
        // list shows nothing.
        if (AppLinks.dialResources.length!=0) {
            dialAdapter = new DialAdapter(activity, AppLinks.dialResources);
            dialList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            dialList.setAdapter(dialAdapter);
            // scrollToPosition only brings the stored pick into view; nothing marks that row as
            // selected.
            dialList.scrollToPosition(currentPosDial);
        }
        if (AppLinks.handResources.length!=0) {
            handAdapter = new HandAdapter(activity, AppLinks.handResources);
            handList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            handList.setAdapter(handAdapter);
            handList.scrollToPosition(currentPosHand);
        }
        if (AppLinks.digitResources.length!=0) {
            digitAdapter = new DigitAdapter(activity, AppLinks.digitResources);
            digitList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            digitList.setAdapter(digitAdapter);
            digitList.scrollToPosition(currentPosDigit);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back_clockselection:
                showInterstitial();
                finish();
                break;
            // Save writes no preference itself, because each tap in a list has already stored its
            // index; it only confirms and leaves.
            case R.id.btn_save_clockselection:
                Toast.makeText(activity,"Clock Theme Set Successfully",Toast.LENGTH_SHORT).show();
                showInterstitial();
                finish();
                break;
            // Each tab case leaves exactly one of the three lists visible. Which list shows before
            // any tab is pressed comes from the layout, since this code sets no initial
            // visibility.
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
        // The default back handling already finishes the activity; the interstitial is still tried
        // after it, and finish is called again.
        super.onBackPressed();
        showInterstitial();
        finish();
    }

    private void loadAds() {
        // With the IS_ADS_LOADED resource flag false, no banner or interstitial is requested and
        // interstitialAd stays null.
        if (getResources().getBoolean(R.bool.IS_ADS_LOADED)) {
            adView.loadAd(adRequest);
            // The banner is hidden when loading fails and shown once an ad arrives, so the ad area
            // takes no space without an ad.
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
            // The listener does nothing, so the interstitial appears only when showInterstitial
            // finds it already loaded.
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
     * Checks the same flag as loadAds, which guarantees interstitialAd was created before isLoaded
     * is called. If the ad has not loaded yet, nothing is shown and the caller finishes anyway.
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
        // The banner is paused before super.onPause, resumed after super.onResume and destroyed
        // before super.onDestroy; the null checks cover a banner view that was never found.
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
     * An inner, non-static class, so its click handler can update the activity's dialPreview. It
     * shows one row per entry of the resource id array it was given.
     */
    public class DialAdapter extends RecyclerView.Adapter<DialAdapter. DialHolder>{
        Activity activity;
        int[] dialStyles;
        public DialAdapter(Activity activity, int[] dialStyles) {
            this.activity=activity;
            this.dialStyles=dialStyles;
        }
        @Override
        public DialHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with the parent and false sizes the row from the parent's layout params
            // but leaves attaching it to the RecyclerView.
            View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.rwitexcjdx,parent,false);
            DialHolder vh=new DialHolder(v);
            return vh;
        }
        @Override
        public int getItemCount() {
            return dialStyles.length;
        }

        @Override
        public void onBindViewHolder(final DialHolder holder, final int position) {
            int icon=dialStyles[position];
            // Glide loads the drawable resource id into the row image on each bind, so reused
            // holders always get the current row's picture.
            Glide.with(activity).load(icon).into(holder.image);
            // The click reads its index from holder.getAdapterPosition() when the tap happens, not from the
            // position captured at bind time. The same index drives both the preview and the
            // stored preference.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialPreview.setImageResource(dialStyles[holder.getAdapterPosition()]);
                    // Uses the same pref_clock_dial key that initViews reads, so the pick is
                    // restored the next time this screen opens.
                    Prefs.putInt("pref_clock_dial",holder.getAdapterPosition(),activity);
                }
            });
        }

        /**
         * Caches the row's ImageView once per holder, so binding does not search the row view
         * again.
         */
        public class DialHolder extends RecyclerView.ViewHolder{
            protected ImageView image;
            public DialHolder(View itemView) {
                super(itemView);
                image= (ImageView) itemView.findViewById(R.id.img_dial_row);
            }
        }
    }
    /**
     * Works like DialAdapter, but drives handPreview and stores its index under
     * pref_hand_style_posittion.
     */
    public class HandAdapter extends RecyclerView.Adapter<HandAdapter. HandHolder>{
        Activity activity;
        int[] handStyles;
        public HandAdapter(Activity activity, int[] handStyles) {
            this.activity=activity;
            this.handStyles=handStyles;
        }
        @Override
        public HandHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.rwitexsdfrx,parent,false);
            HandHolder vh=new HandHolder(v);
            return vh;
        }
        @Override
        public int getItemCount() {
            return handStyles.length;
        }

        @Override
        public void onBindViewHolder(final HandHolder holder, final int position) {
            int icon=handStyles[position];
            Glide.with(activity).load(icon).into(holder.image);
            // As in DialAdapter, the index is taken from getAdapterPosition at tap time and used
            // for both the preview and the stored preference.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handPreview.setImageResource(handStyles[holder.getAdapterPosition()]);
                    Prefs.putInt("pref_hand_style_posittion",holder.getAdapterPosition(),activity);
                }
            });
        }

        public class HandHolder extends RecyclerView.ViewHolder{
            protected ImageView image;
            public HandHolder(View itemView) {
                super(itemView);
                image= (ImageView) itemView.findViewById(R.id.img_hand_row);
            }
        }
    }
    /**
     * Works like HandAdapter and inflates the same row layout, but drives digitPreview and stores
     * its index under pref_digit_style_posittion.
     */
    public class DigitAdapter extends RecyclerView.Adapter<DigitAdapter. DigitHolder>{
        Activity activity;
        int[] digitStyles;
        public DigitAdapter(Activity activity, int[] digitStyles) {
            this.activity=activity;
            this.digitStyles=digitStyles;
        }
        @Override
        public DigitHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.rwitexsdfrx,parent,false);
            DigitHolder vh=new DigitHolder(v);
            return vh;
        }
        @Override
        public int getItemCount() {
            return digitStyles.length;
        }

        @Override
        public void onBindViewHolder(final DigitHolder holder, final int position) {
            int icon=digitStyles[position];
            Glide.with(activity).load(icon).into(holder.image);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    digitPreview.setImageResource(digitStyles[holder.getAdapterPosition()]);
                    Prefs.putInt("pref_digit_style_posittion",holder.getAdapterPosition(),activity);
                }
            });
        }

        public class DigitHolder extends RecyclerView.ViewHolder{
            protected ImageView image;
            public DigitHolder(View itemView) {
                super(itemView);
                // Looks up img_hand_row because the row comes from the same layout that
                // HandAdapter inflates.
                image= (ImageView) itemView.findViewById(R.id.img_hand_row);
            }
        }
    }

}
