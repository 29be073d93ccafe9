/*
 * Shows the wallpaper backgrounds listed in AppActions.backgroundIds as a horizontal strip,
 * previews the one tapped and stores its list position in preferences at once. onCreate builds one
 * AdRequest and a WallpaperBitmaps helper before bindViews and loadAds, since bindViews reads the
 * current background from the helper and loadAds sends the shared request for both the banner and
 * the interstitial. The back button, the save button and system back all try to show the
 * interstitial and then close the screen.
 */
package paris.blue.clock.lwp.ui;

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

import paris.cross.clock.lwp.commune.AppActions;
import paris.cross.clock.lwp.commune.PrefUtils;
import paris.cross.clock.lwp.commune.WallpaperBitmaps;
import paris.cross.clock.lwp.R;

public class BackgroundPickerActivity extends AppCompatActivity
        implements View.OnClickListener {


    Activity activity;
    RecyclerView backgroundList;
    AdView bannerAd;
    ImageView backButton, previewImage;
    TextView saveButton;
    BackgroundAdapter backgroundAdapter;
    AdRequest adRequest;
    /**
     * Supplies the resource id of the background already chosen, so the preview opens on the
     * current choice.
     */
    WallpaperBitmaps backgroundHelper;
    /**
     * Only loadAds creates this, and only when the IS_ADS_LOADED flag is true; otherwise it stays
     * null.
     */
    private InterstitialAd interstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.xcdhibxl);
        activity = this;
        // Both the request and the helper must exist before bindViews and loadAds, which use them.
        adRequest = new AdRequest.Builder().build();
        backgroundHelper = new WallpaperBitmaps(activity);
        bindViews();
        loadAds();
    }

    private void bindViews() {
        bannerAd = (AdView) findViewById(R.id.my_adsview);
        backgroundList = (RecyclerView) findViewById(R.id.recycleview_bglist);
        previewImage = (ImageView) findViewById(R.id.imageview_bg);
        backButton = (ImageView) findViewById(R.id.btn_back_bg);
        saveButton = (TextView) findViewById(R.id.btn_save_bg);
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        int selectedResourceId = backgroundHelper.getBackgroundResId();

        previewImage.setBackgroundResource(selectedResourceId);
        // With an empty id list the RecyclerView gets no layout manager or adapter and shows
        // nothing.
        if (AppActions.backgroundIds.length != 0) {
            backgroundAdapter = new BackgroundAdapter(activity, AppActions.backgroundIds);
            backgroundList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            backgroundList.setAdapter(backgroundAdapter);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back_bg:
                showInterstitial();
                finish();
                break;
            case R.id.btn_save_bg:
                // Save writes nothing itself; the choice was already stored by the item click
                // listener, so this only confirms and leaves.
                Toast.makeText(activity, "Clock Background Set Successfully", Toast.LENGTH_SHORT).show();
                showInterstitial();
                finish();
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // The interstitial is attempted after the default back handling has run.
        super.onBackPressed();
        showInterstitial();
        finish();
    }

    private void loadAds() {
        // The IS_ADS_LOADED resource flag gates all ad work; when false, neither the banner nor
        // the interstitial is loaded.
        if (getResources().getBoolean(R.bool.IS_ADS_LOADED)) {
            bannerAd.loadAd(adRequest);
            bannerAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // A failed banner is removed from the layout with GONE, freeing its space; a
                    // loaded one is made visible.
                    bannerAd.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    bannerAd.setVisibility(View.VISIBLE);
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
                public void onAdFailedToLoad(int i) {
                }

            });
        }
    }

    private void showInterstitial() {
        // The flag is tested first, so a null interstitialAd is never dereferenced; if the ad has
        // not finished loading, nothing is shown and the caller still finishes.
        if (getResources().getBoolean(R.bool.IS_ADS_LOADED) && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onPause() {
        // The banner is paused before super.onPause and resumed after super.onResume, and it is
        // destroyed with the activity.
        if (bannerAd != null)
            bannerAd.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerAd != null)
            bannerAd.resume();
    }

    @Override
    public void onDestroy() {
        if (bannerAd != null)
            bannerAd.destroy();
        super.onDestroy();
    }



    /**
     * An inner, non-static class, so its click handler can reach the activity's previewImage.
     */
    public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.BackgroundViewHolder> {
        class BackgroundViewHolder extends RecyclerView.ViewHolder {
            ImageView thumbnail;

            BackgroundViewHolder(View v) {
                super(v);
                thumbnail = (ImageView) v.findViewById(R.id.img_bg_row);
            }
        }

        int[] backgroundIds;
        Activity activity;

        public BackgroundAdapter(Activity activity, int[] backgroundIds) {
            this.activity = activity;
            this.backgroundIds = backgroundIds;
        }

        @Override
        public BackgroundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.okltpsads, parent, false);
            return new BackgroundViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final BackgroundViewHolder holder, int position) {
            final int id = backgroundIds[position];
            // Glide loads the drawable resource id straight into the row's thumbnail.
            Glide.with(activity).load(id).into(holder.thumbnail);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is read at click time through getAdapterPosition, not from the bound
                    // position, so a recycled holder reports the row it now shows.
                    int resourceId = backgroundIds[holder.getAdapterPosition()];
                    previewImage.setBackgroundResource(resourceId);
                    // Stores the list index, not the resource id, so it depends on the order of
                    // AppActions.backgroundIds staying the same.
                    PrefUtils.setIntPref("pref_background_posittion", holder.getAdapterPosition(), activity);

                }
            });
        }

        @Override
        public int getItemCount() {
            // One row per background id.
            return backgroundIds.length;
        }
    }


}
