/*
 * Shows a fullscreen picker where the user chooses a clock background from a horizontal list of
 * drawable resources taken from AppActions.backgroundIds. Tapping a row previews that background
 * on the large image view and writes the row index to preferences at once. The save and back
 * buttons, and the back key, only try to show an interstitial ad and then finish; save also shows
 * a toast. Ads are requested only when the IS_ADS_LOADED resource flag is true. The banner's
 * pause, resume and destroy follow the activity lifecycle.
 */
package paris.beauty.clock.lwp.ui;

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

import paris.beauty.clock.lwp.commune.AppActions;
import paris.beauty.clock.lwp.commune.ClockBitmaps;
import paris.beauty.clock.lwp.commune.PrefHelper;
import paris.cross.clock.lwp.R;

public class BackgroundPickerActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Same object as this, passed as the Context to ClockBitmaps, the adapter, toasts and
     * preference writes.
     */
    Activity activity;
    ClockBitmaps clockBitmaps;

    RecyclerView recyclerView;
    ImageView backgroundView, backButton;
    TextView saveButton;

    AdView adView;
    AdRequest adRequest;


    /**
     * Created only in loadAds when IS_ADS_LOADED is true, otherwise it stays null;
     * showInterstitial checks the same flag before touching it.
     */
    private InterstitialAd interstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.xcdhibxl);
        activity = BackgroundPickerActivity.this;

        // One request is built here and reused for both the banner and the interstitial in
        // loadAds, so it must exist before loadAds runs.
        adRequest = new AdRequest.Builder().build();

        clockBitmaps = new ClockBitmaps(activity);

        // initViews must run before loadAds, which uses the adView it looks up.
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

        // The preview starts from the background ClockBitmaps reports as current, before any row
        // is tapped.
        int bgId = clockBitmaps.getBackgroundResId();
        backgroundView.setBackgroundResource(bgId);



        // With an empty id array no adapter is set, the list stays blank and the adapter field
        // stays null.
        if (AppActions.backgroundIds.length != 0) {

            adapter = new BackgroundAdapter(activity, AppActions.backgroundIds);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);

            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(adapter);

        }


    }

    /**
     * Set only in initViews, and only when there is at least one background id.
     */
    BackgroundAdapter adapter;

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.btn_save_bg:
                // The choice was already stored when a row was tapped, so saving only confirms and
                // leaves.
                Toast.makeText(activity, "Clock Background Set Successfully", Toast.LENGTH_SHORT).show();

                // The interstitial appears only if it has finished loading; finish runs either
                // way, so leaving never waits on an ad.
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
     * Inner, non-static adapter so row clicks can update the activity's backgroundView directly;
     * each row maps to one entry of the resource id array in the same order.
     */
    public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.BackgroundViewHolder> {

        Activity activity;
        int[] backgroundIds;

        public BackgroundAdapter(Activity a, int[] ids) {
            activity = a;
            backgroundIds = ids;
        }


        @Override
        public BackgroundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.okltpsads, parent, false);

            return new BackgroundViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return backgroundIds.length;
        }

        @Override
        public void onBindViewHolder(final BackgroundViewHolder holder, int position) {

            int id = backgroundIds[position];

            // Glide loads the drawable by resource id into the row thumbnail asynchronously.
            Glide.with(activity).load(id).into(holder.image);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The position is read at click time with getAdapterPosition rather than the
                    // bound position, which may be out of date by then.
                    int bgId = backgroundIds[holder.getAdapterPosition()];
                    backgroundView.setBackgroundResource(bgId);

                    // The row index is stored, not the resource id, so it only has meaning against
                    // the same backgroundIds order; tapping the third row stores 2.
                    PrefHelper.setInt("pref_background_posittion", holder.getAdapterPosition(), activity);

                }
            });
        }


        class BackgroundViewHolder extends RecyclerView.ViewHolder {

            ImageView image;

            BackgroundViewHolder(View itemView) {
                super(itemView);

                image = (ImageView) itemView.findViewById(R.id.img_bg_row);

            }
        }
    }






    @Override
    public void onBackPressed() {
        super.onBackPressed();

        showInterstitial();


        finish();
    }


    private void loadAds() {

        // When IS_ADS_LOADED is false, neither the banner nor the interstitial is requested.
        if (activity.getResources().getBoolean(R.bool.IS_ADS_LOADED)) {


            adView.loadAd(adRequest);

            // The banner's visibility follows the result: it is hidden on failure so it takes no
            // space, and shown once an ad arrives.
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




            // One interstitial is created and loaded per activity instance; its listener reacts to
            // nothing, so it is not reloaded after being shown.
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

        if (activity.getResources().getBoolean(R.bool.IS_ADS_LOADED)) {

            // Nothing is shown if the ad has not loaded yet.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }

        }


    }





    @Override
    public void onPause() {
        // The banner pauses before the activity pauses and resumes after it resumes, so it runs
        // only while the activity is in the foreground.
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

    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy() {
        // The banner is destroyed before the activity's own teardown.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }








}
