/*
 * Lets the user pick a clock background from a horizontal list of drawable resources taken from
 * AppLinks.backgrounds. Tapping a row previews that background in the large image view and stores
 * the row's position in settings at once, so the save and back buttons only close the screen.
 * onCreate builds one AdRequest that the banner and the interstitial share, binds the views, and
 * then loads ads only when the IS_ADS_LOADED resource flag is true. The save button, the back
 * button and system back all try to show the interstitial before finishing, and the banner is
 * paused, resumed and destroyed along with the activity.
 */
package paris.cat.clock.lwp.ui;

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

import paris.cat.clock.lwp.commune.AppLinks;
import paris.cat.clock.lwp.commune.ClockBitmaps;
import paris.cat.clock.lwp.commune.SettingsStore;
import paris.cross.clock.lwp.R;

public class BackgroundPickerActivity extends AppCompatActivity implements View.OnClickListener {
    TextView saveButton;
    ImageView backButton;
    ImageView backgroundView;
    /**
     * Supplies the stored background resource id that the preview shows when the screen opens.
     */
    ClockBitmaps clockImages;
    BackgroundAdapter adapter;
    RecyclerView backgroundList;
    Activity activity;
    AdView adView;
    /**
     * Built once in onCreate before loadAds runs, and reused for both the banner and the
     * interstitial.
     */
    AdRequest adRequest;
    /**
     * Created only inside loadAds when the ads flag is true, so it stays null when ads are off.
     */
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView, or the window rejects the
        // request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.xcdhibxl);
        activity = this;
        adRequest = new AdRequest.Builder().build();
        // Has to exist before initViews, which reads the current background id from it.
        clockImages = new ClockBitmaps(activity);
        initViews();
        loadAds();
    }

    private void initViews() {
        adView = (AdView) findViewById(R.id.my_adsview);
        backgroundList = (RecyclerView) findViewById(R.id.recycleview_bglist);
        backgroundView = (ImageView) findViewById(R.id.imageview_bg);
        backButton = (ImageView) findViewById(R.id.btn_back_bg);
        saveButton = (TextView) findViewById(R.id.btn_save_bg);
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        int backgroundId = clockImages.getBackgroundResId();
        backgroundView.setBackgroundResource(backgroundId);

        // With an empty array no adapter is attached, so the list shows nothing and the preview
        // keeps the stored background.
        if (AppLinks.backgrounds.length != 0) {
            adapter = new BackgroundAdapter(activity, AppLinks.backgrounds);
            backgroundList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            backgroundList.setAdapter(adapter);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save_bg:
                // The choice was already saved when its row was tapped, so this only confirms it
                // and closes the screen.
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        showInterstitial();
        finish();
    }

    private void loadAds() {
        // When this resource flag is false, neither the banner nor the interstitial is requested.
        if (getResources().getBoolean(R.bool.IS_ADS_LOADED)) {
            adView.loadAd(adRequest);
            // The banner is hidden when it fails to load and shown when it loads, so an empty ad
            // slot takes no space.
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

            // The interstitial is preloaded here so it can be shown on exit, and its listener
            // ignores both outcomes.
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId(getString(R.string.INTRESTITIAL_AD_PUB_ID));
            interstitial.loadAd(adRequest);
            interstitial
                    .setAdListener(new AdListener() {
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
     * The flag is checked first, so when ads are off the never-created interstitial is not
     * touched.
     */
    private void showInterstitial() {
        // Show the ad if it's ready
        if (getResources().getBoolean(R.bool.IS_ADS_LOADED) && interstitial.isLoaded()) {
            interstitial.show();
        }
    }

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
     * Binds each background resource id to a thumbnail row, and writes both the preview and the
     * stored position when a row is tapped.
     */
    public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.BackgroundHolder> {
        int[] backgroundIds;
        /**
         * Serves as the Glide context for thumbnails and as the context for SettingsStore writes.
         */
        Activity activity;

        public BackgroundAdapter(Activity context, int[] backgroundIds) {
            this.activity = context;
            this.backgroundIds = backgroundIds;
        }

        @Override
        public BackgroundAdapter.BackgroundHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.okltpsads, parent, false);
            BackgroundAdapter.BackgroundHolder vh = new BackgroundAdapter.BackgroundHolder(v);
            return vh;
        }

        @Override
        public int getItemCount() {
            return backgroundIds.length;
        }

        @Override
        public void onBindViewHolder(final BackgroundAdapter.BackgroundHolder holder, int position) {
            final int backgroundId = backgroundIds[position];
            // Glide loads the drawable by its resource id into the row image off the main thread.
            Glide.with(activity).load(backgroundId).into(holder.image);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not captured at bind time, so it matches
                    // where the row sits now.
                    int backgroundId = backgroundIds[holder.getAdapterPosition()];

                    backgroundView.setBackgroundResource(backgroundId);
                    // Stores the zero-based index rather than the resource id; for example,
                    // tapping the third thumbnail stores 2.
                    SettingsStore.saveInt("pref_background_posittion", holder.getAdapterPosition(), activity);
                }
            });

        }

        class BackgroundHolder extends RecyclerView.ViewHolder {
            ImageView image;

            BackgroundHolder(View view) {
                super(view);
                image = (ImageView) view.findViewById(R.id.img_bg_row);
            }
        }
    }
}
