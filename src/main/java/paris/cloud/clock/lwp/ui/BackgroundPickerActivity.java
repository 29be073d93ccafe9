/*
 * Lets the user pick the clock background from a horizontal strip of thumbnails, previewing each
 * tap at once on a full-screen image. Thumbnails come from the drawable ids in
 * AppActions.backgroundIds. A tap stores the chosen index in preferences straight away, so the
 * save button only confirms and closes. A banner and an interstitial ad are loaded only when the
 * IS_ADS_LOADED resource flag is true. The interstitial is offered whenever the screen is left
 * through the back key, the back button or the save button.
 */
package paris.cloud.clock.lwp.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.bumptech.glide.RequestManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import paris.cloud.clock.lwp.commune.AppActions;
import paris.cloud.clock.lwp.commune.ClockBitmapLoader;
import paris.cloud.clock.lwp.commune.PrefUtils;
import paris.cross.clock.lwp.R;

public class BackgroundPickerActivity extends AppCompatActivity implements View.OnClickListener {

	RecyclerView backgroundList;
	ImageView backgroundView,backButton;
	TextView saveButton;
    Activity activity;
	/**
	 * Supplies the background resource id that is currently saved, used to seed the preview.
	 */
	ClockBitmapLoader backgroundLoader;
    BackgroundAdapter adapter;
    private InterstitialAd interstitialAd;
    AdView adView;
    AdRequest adRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.xcdhibxl);
        activity = this;
        // Built before initViews and loadAds because loadAds hands this same request to both the
        // banner and the interstitial.
        adRequest = new AdRequest.Builder().build();
        // Must exist before initViews, which asks it for the saved background.
        backgroundLoader = new ClockBitmapLoader(activity);
		initViews();
        loadAds();
	}

	private void initViews(){

        adView = (AdView)findViewById(R.id.my_adsview);
        backgroundList = (RecyclerView) findViewById(R.id.recycleview_bglist);
		backgroundView = (ImageView) findViewById(R.id.imageview_bg);
		backButton = (ImageView) findViewById(R.id.btn_back_bg);
		saveButton = (TextView) findViewById(R.id.btn_save_bg);
		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);

		// The preview starts from the stored choice rather than the first thumbnail.
		int resourceId = backgroundLoader.getBackgroundResId();
		backgroundView.setBackgroundResource(resourceId);

		// With no background ids the method returns before an adapter is attached, so the list
		// stays empty; the back and save buttons still work because their listeners are set above.
		if(AppActions.backgroundIds.length == 0)
			return;
		adapter = new BackgroundAdapter(activity,AppActions.backgroundIds);
		// Horizontal and not reversed, so index 0 sits at the left edge.
		backgroundList.setLayoutManager(new LinearLayoutManager(activity,OrientationHelper.HORIZONTAL,false));
		backgroundList.setAdapter(adapter);

	}
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // The interstitial appears only if it has finished loading; the activity finishes either
        // way.
        showInterstitialAd();
        finish();
    }

    public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_back_bg:
                showInterstitialAd();
                finish();
				break;
			case R.id.btn_save_bg:
				// No preference is written here; the selection was already saved when its
				// thumbnail was tapped.
				Toast.makeText(activity,"Clock Background Set Successfully",Toast.LENGTH_SHORT).show();
                showInterstitialAd();
                finish();
				break;
		}
	}

    private void loadAds(){

        // When this flag is false, neither ad object is created, and interstitialAd stays null.
        // showInterstitialAd checks the same flag, so it never touches the null field.
        if(activity.getResources().getBoolean(R.bool.IS_ADS_LOADED)){
                adView.loadAd(adRequest);
                adView.setAdListener(new com.google.android.gms.ads.AdListener(){

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        // A banner that fails is hidden so that it takes no space in the layout.
                        adView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        adView.setVisibility(View.VISIBLE);
                    }
                });

            // Loaded as soon as the screen opens so that it has time to be ready by the time the
            // user leaves.
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.INTRESTITIAL_AD_PUB_ID));
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener(){
                @Override
                public void onAdLoaded() {
                }
                @Override
                public void onAdFailedToLoad(int errorCode) {
                }
            });
        }

    }

    private void showInterstitialAd(){
        if(activity.getResources().getBoolean(R.bool.IS_ADS_LOADED)){
            // If the ad is not loaded yet, nothing is shown and the caller still finishes.
            if(interstitialAd.isLoaded()){
                interstitialAd.show();
            }
        }

    }

	@Override
	public void onPause() {
		// The banner is paused before the activity itself pauses, and it is resumed only after the
		// activity has resumed.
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
	 * Binds one thumbnail per drawable id. A tap updates the outer activity's backgroundView and
	 * saves the tapped index.
	 */
	public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.BackgroundViewHolder> {

        Activity activity;
        int[] backgroundIds;

        public BackgroundAdapter(Activity context, int[] backgroundIds) {
            this.activity = context;
            this.backgroundIds = backgroundIds;
        }

        @Override
        public BackgroundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.okltpsads, parent, false);

            return new BackgroundViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return backgroundIds.length;
        }

        @Override
        public void onBindViewHolder(final BackgroundViewHolder holder, final int position) {

            int backgroundId = backgroundIds[position];
            // Glide loads the drawable into the thumbnail off the main thread, tied to the
            // activity's lifecycle.
            RequestManager glideRequestManager = Glide.with(activity);
            glideRequestManager.load(backgroundId).into(holder.thumbnail);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is read when the tap happens, so it matches where the row sits
                    // at that moment.
                    int selectedBackground = backgroundIds[holder.getAdapterPosition()];
                    backgroundView.setBackgroundResource(selectedBackground);
                    // The stored value is the index into backgroundIds, not the resource id, so it
                    // only stays meaningful while that array keeps its order.
                    PrefUtils.saveInt("pref_background_posittion", holder.getAdapterPosition(), activity);
                }
            });
        }

        class BackgroundViewHolder extends RecyclerView.ViewHolder {

            ImageView thumbnail;

            BackgroundViewHolder(View itemView) {
                super(itemView);
                thumbnail = (ImageView) itemView.findViewById(R.id.img_bg_row);
            }
        }
    }



}
