/*
 * Lets the user pick a clock background from a horizontal strip of thumbnails built from
 * AppActions.backgroundIds. Each pick is previewed full screen and its list position is stored in
 * Prefs as soon as the thumbnail is tapped. A banner and an interstitial ad are loaded at creation
 * when the IS_ADS_LOADED resource is true. The interstitial is offered whenever the screen is left
 * by the back button, the save button or system back.
 */
package paris.blueeyes.clock.lwp.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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

import paris.blueeyes.clock.lwp.commune.AppActions;
import paris.blueeyes.clock.lwp.commune.ClockBitmaps;
import paris.blueeyes.clock.lwp.commune.Prefs;
import paris.cross.clock.lwp.R;

/**
 * This activity will contains list of backgrounds for the clock
 */
public class BackgroundChooserActivity extends AppCompatActivity implements
		OnClickListener {
	Activity activity;
	RecyclerView backgroundList;
	BackgroundAdapter adapter;
	ImageView backgroundView, backButton;
	TextView saveButton;
	ClockBitmaps resourceProvider;
	AdRequest adRequest;
	AdView adView;
	private InterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call has to stay ahead
		// of the layout inflation below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.xcdhibxl);
		activity = this;
		// One request object is built here and reused for both the banner and the interstitial in
		// loadAds.
		adRequest = new AdRequest.Builder().build();
		// Order matters: resourceProvider must exist before initViews reads the current background
		// id from it, and initViews must run before loadAds, which uses the adView it finds.
		resourceProvider = new ClockBitmaps(activity);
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
		// The preview starts on the background id reported by ClockBitmaps, so the screen opens on
		// the active choice.
		int currentBg = resourceProvider.getBackgroundResId();
		backgroundView.setBackgroundResource(currentBg);
		// With an empty id array no adapter is attached and the strip stays empty, while the
		// preview still shows the current background.
		if (AppActions.backgroundIds.length != 0) {
			adapter = new BackgroundAdapter(activity, AppActions.backgroundIds);
			backgroundList.setLayoutManager(new LinearLayoutManager(activity,
					LinearLayoutManager.HORIZONTAL, false));
			backgroundList.setAdapter(adapter);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back_bg:
			showInterstitialAd();
			finish();
			break;
		// The choice was already written to Prefs when its thumbnail was tapped, so this branch
		// only confirms and closes; leaving by back keeps a tapped choice as well.
		case R.id.btn_save_bg:
			Toast.makeText(activity, "Clock Background Set Successfully",
					Toast.LENGTH_SHORT).show();
			showInterstitialAd();
			finish();
			break;
		}

	}

	/**
	 * Adapter for viewing background images
	 */
	public class BackgroundAdapter extends
			RecyclerView.Adapter {
		/**
		 * Drawable resource ids in display order: item n shows backgroundIds[n], and getItemCount
		 * returns the array length.
		 */
		int[] backgroundIds;
		Activity activity;

		public BackgroundAdapter(Activity activity, int[] backgroundIds) {
			this.activity = activity; 
			this.backgroundIds = backgroundIds;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
				int viewType) {
			// inflate view and create view holder
			return createHolder(parent, viewType);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder,
				int position) {
			// bind this item
			bindItem((BackgroundHolder) holder, position);
		}

		class BackgroundHolder extends RecyclerView.ViewHolder {
			ImageView thumbnail;

			BackgroundHolder(View itemView) {
				super(itemView);
				thumbnail = (ImageView) itemView.findViewById(R.id.img_bg_row);
			}
		}

		public BackgroundHolder createHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.okltpsads, parent, false);
			return new BackgroundHolder(view);
		}

		@Override
		public int getItemCount() {
			return backgroundIds.length;
		}

		public void bindItem(final BackgroundHolder holder, int position) {
			// Boxing to Integer selects Glide's resource-id load, which decodes the drawable into
			// the thumbnail view.
			final int resId = backgroundIds[position];
			Glide.with(activity)
					.load(Integer.valueOf(resId)).into(holder.thumbnail);
			holder.itemView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The position is read from the holder at click time. The preference stores
					// this index into the array, not the resource id itself.
					int resId = backgroundIds[holder.getAdapterPosition()];
					backgroundView.setBackgroundResource(resId);
					Prefs.setInt("pref_background_posittion", holder.getAdapterPosition(),
							activity);
				}
			});
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		showInterstitialAd();
		finish();
	}

	private void loadAds() {
		// load ads according to bool variable at bools.xml
		boolean isAdsLoaded = getResources().getBoolean(R.bool.IS_ADS_LOADED);
		// When the flag is false neither ad is requested and interstitialAd stays null;
		// showInterstitialAd checks the same flag before touching it.
		if (isAdsLoaded) {
			// load banner ads
			adView.loadAd(adRequest);
			// to handle failed event for ads
			adView.setAdListener(new AdListener() {
				// A failed load sets the banner to GONE so it takes no space, and a successful one
				// makes it visible.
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
			// Prepare the Interstitial Ad
			interstitialAd = new InterstitialAd(this);
			// Insert the Ad Unit ID
			interstitialAd.setAdUnitId(getString(R.string.INTRESTITIAL_AD_PUB_ID));
			// Loading starts at creation so the interstitial may be ready by the time the screen
			// is left.
			interstitialAd.loadAd(adRequest);
			// Prepare an Interstitial Ad Listener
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

	private void showInterstitialAd() {
		boolean isAdsLoaded = getResources().getBoolean(R.bool.IS_ADS_LOADED);
		if (isAdsLoaded) {
			// An interstitial that has not finished loading is skipped rather than waited for, and
			// the caller finishes the activity either way.
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
			}
		}
	}

	@Override
	public void onPause() {
		// The banner is paused, resumed and destroyed along with the activity.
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
