/*
 * Lets the user pick the clock wallpaper's background from a horizontal list of drawable
 * resources, with a full-size preview above it. When the IS_ADS_LOADED flag is on, it also shows a
 * banner ad and, on leaving, an interstitial ad. Tapping a list item updates the preview and
 * stores the item's position in preferences straight away, so the Save button only confirms and
 * closes. onCreate must build adRequest and clockBitmaps before initViews and initAds, because
 * initViews reads clockBitmaps and initAds reads adRequest.
 */
package paris.black.clock.lwp.ui;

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

public class BackgroundChooserActivity extends AppCompatActivity implements View.OnClickListener{

    Activity activity;
    AdRequest adRequest;
    RecyclerView recyclerView;
    AdView adView;
    ImageView backgroundView;
    ImageView backButton;
    TextView saveButton;
    ClockBitmaps clockBitmaps;
    BackgroundAdapter adapter;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView; Android rejects feature
        // requests once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_background_chooser);
        activity = this;
        // One request object is reused for both the banner and the interstitial.
        adRequest = new AdRequest.Builder().build();
        clockBitmaps = new ClockBitmaps(activity);
        initViews();
        initAds();
    }

    private void initViews() {
        adView  = (AdView) findViewById(R.id.my_adsview);

        recyclerView = (RecyclerView) findViewById(R.id.recycleview_bglist);
        backgroundView = (ImageView)  findViewById(R.id.imageview_bg);
        backButton = (ImageView) findViewById(R.id.btn_back_bg);
        saveButton = (TextView) findViewById(R.id.btn_save_bg);

        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        // The preview starts on the background currently chosen, as resolved by ClockBitmaps,
        // rather than on the first list item.
        int resId = clockBitmaps.getBackgroundResId();
        backgroundView.setBackgroundResource(resId);

        // With an empty image array no adapter is set, so the list shows nothing to choose while
        // the preview still shows the current background.
        if (AppLinks.backgroundImages.length != 0) {
            adapter = new BackgroundAdapter(activity, AppLinks.backgroundImages);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back_bg:
                showInterstitial();
                finish();
                break;
            // The selection was already written by the list item's click handler; this branch
            // stores nothing itself.
            case R.id.btn_save_bg:
                Toast.makeText(activity,"Clock Background Set Successfully",Toast.LENGTH_SHORT).show();
                showInterstitial();
                finish();
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // The base call already finishes the activity; the interstitial is then shown only if it
        // has finished loading.
        super.onBackPressed();
        showInterstitial();
        finish();
    }

    /**
     * When IS_ADS_LOADED is false nothing is loaded and interstitialAd stays null;
     * showInterstitial reads the same flag first, so it never touches the null field.
     */
    private void initAds() {
        boolean isEnable = getResources().getBoolean(R.bool.IS_ADS_LOADED);
        if (isEnable) {
            adView.loadAd(adRequest);

            // A failed banner load sets the view to GONE so it takes no layout space, and a
            // successful one makes it visible.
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

            // The interstitial is requested at start so it may be ready by the time the user
            // leaves this screen.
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
        boolean isEnable = getResources().getBoolean(R.bool.IS_ADS_LOADED);
        if (isEnable) {
            // isLoaded is false while the request is pending or after it failed, and then the
            // screen just closes without an ad.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }

    @Override
    public void onPause() {
        // The banner follows the activity: it is paused before the base pause and resumed after
        // the base resume.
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
        // The banner is destroyed before the base onDestroy runs.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Inner class so that item clicks can change the enclosing activity's backgroundView directly;
     * backgrounds holds one drawable resource id per row.
     */
    public class BackgroundAdapter extends RecyclerView.Adapter{

        Activity context;
        int[] backgrounds;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because createHolder is the only source of holders for this adapter.
            bindHolder((BackgroundViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public BackgroundAdapter(Activity context, int[] backgrounds){
            this.context = context;
            this.backgrounds = backgrounds;
        }

        public BackgroundViewHolder createHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_background,parent,false);
            return new BackgroundViewHolder(v);
        }

        @Override
        public int getItemCount() {
            return backgrounds.length;
        }

        public void bindHolder(final BackgroundViewHolder holder, int position) {
            final int background = backgrounds[position];
            // Glide loads the drawable resource id into the row's thumbnail image.
            Glide.with(context).load(background).into(holder.icon);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read again at click time instead of using the bind-time
                    // position, so it matches the row even if the list changed since binding.
                    int resId = backgrounds[holder.getAdapterPosition()];
                    backgroundView.setBackgroundResource(resId);
                    // The stored value is the list index, not the resource id.
                    Prefs.putInt("pref_background_posittion", holder.getAdapterPosition(), context);
                }
            });
        }

        class BackgroundViewHolder extends RecyclerView.ViewHolder{

            ImageView icon;

            BackgroundViewHolder(View v){
                super(v);
                icon = (ImageView) v.findViewById(R.id.img_bg_row);
            }

        }
    }
}
