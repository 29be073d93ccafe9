/*
 * Lets the user pick a clock background from a horizontal strip of thumbnails. Each tap previews
 * the choice on a full-screen image and saves the tapped index to preferences at once. onCreate
 * builds the shared ad request and the bitmap helper, then initViews wires the list and buttons,
 * and initAds loads a banner and an interstitial when the IS_ADS_LOADED resource flag is true.
 * Save, the back button and the system back key all leave through showInterstitial and finish, so
 * the choice is already stored before any of them runs, and none of them reverts it.
 */
package paris.cross.clock.lwp.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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

public class BackgroundPickerActivity extends AppCompatActivity implements View.OnClickListener {

    Activity activity;
    RecyclerView recyclerView;
    WallpaperBitmaps bitmapLoader;
    BackgroundAdapter adapter;
    ImageView backgroundView;
    ImageView backButton;
    TextView saveButton;
    AdView adView;
    AdRequest adRequest;
    /**
     * Created only inside initAds when IS_ADS_LOADED is true, so it stays null otherwise;
     * showInterstitial checks the same flag before touching it.
     */
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both window calls come before setContentView, because the platform rejects a window
        // feature requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.xcdhibxl);
        activity = this;
        // One request object is built here and reused for both the banner and the interstitial in
        // initAds.
        adRequest=new AdRequest.Builder().build();

        // Created before initViews because initViews asks it for the background resource to
        // preview first.
        bitmapLoader = new WallpaperBitmaps(activity);
        initViews();
        initAds();
    }

    private void initViews() {
        adView = (AdView) findViewById(R.id.my_adsview);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview_bglist);
        backgroundView = (ImageView) findViewById(R.id.imageview_bg);
        backButton = (ImageView) findViewById(R.id.btn_back_bg);
        saveButton = (TextView) findViewById(R.id.btn_save_bg);

        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        // The preview starts on the resource the helper reports, before any thumbnail is tapped.
        int backgroundId = bitmapLoader.getBackgroundResId();
        backgroundView.setBackgroundResource(backgroundId);

        // With an empty id array, no adapter or layout manager is set and the strip shows nothing;
        // only the two buttons then respond.
        if (AppActions.backgroundIds.length != 0) {
            adapter = new BackgroundAdapter(activity, AppActions.backgroundIds);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Adapter over the resource ids in AppActions.backgroundIds, where row i shows and selects
     * backgroundIds[i]. It writes straight to the outer screen's backgroundView, so it depends on
     * being an inner class of this activity.
     */
    public class BackgroundAdapter extends RecyclerView.Adapter {

        Activity activity;
        int[] backgroundIds;

        public BackgroundAdapter(Activity activity, int[] backgroundIds) {
            this.activity = activity;
            this.backgroundIds = backgroundIds;
        }

        /**
         * The row is inflated with attachToRoot false because RecyclerView attaches rows itself.
         */
        public BackgroundViewHolder inflateItem(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.okltpsads, parent, false);
            BackgroundViewHolder dataObjectHolder = new BackgroundViewHolder(v);
            return dataObjectHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((BackgroundViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return backgroundIds.length;
        }

        /**
         * Glide loads the drawable resource id into the row's thumbnail, and the click listener is
         * replaced each time the holder is rebound.
         */
        public void bindItem(final BackgroundViewHolder holder, int position) {

            final int id = backgroundIds[position];
            Glide.with(activity).load(id).into(holder.thumbnail);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read from the holder at click time rather than captured from
                    // position, so a row that has moved since binding still maps to its current
                    // id.
                    int bgId = backgroundIds[holder.getAdapterPosition()];
                    backgroundView.setBackgroundResource(bgId);
                    // Stores the index into backgroundIds, not the resource id; for example,
                    // tapping the third thumbnail writes 2.
                    PrefUtils.setIntPref("pref_background_posittion",holder.getAdapterPosition(),activity);
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateItem(parent, viewType);
        }

        class BackgroundViewHolder extends RecyclerView.ViewHolder {
            ImageView thumbnail;

            BackgroundViewHolder(View view) {
                super(view);
                thumbnail = (ImageView) view.findViewById(R.id.img_bg_row);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save_bg:
                // The toast only confirms; the preference was already written when the thumbnail
                // was tapped.
                Toast.makeText(activity, "Clock Background Set Successfully", Toast.LENGTH_SHORT).show();
                showInterstitial();
                finish();
                break;
            case R.id.btn_back_bg:
                showInterstitial();
                finish();
                break;
        }
    }

    /**
     * super.onBackPressed already starts finishing the activity, and the interstitial is shown
     * afterwards if one has loaded.
     */
    public void onBackPressed() {
        super.onBackPressed();
        showInterstitial();
        finish();
    }

    private void initAds() {
        // With the flag false, neither ad is requested, the banner keeps its layout visibility and
        // interstitialAd stays null.
        if (getResources().getBoolean(R.bool.IS_ADS_LOADED)) {
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // A failed banner is removed from layout so it takes no space, and it is shown
                    // again once an ad arrives.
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
            // These callbacks do nothing; readiness is checked later through isLoaded.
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
     * Shows the interstitial only if it has finished loading; otherwise the caller finishes
     * without an ad and does not wait.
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
        // The banner is paused before the framework's own pause step, resumed after its resume
        // step, and destroyed before super.onDestroy.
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
}
