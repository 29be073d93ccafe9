/*
 * Lets the user pick the clock's background from a horizontal strip of thumbnails built from
 * AppLinks.backgroundImages. onCreate builds the ad request and the ClockBitmaps helper. It then
 * calls initViews, which shows the current background in a large preview and wires the strip, and
 * loadAds, which starts the banner and the interstitial. Tapping a thumbnail updates the preview
 * and writes its list position to Prefs at once. The save button, the back button and the back key
 * only show the interstitial if one is ready and then close the screen, while the banner is
 * paused, resumed and destroyed along with the activity.
 */
package paris.boat.clock.lwp.ui;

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

import paris.black.clock.lwp.commune.AppLinks;
import paris.black.clock.lwp.commune.ClockBitmaps;
import paris.black.clock.lwp.commune.Prefs;
import paris.cross.clock.lwp.R;

public class BackgroundPickerActivity extends AppCompatActivity implements View.OnClickListener {

    RecyclerView backgroundList;
    BackgroundAdapter backgroundAdapter;
    Activity activity;
    ImageView preview;
    ImageView backButton;
    TextView saveButton;
    ClockBitmaps backgroundHelper;
    AdView bannerAd;
    AdRequest adRequest;
    private InterstitialAd interstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, which is why both window
        // calls come before the layout is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.xcdhibxl);
        // Kept so the adapter and its click listeners can use this activity as their context.
        activity = this;

        // One request object is reused for both the banner and the interstitial in loadAds.
        adRequest = new AdRequest.Builder().build();
        // Must exist before initViews, which asks it for the background resource to preview.
        backgroundHelper = new ClockBitmaps(activity);
        initViews();
        loadAds();
    }


    private void initViews() {
        bannerAd = (AdView) findViewById(R.id.my_adsview);
        backgroundList = (RecyclerView) findViewById(R.id.recycleview_bglist);
        preview = (ImageView) findViewById(R.id.imageview_bg);
        backButton = (ImageView) findViewById(R.id.btn_back_bg);
        saveButton = (TextView) findViewById(R.id.btn_save_bg);
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        // The preview starts from whatever background ClockBitmaps reports now, so reopening the
        // screen shows the current choice.
        int backgroundId = backgroundHelper.getBackgroundResId();
        preview.setBackgroundResource(backgroundId);

        // With an empty image array no adapter or layout manager is set, so the strip stays empty.
        if (AppLinks.backgroundImages.length != 0)
        {

            backgroundAdapter = new BackgroundAdapter(activity, AppLinks.backgroundImages);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            backgroundList.setLayoutManager(layoutManager);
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

            // Nothing is written here; the choice was already stored when its thumbnail was
            // tapped, so this branch only confirms and leaves.
            case R.id.btn_save_bg:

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

    private void loadAds()
    {
        // IS_ADS_LOADED gates all ad work; when it is false neither ad is loaded and
        // interstitialAd stays unset.
        if(getResources().getBoolean(R.bool.IS_ADS_LOADED))
        {

            bannerAd.loadAd(adRequest);
            // Banner visibility follows the load result: it is hidden on failure and shown once an
            // ad arrives.
            bannerAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);

                    bannerAd.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    bannerAd.setVisibility(View.VISIBLE);
                }
            });

            // Loaded on entry so it may be ready by the time the user leaves; showInterstitial
            // only shows it once loading has finished.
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
        // Show the ad if it's ready
        if(getResources().getBoolean(R.bool.IS_ADS_LOADED))
        {

            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }

        }
    }

    @Override
    public void onPause() {
        // The banner is paused before super and resumed after it, so ad work follows the screen
        // being in front.
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }

    /**
     * Called before the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        // The banner is torn down before the activity goes, so it releases its resources with the
        // screen.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }


    /**
     * Adapter for the thumbnail strip, with one row per resource id in backgroundIds; each row's
     * image and click handler are set in bindRow.
     */
    public class BackgroundAdapter extends RecyclerView.Adapter
    {

        Activity activity;
        int[] backgroundIds;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder v, int i) {
            // The cast holds because rows are made only by createHolder, which always returns a
            // BackgroundViewHolder.
            bindRow((BackgroundViewHolder) v, i);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createHolder(viewGroup, i);
        }


        public BackgroundAdapter(Activity activity, int[] backgroundIds) {
            this.activity = activity;
            this.backgroundIds = backgroundIds;
        }


        public BackgroundViewHolder createHolder(ViewGroup viewGroup, int i) {

            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.okltpsads, viewGroup, false);
            return new BackgroundViewHolder(itemView);

        }

        @Override
        public int getItemCount() {
            return backgroundIds.length;
        }

        public void bindRow(final BackgroundViewHolder holder, int i) {


            final int bgId = backgroundIds[i];

            // Glide loads the drawable resource id asynchronously into the row's thumbnail.
            Glide.with(activity).load(bgId).into(holder.thumbnail);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // The position is read at tap time rather than captured from i, because a
                    // recycled holder may have been rebound to another row; for example, a tap on
                    // the third thumbnail reads backgroundIds[2].
                    int imgId = backgroundIds[holder.getAdapterPosition()];
                    preview.setBackgroundResource(imgId);
                    // Saves the position, not the resource id, so the stored value depends on the
                    // order of AppLinks.backgroundImages.
                    Prefs.putInt("pref_background_posittion", holder.getAdapterPosition(), activity);

                }
            });

        }


        /**
         * Holds the thumbnail view, looked up once per inflated row so that binding does not
         * search the layout again.
         */
        class BackgroundViewHolder extends RecyclerView.ViewHolder {
            ImageView thumbnail;

            BackgroundViewHolder(View view) {
                super(view);
                thumbnail = (ImageView) view.findViewById(R.id.img_bg_row);
            }
        }


    }

}
