/*
 * Lets the user pick a dial, a hand set and a digit style for the clock, each from a horizontal
 * strip of thumbnails. Each pick is saved the moment it is tapped, as an index into the matching
 * AppActions array. onCreate builds the views, reads the stored indices to set the three previews
 * and scroll each strip, and then sets up ads. The three tab buttons switch which strip is
 * visible. The inner adapters share the activity's preview image views and write the same
 * preference keys that initViews reads. Leaving by back, the back button or save shows an
 * interstitial first, but only if one has already loaded.
 */
package paris.birds.clock.lwp.ui;

import android.app.Activity;
import android.os.Bundle;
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

public class ClockSelectionActivity extends Activity implements View.OnClickListener {

	/**
	 * Holds this activity as the Context handed to PrefsHelper, the adapters and Glide.
	 */
	Activity activity;
	/**
	 * Supplies the background resource id used for the screen's backdrop.
	 */
	ClockBitmapLoader clockPreviewProvider;
	ImageView backButton, backgroundImage, dialPreview, handPreview, digitPreview;
	TextView saveButton, dialButton, handButton, digitButton;
	RecyclerView dialRecycler, handRecycler, digitRecycler;
	DialAdapter dialAdapter;
	HandAdapter handAdapter;
	DigitAdapter digitAdapter;

	/*ADS*/
	AdView adView;
	/**
	 * A single request built in onCreate and reused for both the banner and the interstitial.
	 */
	AdRequest adRequest;
	/**
	 * Stays null when the IS_ADS_LOADED resource switches ads off, because only setupAds creates
	 * it.
	 */
	private InterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.odxcdhssxl);
		activity=ClockSelectionActivity.this;
		adRequest=new AdRequest.Builder().build();
		// Must exist before initViews runs, since initViews asks it for the background resource
		// id.
		clockPreviewProvider = new ClockBitmapLoader(activity);
		// initViews must run before setupAds, because setupAds uses the adView looked up there.
		initViews();
		setupAds();
	}
	private void initViews() {
		adView=(AdView)findViewById(R.id.my_adsview);
		backButton = (ImageView) findViewById(R.id.btn_back_clockselection);
		saveButton = (TextView) findViewById(R.id.btn_save_clockselection);
		backgroundImage = (ImageView) findViewById(R.id.img_bg_clockselection);
		dialPreview = (ImageView) findViewById(R.id.img_dial_change);
		handPreview = (ImageView) findViewById(R.id.img_hand_change);
		digitPreview = (ImageView) findViewById(R.id.img_digit_change);
		dialButton = (TextView) findViewById(R.id.btn_dial_clockselection);
		handButton = (TextView) findViewById(R.id.btn_hand_clockselection);
		digitButton = (TextView) findViewById(R.id.btn_dt_clockselection);

		dialRecycler = (RecyclerView) findViewById(R.id.recycleview_dial);
		handRecycler = (RecyclerView) findViewById(R.id.recycleview_hand);
		digitRecycler = (RecyclerView) findViewById(R.id.recycleview_digit);
		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		dialButton.setOnClickListener(this);
		handButton.setOnClickListener(this);
		digitButton.setOnClickListener(this);
		int backgroundId = clockPreviewProvider.getBackgroundResId();
		backgroundImage.setBackgroundResource(backgroundId);
		// Stored positions index straight into the AppActions style arrays, so each must lie
		// within its array's bounds. For example, a stored dial position of 2 shows dialStyles[2]
		// in the preview and scrolls the dial strip to its third thumbnail.
		int positionDial = PrefsHelper.getInt("pref_clock_dial", activity);
		int positionHand = PrefsHelper.getInt("pref_hand_style_posittion", activity);
		int positionDigit = PrefsHelper.getInt("pref_digit_style_posittion", activity);

		dialPreview.setImageResource(AppActions.dialStyles[positionDial]);
		handPreview.setImageResource(AppActions.handStyles[positionHand]);
		digitPreview.setImageResource(AppActions.digitStyles[positionDigit]);


		// Each strip gets a horizontal layout manager and an adapter only when its array has
		// entries. scrollToPosition brings the saved style into view.
		if (AppActions.dialStyles.length != 0) {
			dialAdapter = new DialAdapter(activity, AppActions.dialStyles);
			dialRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
			dialRecycler.setAdapter(dialAdapter);
			dialRecycler.scrollToPosition(positionDial);
		}
		if (AppActions.handStyles.length != 0) {
			handAdapter = new HandAdapter(activity, AppActions.handStyles);
			handRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
			handRecycler.setAdapter(handAdapter);
			handRecycler.scrollToPosition(positionHand);
		}
		if (AppActions.digitStyles.length != 0) {
			digitAdapter = new DigitAdapter(activity, AppActions.digitStyles);
			digitRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
			digitRecycler.setAdapter(digitAdapter);
			digitRecycler.scrollToPosition(positionDigit);
		}


	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_back_clockselection: {
				// Shows the interstitial only if it has already loaded, then closes without
				// waiting for it.
				showInterstitial();
				finish();
				break;
			}



			// Picks are already stored when a thumbnail is tapped, so saving only confirms with a
			// toast and closes the screen.
			case R.id.btn_save_clockselection: {
				Toast.makeText(activity, "Clock Theme Set Successfully", Toast.LENGTH_SHORT).show();
				showInterstitial();
				finish();
				break;
			}

			// Each tab button shows its own strip and sets the other two to GONE, so only one
			// strip takes up space at a time.
			case R.id.btn_dial_clockselection: {
				dialRecycler.setVisibility(View.VISIBLE);
				handRecycler.setVisibility(View.GONE);
				digitRecycler.setVisibility(View.GONE);
				break;
			}
			case R.id.btn_hand_clockselection: {
				dialRecycler.setVisibility(View.GONE);
				handRecycler.setVisibility(View.VISIBLE);
				digitRecycler.setVisibility(View.GONE);
				break;
			}
			case R.id.btn_dt_clockselection: {
				dialRecycler.setVisibility(View.GONE);
				handRecycler.setVisibility(View.GONE);
				digitRecycler.setVisibility(View.VISIBLE);
				break;
			}
		}
	}

	public class DialViewHolder extends RecyclerView.ViewHolder {


		protected ImageView imageView;

		public DialViewHolder(View v) {
			super(v);


			imageView = (ImageView) v.findViewById(R.id.img_dial_row);

		}

	}

	/**
	 * Binds dialStyles drawable ids to thumbnail rows. Because it extends the raw
	 * RecyclerView.Adapter type, onBindViewHolder must cast each holder back to DialViewHolder.
	 * That cast holds because onCreateViewHolder only ever returns that type.
	 */
	public class DialAdapter extends RecyclerView.Adapter {

		int[] dialStyles;
		Activity activity;

		public DialAdapter(Activity activity, int[] dynamicData) {

			this.activity = activity;

			dialStyles = dynamicData;
		}

		@Override
		public DialViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
			return createDialHolder(viewGroup, i);
		}

		public DialViewHolder createDialHolder(ViewGroup viewGroup, int i) {
			View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rwitexcjdx, viewGroup, false);
			DialViewHolder viewHolder = new DialViewHolder(v);
			return viewHolder;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
			bindDial((DialViewHolder) viewHolder, i);
		}

		@Override
		public int getItemCount() {
			return dialStyles.length;
		}

		public void bindDial(final DialViewHolder holder, int i) {
			int resId = dialStyles[i];

			// Glide loads the drawable id into the row image instead of a direct setImageResource
			// call.
			Glide.with(activity).load(resId).into(holder.imageView);

			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					// The position is read at tap time with getAdapterPosition, not taken from the
					// bound index i, since a recycled holder can end up at a new position. Tapping
					// the third thumbnail shows dialStyles[2] and stores 2 under pref_clock_dial,
					// the key initViews reads back.
					dialPreview.setImageResource(dialStyles[holder.getAdapterPosition()]);
					PrefsHelper.putInt("pref_clock_dial", holder.getAdapterPosition(), activity);

				}
			});
		}

	}

	public class HandViewHolder extends RecyclerView.ViewHolder {

		protected ImageView imageView;

		public HandViewHolder(View v) {
			super(v);
			imageView = (ImageView) v.findViewById(R.id.img_hand_row);

		}
	}

	/**
	 * Follows the same pattern as DialAdapter for handStyles and stores each pick under
	 * pref_hand_style_posittion.
	 */
	public class HandAdapter extends RecyclerView.Adapter {

		int[] handStyles;
		Activity activity;

		public HandAdapter(Activity activity, int[] dynamicData) {
			this.activity = activity;
			handStyles = dynamicData;
		}

		@Override
		public HandViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
			return createHandHolder(viewGroup, i);

		}

		public HandViewHolder createHandHolder(ViewGroup viewGroup, int i) {
			View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rwitexsdfrx, viewGroup, false);
			HandViewHolder viewHolder = new HandViewHolder(v);
			return viewHolder;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
			bindHand((HandViewHolder) viewHolder, i);
		}

		@Override
		public int getItemCount() {
			return handStyles.length;
		}

		public void bindHand(final HandViewHolder holder, int i) {
			int resId = handStyles[i];

			Glide.with(activity).load(resId).into(holder.imageView);
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					handPreview.setImageResource(handStyles[holder.getAdapterPosition()]);
					PrefsHelper.putInt("pref_hand_style_posittion", holder.getAdapterPosition(), activity);
				}
			});
		}

	}

	/**
	 * Looks up img_hand_row because DigitAdapter inflates the same row layout as HandAdapter.
	 */
	public class DigitViewHolder extends RecyclerView.ViewHolder {

		protected ImageView imageView;

		public DigitViewHolder(View v) {
			super(v);
			imageView = (ImageView) v.findViewById(R.id.img_hand_row);

		}
	}

	/**
	 * Mirrors HandAdapter, including its row layout, but works on digitStyles and the
	 * pref_digit_style_posittion key.
	 */
	public class DigitAdapter extends RecyclerView.Adapter {

		int[] digitStyles;
		Activity activity;

		public DigitAdapter(Activity activity, int[] dynamicData) {
			this.activity = activity;
			digitStyles = dynamicData;
		}

		@Override
		public DigitViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
			return createDigitHolder(viewGroup, i);

		}

		public DigitViewHolder createDigitHolder(ViewGroup viewGroup, int i) {
			View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rwitexsdfrx, viewGroup, false);
			DigitViewHolder viewHolder = new DigitViewHolder(v);
			return viewHolder;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
			bindDigit((DigitViewHolder) viewHolder, i);
		}

		@Override
		public int getItemCount() {
			return digitStyles.length;
		}

		public void bindDigit(final DigitViewHolder holder, int i) {
			int resId = digitStyles[i];

			Glide.with(activity).load(resId).into(holder.imageView);
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					digitPreview.setImageResource(digitStyles[holder.getAdapterPosition()]);
					PrefsHelper.putInt("pref_digit_style_posittion", holder.getAdapterPosition(), activity);
				}
			});
		}

	}

	/**
	 * Runs the default back handling, then offers the interstitial and finishes, as the back
	 * button does.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		showInterstitial();
		finish();
	}
	private void setupAds() {
		// The IS_ADS_LOADED boolean resource turns all ad loading on or off. When it is false, no
		// ad loads and interstitialAd is never created.
		if (getResources().getBoolean(R.bool.IS_ADS_LOADED)) {
			adView.loadAd(adRequest);
			// The banner is hidden when loading fails and shown once an ad arrives.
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
			// The interstitial is loaded once, here. Its listener does nothing, so the ad appears
			// only later, when showInterstitial finds it loaded.
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(getString(R.string.INTRESTITIAL_AD_PUB_ID));
			interstitialAd.loadAd(adRequest);
			interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdFailedToLoad(int i) {}

				@Override
				public void onAdLoaded() {

				}
			});
		}
	}

	private void showInterstitial() {
		// The flag is tested before isLoaded, so the && short-circuit keeps the null
		// interstitialAd from being touched when ads are off. An ad that is still loading is
		// skipped rather than awaited.
		if (getResources().getBoolean(R.bool.IS_ADS_LOADED) && interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
	}

	@Override
	public void onPause() {
		// The banner is paused, resumed and destroyed in step with the activity. The null check
		// covers findViewById returning null.
		if(adView!=null){
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		if(adView!=null){
			adView.resume();
		}
	}
	@Override
	public void onDestroy(){

		if(adView!=null){
			adView.destroy();
		}
		super.onDestroy();
	}
}
