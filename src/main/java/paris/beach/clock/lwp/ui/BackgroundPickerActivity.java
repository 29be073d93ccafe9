/*
 * Lets the user pick the clock's background from a horizontal strip of thumbnails, with a
 * full-size preview and banner and interstitial ads. onCreate builds the ad request and the
 * WallpaperBitmaps loader, then initViews, then initAds. initViews shows the current background
 * and fills the strip from AppActions.backgrounds. Tapping a thumbnail updates the preview and
 * writes the chosen position to preferences at once. The back and save buttons only try to show
 * the interstitial and close the screen.
 */
package paris.beach.clock.lwp.ui;

import android.app.Activity;
import android.content.Context;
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

/**
 * Implements OnClickListener itself so the back and save buttons share the single onClick switch.
 */
public class BackgroundPickerActivity extends AppCompatActivity implements View.OnClickListener{
    RecyclerView backgroundList;
    Activity activity;
    /**
     * Created in onCreate before initViews, because initViews asks it for the current background
     * resource.
     */
    WallpaperBitmaps imageLoader;
    BackgroundAdapter adapter;
    ImageView backgroundPreview;
    ImageView backButton;
    TextView saveButton;
    AdRequest adRequest;
    AdView adView;
    /**
     * Stays null unless the IS_ADS_LOADED resource flag is true, since only initAds creates it
     * under that flag.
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

        // One request object is built here and reused for both the banner and the interstitial in
        // initAds.
        adRequest = new AdRequest.Builder()
                .build();

        imageLoader = new WallpaperBitmaps(activity);
        initViews();
        // Runs after initViews because it uses adView, which initViews looks up.
        initAds();
    }
    private void initViews(){
        adView = (AdView)findViewById(R.id.my_adsview);
        backgroundList = (RecyclerView)findViewById(R.id.recycleview_bglist);
        backgroundPreview = (ImageView) findViewById(R.id.imageview_bg);
        backButton = (ImageView)findViewById(R.id.btn_back_bg);
        saveButton = (TextView)findViewById(R.id.btn_save_bg);
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        // The preview starts with whatever background WallpaperBitmaps reports, before the user
        // taps anything.
        int backgroundId = imageLoader.getBackgroundResId();
        backgroundPreview.setBackgroundResource(backgroundId);
        int[] backgrounds = AppActions.backgrounds;

        // With an empty array no adapter or layout manager is set, so the strip shows nothing and
        // no taps are possible.
        if (backgrounds.length != 0){
            adapter = new BackgroundAdapter(activity, backgrounds);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            backgroundList.setLayoutManager(linearLayoutManager);
            backgroundList.setAdapter(adapter);
        }
    }

    /**
     * Neither branch writes a preference, because the choice was already stored when the thumbnail
     * was tapped; "save" only confirms with a toast and leaves.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back_bg:
                // The interstitial is shown only if it finished loading; finish runs either way.
                showInterstitial();
                finish();
                break;
            case R.id.btn_save_bg:
                Toast.makeText(activity, "Clock Background Set Successfully", Toast.LENGTH_SHORT).show();
                showInterstitial();
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The base call already finishes the activity; the interstitial is tried afterwards.
        super.onBackPressed();
        showInterstitial();
        finish();
    }
    /**
     * The banner is hidden when it fails to load and shown when it loads. The interstitial gets
     * empty listeners, so its load result is only checked later through isLoaded.
     */
    private void initAds(){
        if (getResources().getBoolean(R.bool.IS_ADS_LOADED)){
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener(){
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
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.INTRESTITIAL_AD_PUB_ID));
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new AdListener(){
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
     * Repeats the IS_ADS_LOADED check so interstitialAd is never touched when initAds did not
     * create it.
     */
    private void showInterstitial(){
        if (getResources().getBoolean(R.bool.IS_ADS_LOADED)){
            if (interstitialAd.isLoaded())
                interstitialAd.show();
        }
    }
    /**
     * adView is paused before the base onPause and resumed after the base onResume, so it runs
     * only while the activity is in the foreground.
     */
    @Override
    public void onPause() {
        if (adView != null)
            adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null)
            adView.resume();
    }

    @Override
    public void onDestroy() {
        if (adView != null)
            adView.destroy();
        super.onDestroy();
    }

    /**
     * Inner, non-static class, so item clicks can change the outer activity's backgroundPreview
     * directly.
     */
    public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.BackgroundViewHolder>{
        Activity activity;
        int[] backgrounds;
        /**
         * The array is kept by reference, so item positions are indexes into AppActions.backgrounds.
         */
        public BackgroundAdapter(Activity activity, int[] backgrounds) {
            this.activity = activity;
            this.backgrounds = backgrounds;
        }
        @Override
        public BackgroundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with attachToRoot false because the RecyclerView attaches each row itself.
            View view = inflater.inflate(R.layout.okltpsads, parent, false);
            return new BackgroundViewHolder(view);
        }
        @Override
        public int getItemCount() {
            return backgrounds.length;
        }

        @Override
        public void onBindViewHolder(final BackgroundViewHolder holder, int
                position) {
            // The int resource id is boxed so Glide loads it as a drawable resource, not as a
            // plain number.
            int resId = backgrounds[position];
            Glide.with(activity).load(Integer.valueOf(resId)).into(holder.image);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read again when the click happens rather than captured at
                    // bind time, so a recycled holder uses the index of the item it currently
                    // shows.
                    int resId = backgrounds[holder.getAdapterPosition()];
                    backgroundPreview.setBackgroundResource(resId);
                    // The position is stored, not the resource id, so the saved choice depends on
                    // the order of AppActions.backgrounds.
                    PrefUtils.setIntPref("pref_background_posittion", holder.getAdapterPosition(), activity);
                }
            });
        }
        class BackgroundViewHolder extends RecyclerView.ViewHolder{
            ImageView image;
            BackgroundViewHolder(View v) {
                super(v);
                image = (ImageView)v.findViewById(R.id.img_bg_row);
            }
        }
    }
}
