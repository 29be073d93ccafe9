package paris.blueeyes.clock.lwp.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.util.Calendar;

import paris.blueeyes.clock.lwp.commune.ClockBitmaps;
import paris.blueeyes.clock.lwp.commune.Prefs;

/**
 * Main service for the live wallpaper THIS is the Wallpaper service which will
 * help us to draw on screen
 */
public class ClockWallpaperService extends WallpaperService {
	// All bitmaps we need
	Bitmap backgroundBitmap;
	Bitmap dialBitmap;
	Bitmap digitBitmap;
	Bitmap hourHandBitmap;
	Bitmap minuteHandBitmap;
	Bitmap secondHandBitmap;

	ClockEngine engine;
	Context context;
	ClockBitmaps resourceProvider;
	
	// creating engine for drawing on canvas
	@Override
	public Engine onCreateEngine() {
		context = this;
		engine = new ClockEngine();
		resourceProvider=new ClockBitmaps(context);
		loadBitmaps(context);
		return engine;
	}
	/**
	 * load bitmaps for drawing on screen
	 * @param context is used to read the clock size preference
	 */
	private void loadBitmaps(Context context) {

		backgroundBitmap = resourceProvider.getBackgroundBitmap();
		dialBitmap = resourceProvider.getDialBitmap();
		hourHandBitmap = resourceProvider.getHourHandBitmap();
		minuteHandBitmap = resourceProvider.getMinuteHandBitmap();
		secondHandBitmap = resourceProvider.getSecondHandBitmap();
		digitBitmap = resourceProvider.getDigitBitmap();

		// Clock size in dp is 160 plus three per step of the size setting, so a value of 10 gives
		// 190 dp, about 570 px at density 3.0.
		int newSize = dpToPx(160 + (Prefs.getIntOrDefault("pref_clock_size",
				context) * 3));

		// All clock layers get the same square size, so they line up when each is centred on the
		// screen centre.
		dialBitmap = resourceProvider.scaleBitmap(dialBitmap, newSize, newSize);

		hourHandBitmap = resourceProvider.scaleBitmap(hourHandBitmap, newSize,
				newSize);
		minuteHandBitmap = resourceProvider.scaleBitmap(minuteHandBitmap,
				newSize, newSize);
		secondHandBitmap = resourceProvider.scaleBitmap(secondHandBitmap,
				newSize, newSize);
		digitBitmap = resourceProvider.scaleBitmap(digitBitmap, newSize,
				newSize);
	}

	private int dpToPx(float dp) {
		float px = dp * getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel rather than truncating, so 2.5 dp
		// at density 1.5 gives 4 px, not 3.
		return (int) (px + 0.5f);
	}

	private class ClockEngine extends Engine {
		// handler used to schedule frame drawing
		private final Handler handler = new Handler();
		// Width and height of this engine's screen
		private int screenWidth = 0;
		private int screenHeight = 0;
		// this engine's copy of the service's unscaled background, scaled to
		// its screen, and the unscaled one it was made from
		private Bitmap backgroundBitmap, scaledFrom;
		// paint class to access different attributes for
		// drawing to screen. like antialias, dither etc
		private Paint paint = new Paint();
		private boolean visible = true;
		/**
		 * Runnable class for drawing to screen
		 */
		private final Runnable drawRunnable = new Runnable() {
			@Override
			public void run() {
				drawFrame();
			}
		};

		public ClockEngine() {
			// setting up paint
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			paint.setDither(true);
			// defere on draw event
			handler.post(drawRunnable);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			this.visible = visible;
			// if visible: post the draw runnable
			// if invisible: remove if form events
			if (visible) {
				handler.post(drawRunnable);
			} else {
				handler.removeCallbacks(drawRunnable);
			}
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			// surface is gone so stop drawing
			this.visible = false;
			// remove if from event queue
			handler.removeCallbacks(drawRunnable);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format,
				int width, int height) {
			screenWidth = width;
			screenHeight = height;
			// resizimg the background bitmap to fill the screen
			scaledFrom = ClockWallpaperService.this.backgroundBitmap;
			backgroundBitmap = Bitmap.createScaledBitmap(scaledFrom, width, height, true);
			super.onSurfaceChanged(holder, format, width, height);
		}

		/**
		 * this methods draws all bitmaps according to time
		 */
		private void drawFrame() {
			// get surface holder
			final SurfaceHolder holder = getSurfaceHolder();
			Canvas canvas = null;
			// Bitmaps are reloaded only while a canvas is held, so a settings change is picked up
			// on the first frame that actually draws.
			try {
				// check whether the settings flagged a reload of the bitmaps
				boolean reload = Prefs.isAvailable("pref_show_data", context);
				// lock canvas for drawing
				canvas = holder.lockCanvas();
				if (canvas != null) {
					if (reload) {
						// The flag is cleared before reloading, so the reload happens once per
						// settings change and not on every frame.
						Prefs.setOption("pref_show_data", false, context);
						loadBitmaps(context);
					}
					// a reload here or in another engine leaves a new unscaled background
					// on the service, so it is scaled to this screen
					if (scaledFrom != ClockWallpaperService.this.backgroundBitmap) {
						scaledFrom = ClockWallpaperService.this.backgroundBitmap;
						backgroundBitmap = Bitmap.createScaledBitmap(scaledFrom, screenWidth,
								screenHeight, true);
					}
					Calendar calendar = Calendar.getInstance();
					// HOUR is the 12-hour field (0 to 11), so 30 degrees per hour covers one full
					// turn of the dial.
					int hours = calendar.get(Calendar.HOUR);
					int minutes = calendar.get(Calendar.MINUTE);
					int seconds = calendar.get(Calendar.SECOND);
					int millis = calendar.get(Calendar.MILLISECOND);
					/* draw wallpapper background to canvas */
					canvas.drawBitmap(backgroundBitmap, 0, 0, paint);
					/* draw clock layout to canvas */
					canvas.drawBitmap(dialBitmap, (screenWidth / 2)
							- (dialBitmap.getWidth() / 2),
							(screenHeight / 2) - (dialBitmap.getHeight() / 2),
							paint);
					/* draw clock digitbg */

					if (Prefs.isEnabled("pref_show_digit", context)) {
						canvas.drawBitmap(digitBitmap, (screenWidth / 2)
								- (digitBitmap.getWidth() / 2),
								(screenHeight / 2)
										- (digitBitmap.getHeight() / 2), paint);
					}
					// The hour hand advances half a degree per minute, so 3:30 gives 90 + 15 = 105
					// degrees.
					int rotation = (hours * 30) + (minutes / 2);
					/* draw clock hour hand */
					canvas.rotate(rotation, (screenWidth / 2),
							(screenHeight / 2));
					canvas.drawBitmap(hourHandBitmap, (screenWidth / 2)
							- (hourHandBitmap.getWidth() / 2),
							(screenHeight / 2)
									- (hourHandBitmap.getHeight() / 2), paint);
					/* draw the minute hand */
					rotation = (minutes * 6) + (seconds / 10);
					// Canvas rotations add up, so the hour rotation already applied is subtracted
					// to leave the minute hand at its own angle.
					rotation -= (hours * 30) + (minutes / 2);
					canvas.rotate(rotation, (screenWidth / 2),
							(screenHeight / 2));
					canvas.drawBitmap(minuteHandBitmap, (screenWidth / 2)
							- (minuteHandBitmap.getWidth() / 2),
							(screenHeight / 2)
									- (minuteHandBitmap.getHeight() / 2), paint);
					/* draw the second hand */
					if (Prefs.isActive("pref_show_second", context)) {
						if (Prefs.isVisible("pref_show_animation", context)) {
							// if animation enabled
							// calculate rotation
							float secondRotation = (millis * 6.0f / 1000.0f) + (seconds * 6);
							// rotate canvas; the hour and minute rotations already on it are
							// subtracted to leave the second hand at its own angle
							canvas.rotate(secondRotation - ((minutes * 6) + (seconds / 10)), (screenWidth / 2),
									(screenHeight / 2));
							// draw second hand
							canvas.drawBitmap(secondHandBitmap,
									(screenWidth / 2)
											- (secondHandBitmap.getWidth() / 2),
									(screenHeight / 2)
											- (secondHandBitmap.getHeight() / 2),
									paint);
						} else {
							// Without animation the hand jumps 6 degrees per whole second; the
							// minute rotation already on the canvas is subtracted here too.
							rotation = 6 * seconds - ((minutes * 6) + (seconds / 10));
							canvas.rotate(rotation, (screenWidth / 2),
									(screenHeight / 2));
							canvas.drawBitmap(secondHandBitmap,
									(screenWidth / 2)
											- (secondHandBitmap.getWidth() / 2),
									(screenHeight / 2)
											- (secondHandBitmap.getHeight() / 2),
									paint);
						}
					}
				}
			} finally {
				// unlock canvas to rerender screen
				if (canvas != null) {
					try {
						// An IllegalArgumentException from posting is only logged, so one failed
						// post does not stop the draw loop.
						holder.unlockCanvasAndPost(canvas);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					}
				}
			}
			// remove event
			handler.removeCallbacks(drawRunnable);
			if (visible) {
				// Redrawing about every 10 ms keeps the sweeping second hand smooth; drawing stops
				// once the wallpaper is hidden or its surface is destroyed.
				handler.postDelayed(drawRunnable, 10);
			}
		}


	}

}
