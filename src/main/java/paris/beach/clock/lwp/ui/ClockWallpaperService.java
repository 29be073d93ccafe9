/*
 * Runs an analog clock as a live wallpaper. onCreateEngine loads the dial, the digit overlay and
 * the three hands and scales them to a square size set by a preference; it also loads the
 * background. Each ClockEngine posts drawFrame to its Handler, and drawFrame reschedules itself
 * every 10 ms while the engine is visible. Each frame reads preferences, reloads every bitmap if
 * the "pref_show_data" flag is set, rescales the background when the shared copy changed, then
 * draws the background, dial, optional digits and hands at angles taken from the current time.
 */
package paris.beach.clock.lwp.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.util.Calendar;

import paris.cross.clock.lwp.commune.PrefUtils;
import paris.cross.clock.lwp.commune.WallpaperBitmaps;

/**
 * Live wallpaper that draws an analog clock. Bitmaps live on the service, so every engine it
 * creates shares them; each engine keeps its own surface size and background scaled to it.
 */
public class ClockWallpaperService extends WallpaperService {
    WallpaperBitmaps imageLoader;
    Bitmap background , centerImage , hourHand , minuteHand, secondHand , digitsImage;
    /**
     * Holds only the most recently created engine; earlier engines keep running on their own
     * handlers.
     */
    ClockEngine engine;
    Context serviceContext;
    @Override
    public Engine onCreateEngine() {
        // Every new engine replaces the shared bitmaps with freshly loaded ones, which earlier
        // engines also start drawing.
        serviceContext = this;
        engine = new ClockEngine();
        imageLoader = new WallpaperBitmaps(serviceContext);
        loadBitmaps(serviceContext);
        return engine;
    }
    private void loadBitmaps(Context context){
        background = imageLoader.getBackgroundBitmap();
        centerImage = imageLoader.getDialBitmap();
        hourHand = imageLoader.getHourHandBitmap();
        minuteHand = imageLoader.getMinuteHandBitmap();
        secondHand = imageLoader.getSecondHandBitmap();
        digitsImage = imageLoader.getDigitBitmap();
        // Clock size in dp is 160 plus 3 per preference step; a value of 30 gives 250 dp, which is
        // 500 px at density 2.0. Dial, digits and all hands get this same square size, so they
        // share one centre.
        int bitmapSize = dpToPx( 160 + 3 * PrefUtils.getIntPrefDefault30("pref_clock_size", context));
        centerImage = imageLoader.scaleBitmap(centerImage, bitmapSize, bitmapSize);
        hourHand = imageLoader.scaleBitmap(hourHand, bitmapSize, bitmapSize);
        minuteHand = imageLoader.scaleBitmap(minuteHand, bitmapSize, bitmapSize);
        secondHand = imageLoader.scaleBitmap(secondHand, bitmapSize, bitmapSize);
        digitsImage = imageLoader.scaleBitmap(digitsImage, bitmapSize, bitmapSize);
    }
    private int dpToPx(float dp){
        float density = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 101 dp at density 1.5 gives
        // 151.5 + 0.5, so 152.
        return (int)( dp * density + 0.5f);
    }

    private class ClockEngine extends WallpaperService.Engine{
        private final Handler handler = new Handler();
        private int surfaceWidth , surfaceHeight ;
        // This engine's copy of the service's unscaled background, scaled to its surface;
        // scaledFrom is the unscaled one it was made from.
        private Bitmap background , scaledFrom;
        private Paint paint;
        /**
         * Starts true so the first frame, posted from the constructor, schedules the next ones.
         */
        private boolean visible = true;
        private final Runnable drawTask = new Runnable() {
            @Override
            public void run() {
                drawFrame();
            }
        };
        public ClockEngine() {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setDither(true);
            // This first post can run before any surface exists; lockCanvas then returns null and
            // nothing is drawn, but the loop is still rescheduled.
            handler.post(drawTask);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            if (visible) {
                handler.post(drawTask);
            } else {
                // Removing the pending task stops the redraw loop until the engine becomes visible
                // again.
                handler.removeCallbacks(drawTask);
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Clearing visible keeps an already running drawFrame from rescheduling itself onto a
            // destroyed surface.
            visible = false;
            handler.removeCallbacks(drawTask);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            surfaceWidth = width;
            surfaceHeight = height;
            scaledFrom = ClockWallpaperService.this.background;
            // The background is stretched to exactly the surface size, so it is drawn at 0,0 with
            // no offset.
            background = Bitmap.createScaledBitmap(scaledFrom ,width, height, true);
            super.onSurfaceChanged(holder, format, width, height);
        }

        private void drawFrame() {
            final SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = null;
            try {
                // The flag is read before locking the canvas. The engine that sees it first clears
                // it, so only that engine reloads the bitmaps.
                boolean reloadConfig = PrefUtils.getPrefOn("pref_show_data", serviceContext);
                canvas = holder.lockCanvas();
                if (canvas != null) {
                    // Settings were changed: clear the flag and reload all bitmaps
                    if(reloadConfig){
                        PrefUtils.putBooleanPref("pref_show_data", false, serviceContext);
                        loadBitmaps(serviceContext);
                    }
                    // A reload here or in another engine leaves a new unscaled background on the
                    // service; it is scaled to the surface size set in onSurfaceChanged.
                    if (scaledFrom != ClockWallpaperService.this.background) {
                        scaledFrom = ClockWallpaperService.this.background;
                        background = Bitmap.createScaledBitmap(scaledFrom, surfaceWidth, surfaceHeight, true);
                    }
                    Calendar time = Calendar.getInstance();
                    // HOUR gives 0 to 11, so the 12 o'clock position is 0 and 30 * hour stays
                    // under 360.
                    int hour = time.get(Calendar.HOUR);
                    int min = time.get(Calendar.MINUTE);
                    int secs = time.get(Calendar.SECOND);
                    int MilliSecs = time.get(Calendar.MILLISECOND);
                    canvas.drawBitmap(background , 0, 0, paint);
                    canvas.drawBitmap(centerImage, surfaceWidth/2 - (centerImage.getWidth() / 2), surfaceHeight / 2 - (centerImage.getHeight() / 2), paint);
                    boolean showDigit = PrefUtils.getPrefEnabled("pref_show_digit", serviceContext);
                    if(showDigit) {
                        canvas.drawBitmap(digitsImage, surfaceWidth / 2 - (digitsImage.getWidth() / 2), surfaceHeight / 2 - (digitsImage.getHeight() / 2), paint);
                    }
                    // Rotations are cumulative, so each hand rotates relative to the previous one
                    int degreeHour = 30 * hour + min/2;
                    canvas.rotate(degreeHour, surfaceWidth / 2, surfaceHeight / 2);
                    canvas.drawBitmap(hourHand, surfaceWidth / 2 - (hourHand.getWidth() / 2), surfaceHeight / 2 - (hourHand.getHeight() / 2), paint);
                    // At 3:30:20 the minute angle is 180 + 20/10 = 182, so the canvas turns by a
                    // further 182 - 105 = 77 degrees.
                    canvas.rotate(min * 6 + secs / 10 - degreeHour , surfaceWidth / 2, surfaceHeight / 2);
                    canvas.drawBitmap(minuteHand, surfaceWidth / 2 - (minuteHand.getWidth() / 2), surfaceHeight / 2 - (minuteHand.getHeight() / 2), paint);
                    boolean isSecondEnabled = PrefUtils.getPrefVisible("pref_show_second", serviceContext);

                    if (isSecondEnabled){
                        boolean isSmoothEnabled = PrefUtils.getPrefActive("pref_show_animation", serviceContext);
                        if (isSmoothEnabled){
                            // The canvas already carries the minute angle, so it is subtracted
                            // to leave the absolute second position.
                            canvas.rotate(MilliSecs*6f/1000f + secs*6 - (min * 6 + secs / 10), surfaceWidth / 2, surfaceHeight / 2);
                            canvas.drawBitmap(secondHand, surfaceWidth / 2 - (secondHand.getWidth() / 2), surfaceHeight / 2 - (secondHand.getHeight() / 2), paint);
                        }else {
                            // At 20 s this turns by 120 - 182 = -62, which leaves the hand at 182
                            // - 62 = 120 degrees, 6 per second.
                            canvas.rotate(secs * 6 - (min * 6 + secs / 10), surfaceWidth / 2, surfaceHeight / 2);
                            canvas.drawBitmap(secondHand, surfaceWidth / 2 - (secondHand.getWidth() / 2), surfaceHeight / 2 - (secondHand.getHeight() / 2), paint);
                        }
                    }
                }

            } finally {
                if (canvas != null) {
                    try {
                        // An IllegalArgumentException from posting the canvas is printed and
                        // ignored, so one failed frame does not stop the loop.
                        holder.unlockCanvasAndPost(canvas);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Pending copies are removed first so visibility changes that posted the task again
            // cannot leave two redraw chains running.
            handler.removeCallbacks(drawTask);
            if (visible) {
                // A 10 ms delay gives roughly 100 frames per second, which the smooth second hand
                // relies on.
                handler.postDelayed(drawTask, 10);
            }
        }

    }
}
