/*
 * Full-screen picker for the clock wallpaper's background. bindViews shows the current background,
 * taken from ClockBitmapProvider.getBackgroundResId, and fills a horizontal list with the
 * drawables in AppLinks.backgroundIds. Tapping a thumbnail previews it in the large image and
 * writes its position to the "pref_background_posittion" preference at once. The save button
 * therefore writes nothing itself: it shows a toast and leaves, as the back paths do. Banner and
 * interstitial ads are loaded, shown and tied to the lifecycle in the same way as in AppsActivity.
 */
package paris.buddha.clock.lwp.ui;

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

import paris.buddha.clock.lwp.commune.AppLinks;
import paris.buddha.clock.lwp.commune.ClockBitmapProvider;
import paris.buddha.clock.lwp.commune.Prefs;
import paris.cross.clock.lwp.R;

public class BackgroundPickerActivity extends AppCompatActivity implements View.OnClickListener {

    RecyclerView recyclerView;
    BackgroundAdapter adapter;
    Activity activity;
    AdView adView;
    AdRequest adRequest;
    ImageView backgroundView, backButton;
    TextView saveButton;
    ClockBitmapProvider backgroundHelper;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.xcdhibxl);
        activity = this;
        adRequest = new AdRequest.Builder().build();
        // Created before bindViews, which reads the current background resource id from it.
        backgroundHelper = new ClockBitmapProvider(activity);
        bindViews();
        loadAds();
    }

    private void bindViews() {
        adView = (AdView) findViewById(R.id.my_adsview);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview_bglist);
        backgroundView = (ImageView) findViewById(R.id.imageview_bg);
        backButton = (ImageView) findViewById(R.id.btn_back_bg);
        saveButton = (TextView) findViewById(R.id.btn_save_bg);
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        int bgId = backgroundHelper.getBackgroundResId();
        backgroundView.setBackgroundResource(bgId);
        // With an empty id array, the list gets neither a layout manager nor an adapter and shows
        // nothing.
        if (AppLinks.backgroundIds.length != 0) {
            adapter = new BackgroundAdapter(activity, AppLinks.backgroundIds);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setAdapter(adapter);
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
                // The choice was already saved when the thumbnail was tapped, so save and back
                // both keep the last tapped background.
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


    private void loadAds() {
        // If the flag is false, interstitialAd stays null; showInterstitial tests the same flag
        // before touching it.
        if (getResources().getBoolean(R.bool.IS_ADS_LOADED)) {
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // The banner collapses on a failed load and becomes visible once an ad loads.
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
        if (getResources().getBoolean(R.bool.IS_ADS_LOADED)) {
            // Nothing is shown if the interstitial has not finished loading; the caller finishes
            // anyway.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }

    @Override
    public void onPause() {
        // adView is checked before each lifecycle call that uses it.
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
     * An inner class rather than a static one, so its click handler can update the outer
     * activity's backgroundView directly.
     */
    public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.BackgroundViewHolder> {

        Activity activity;
        int[] backgroundIds;

        public BackgroundAdapter(Activity activity, int[] backgroundIds) {
            this.activity = activity;
            this.backgroundIds = backgroundIds;
        }

        class BackgroundViewHolder extends RecyclerView.ViewHolder {

            ImageView thumbnail;

            BackgroundViewHolder(View view) {
                super(view);
                thumbnail = (ImageView) view.findViewById(R.id.img_bg_row);
            }
        }

        @Override
        public BackgroundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View simpleView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.okltpsads, parent, false);

            return new BackgroundViewHolder(simpleView);
        }

        @Override
        public void onBindViewHolder(final BackgroundViewHolder holder, int position) {

            // The item's position indexes the id array, and Glide loads that drawable resource
            // into the thumbnail.
            final int backgroundId = backgroundIds[position];
            Glide.with(activity).load(backgroundId)
                    .into(holder.thumbnail);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the click happens, not taken from the position
                    // captured at bind time, so a recycled holder uses its current row.
                    final int selectId = backgroundIds[holder.getAdapterPosition()];
                    backgroundView.setBackgroundResource(selectId);
                    // The index is stored, not the resource id, so the saved value keeps its
                    // meaning only while AppLinks.backgroundIds keeps its order.
                    Prefs.putInt("pref_background_posittion", holder.getAdapterPosition(), activity);
                }
            });

        }

        @Override
        public int getItemCount() {
            // One row for each entry in the id array.
            return backgroundIds.length;
        }
    }
}
