/*
 * Full-screen picker for a background drawable: a horizontal strip of thumbnails from
 * AppActions.backgroundIds above a large preview. On opening, the preview shows the background
 * ClockBitmapLoader currently reports. Tapping a thumbnail updates the preview and at once stores
 * that thumbnail's position under "pref_background_posittion", so the save button only confirms
 * with a toast. The back button, the save button and the back key all try an interstitial ad and
 * then finish. Banner and interstitial handling use the same resource-gated pattern as
 * AppsActivity.
 */
package paris.birds.clock.lwp.ui;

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

import paris.birds.clock.lwp.commune.AppActions;
import paris.birds.clock.lwp.commune.ClockBitmapLoader;
import paris.birds.clock.lwp.commune.PrefsHelper;
import paris.cross.clock.lwp.R;

public class BackgroundPickerActivity extends AppCompatActivity implements View.OnClickListener {

    RecyclerView recyclerView;

    BackgroundAdapter adapter;
    /**
     * Read once in initViews for the background shown on open.
     */
    ClockBitmapLoader clockAssets;

    Activity activity;

    ImageView backgroundView;
    ImageView backButton;
    TextView saveButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.xcdhibxl);

        activity = this;
        adRequest = new AdRequest.Builder().build();

        // Created before initViews, which reads the current background from it.
        clockAssets = new ClockBitmapLoader(activity);

        initViews();
        loadAds();
    }

    private void initViews() {

        adView = (AdView) findViewById(R.id.my_adsview);

        recyclerView = (RecyclerView) findViewById(R.id.recycleview_bglist);
        backgroundView = (ImageView) findViewById(R.id.imageview_bg);
        backButton = (ImageView) findViewById(R.id.btn_back_bg);
        saveButton = (TextView) findViewById(R.id.btn_save_bg);
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        // The value is used as a drawable resource id, so the preview opens on the background
        // ClockBitmapLoader returns rather than on the first thumbnail.
        int index = clockAssets.getBackgroundResId();
        backgroundView.setBackgroundResource(index);

        int ids[] = AppActions.backgroundIds;
        // With an empty id array, no adapter or layout manager is set and the strip stays empty.
        if (ids.length != 0) {
            adapter = new BackgroundAdapter(activity, ids);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_back_bg:
                showInterstitial();
                finish();
                break;

            case R.id.btn_save_bg:
                // Nothing is written here, because the choice was stored when its thumbnail was
                // tapped; saving without tapping keeps the earlier background.
                Toast.makeText(activity, "Clock Background Set Successfully", Toast.LENGTH_SHORT).show();
                showInterstitial();
                finish();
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
     * An inner, non-static adapter, so item clicks can update the outer activity's backgroundView
     * directly; it holds the drawable ids in display order.
     */
    public class BackgroundAdapter extends RecyclerView.Adapter {

        Activity activity;

        int mDrawable[];

        public BackgroundAdapter(Activity activity, int drawables[]) {
            this.activity = activity;
            this.mDrawable = drawables;
        }

        @Override
        public BackgroundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.okltpsads, parent, false);
            return new BackgroundViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return mDrawable.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder hold, int position) {
            BackgroundViewHolder holder = (BackgroundViewHolder) hold;
            final int drawableId = mDrawable[position];

            // Thumbnails load through Glide so large drawables are not decoded on the
            // UI thread here.
            Glide.with(activity)
                    .load(Integer.valueOf(drawableId))
                    .into(holder.thumbnail);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time, so the id and the stored index
                    // come from the item's current place in the list, not from the position it was
                    // bound at. The stored value is the index into the id array, not the drawable
                    // id: tapping the third thumbnail stores 2.
                    int dirResId = mDrawable[holder.getAdapterPosition()];
                    backgroundView.setBackgroundResource(dirResId);
                    PrefsHelper.putInt("pref_background_posittion", holder.getAdapterPosition(), activity);
                }
            });

        }

        /**
         * Holds the thumbnail view so onBindViewHolder does not look it up on every bind.
         */
        class BackgroundViewHolder extends RecyclerView.ViewHolder {

            ImageView thumbnail;

            BackgroundViewHolder(View view) {
                super(view);
                thumbnail = (ImageView) view.findViewById(R.id.img_bg_row);
            }
        }
    }


    // Admob Implementation

    AdView adView;
    AdRequest adRequest;
    private InterstitialAd interstitialAd;

    /**
     * With IS_ADS_LOADED false, neither ad is requested and interstitialAd stays null.
     */
    private void loadAds() {
        boolean isAdsLoaded = getResources().getBoolean(R.bool.IS_ADS_LOADED);
        if (isAdsLoaded) {
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // Hidden on failure so the layout keeps no empty space for the banner.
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
        boolean isAdsLoaded = getResources().getBoolean(R.bool.IS_ADS_LOADED);
        // Short-circuit order matters here: the flag test keeps a null interstitialAd from being
        // read when ads are off.
        if (isAdsLoaded && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Banner lifecycle follows the activity's: paused before super.onPause, resumed after
     * super.onResume and destroyed before super.onDestroy.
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
}
