/*
 * Runs a live wallpaper that redraws an analog clock about every 10 ms on a Handler loop. The
 * service loads and scales the dial, hands and digit overlay once into fields that every engine
 * reads. Each engine keeps its own copy of the background, stretched to fit its surface. A frame
 * draws, back to front, the background, the dial, the optional digit overlay, then the hour,
 * minute and second hands by rotating the canvas about its centre. The "pref_show_data" preference
 * acts as a one-shot signal for drawFrame to reload all bitmaps.
 */
package paris.cloud.clock.lwp.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.util.Calendar;

import paris.cloud.clock.lwp.commune.ClockBitmapLoader;
import paris.cloud.clock.lwp.commune.PrefUtils;

/**
 * Live wallpaper that draws an analog clock. Each frame paints the background, the dial, an
 * optional digit overlay and the hands, all centred on the surface. Each engine keeps its own
 * surface size and scaled background.
 */
public class ClockWallpaperService extends WallpaperService {

    /**
     * Shared by every engine; each call to onCreateEngine replaces these objects.
     */
    ClockBitmapLoader bitmapLoader;
    Context context;
    ClockEngine engine;

    /**
     * All engines draw from these. loadBitmaps replaces every one of them, and the clock parts
     * come back as squares of the same size.
     */
    Bitmap dialBitmap, hourHandBitmap, minuteHandBitmap,
            secondHandBitmap, digitOverlayBitmap, backgroundBitmap;

    @Override
    public Engine onCreateEngine() {
        // Each new engine triggers a full reload, which also changes what existing engines draw on
        // their next frame.
        context = this;
        engine = new ClockEngine();
        bitmapLoader = new ClockBitmapLoader(context);
        loadBitmaps(context);
        return engine;
    }

    private void loadBitmaps(Context context) {

        backgroundBitmap = bitmapLoader.getBackgroundBitmap();
        dialBitmap = bitmapLoader.getDialBitmap();
        hourHandBitmap = bitmapLoader.getHourHandBitmap();
        minuteHandBitmap = bitmapLoader.getMinuteHandBitmap();
        secondHandBitmap = bitmapLoader.getSecondHandBitmap();
        digitOverlayBitmap = bitmapLoader.getDigitBitmap();

        // The size is 160 dp plus 3 dp per step of the saved clock size, converted to pixels. For
        // example, a stored 10 gives 190 dp, which is 380 px at density 2.
        int clockSize = dpToPx(160 + PrefUtils.getIntWithFallback("pref_clock_size", context) * 3);

        // The dial, hands and overlay are scaled to one square, so centring each one puts them all
        // on the same pivot. The background is left unscaled here and is fitted to the surface per
        // engine.
        dialBitmap = bitmapLoader.scaleBitmap(dialBitmap, clockSize, clockSize);
        hourHandBitmap = bitmapLoader.scaleBitmap(hourHandBitmap, clockSize, clockSize);
        minuteHandBitmap = bitmapLoader.scaleBitmap(minuteHandBitmap, clockSize, clockSize);
        secondHandBitmap = bitmapLoader.scaleBitmap(secondHandBitmap, clockSize, clockSize);
        digitOverlayBitmap = bitmapLoader.scaleBitmap(digitOverlayBitmap, clockSize, clockSize);

    }


    private int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values; for
        // example, 190 dp × 2.625 = 498.75, which becomes 499.
        return (int) (dp * density + 0.5f);


    }

    private class ClockEngine extends Engine {

        /**
         * Created on the thread that builds the engine, so drawTask and every frame run on that
         * thread.
         */
        private final Handler handler = new Handler();
        private int surfaceWidth = 0;
        private int surfaceHeight = 0;
        /**
         * This engine's copy of the service's unscaled background, scaled to its surface, and the
         * unscaled one it was made from.
         */
        private Bitmap backgroundBitmap, scaledFrom;
        private Paint paint = new Paint();
        /**
         * Starts true so that the frame posted by the constructor reschedules itself even before
         * onVisibilityChanged is called.
         */
        private boolean visible = true;

        private final Runnable drawTask = new Runnable() {
            @Override
            public void run() {
                drawFrame();
            }
        };

        public ClockEngine() {
            super();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setDither(true);
            // This first frame can run before a surface exists. lockCanvas then returns null,
            // nothing is drawn, and the loop still reposts itself.
            handler.post(drawTask);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            if (visible) {
                handler.post(drawTask);
            } else {
                // Removing the pending task ends the loop, because drawFrame is the only place
                // that reposts it.
                handler.removeCallbacks(drawTask);
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Clearing visible as well stops a frame that is already running from scheduling
            // another one.
            this.visible = false;
            handler.removeCallbacks(drawTask);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format,
                                     int width, int height) {

            surfaceWidth = width;
            surfaceHeight = height;

            // The background is rescaled from the loaded image each time the surface changes.
            scaledFrom = ClockWallpaperService.this.backgroundBitmap;
            // Stretched to exactly width × height with filtering, so the aspect ratio is not kept.
            backgroundBitmap = Bitmap.createScaledBitmap(scaledFrom,
                    width, height, true);
            super.onSurfaceChanged(holder, format, width, height);
        }


        private void drawFrame() {

            final SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = null;
            try {

                // The preference defaults to true, so the first frame reloads. It is cleared only
                // when a canvas was obtained, so a null canvas leaves the reload pending for the
                // next frame.
                boolean restart = PrefUtils.loadBooleanDefaultTrue("pref_show_data", context);
                canvas = holder.lockCanvas();
                if (canvas != null) {

                    if (restart){
                        PrefUtils.putBoolean("pref_show_data",false,context);
                        loadBitmaps(context);
                    }
                    // A reload here or in another engine leaves a new unscaled background on the
                    // service, so it is scaled to this surface.
                    if (scaledFrom != ClockWallpaperService.this.backgroundBitmap) {
                        scaledFrom = ClockWallpaperService.this.backgroundBitmap;
                        backgroundBitmap = Bitmap.createScaledBitmap(scaledFrom,
                                surfaceWidth, surfaceHeight, true);
                    }
                    // Calendar.HOUR runs from 0 to 11, so noon and midnight both give 0 and put
                    // the hour hand at the top.
                    Calendar cal = Calendar.getInstance();
                    int hour = cal.get(Calendar.HOUR);
                    int minute = cal.get(Calendar.MINUTE);
                    int second = cal.get(Calendar.SECOND);
                    int millisecond = cal.get(Calendar.MILLISECOND);

                    // The background has the surface's size, so it is drawn at the origin; each
                    // clock layer is then centred. For example, on a 1080 px wide surface a 380 px
                    // dial starts at x = 540 − 190 = 350.
                    canvas.drawBitmap(backgroundBitmap, 0, 0, paint);
                    canvas.drawBitmap(dialBitmap,
                            surfaceWidth / 2 - dialBitmap.getWidth() / 2,
                            surfaceHeight / 2 - dialBitmap.getHeight() / 2, paint);

                    if (PrefUtils.getBooleanDefaultTrue("pref_show_digit", context))
                        canvas.drawBitmap(digitOverlayBitmap,
                                surfaceWidth / 2 - digitOverlayBitmap.getWidth() / 2,
                                surfaceHeight / 2 - digitOverlayBitmap.getHeight() / 2, paint);

                    // The hand moves 30° per hour plus half a degree per minute, using integer
                    // division. For example, at 3:20 it is at 90 + 10 = 100°.
                    int hourAlpha = 30 * hour + minute / 2;
                    canvas.rotate(hourAlpha, surfaceWidth / 2, surfaceHeight / 2);
                    canvas.drawBitmap(hourHandBitmap,
                            surfaceWidth / 2 - hourHandBitmap.getWidth() / 2,
                            surfaceHeight / 2 - hourHandBitmap.getHeight() / 2, paint);

                    // rotations accumulate, so the hour angle is taken back out
                    int minuteAlpha = 6 * minute + second / 10 - hourAlpha;
                    // Continuing the 3:20:30 example, the minute rotation is 120 + 3 − 100 = 23,
                    // which leaves the canvas turned 123° in total.
                    canvas.rotate(minuteAlpha, surfaceWidth / 2, surfaceHeight / 2);
                    canvas.drawBitmap(minuteHandBitmap,
                            surfaceWidth / 2 - minuteHandBitmap.getWidth() / 2,
                            surfaceHeight / 2 - minuteHandBitmap.getHeight() / 2, paint);

                    if (PrefUtils.readBooleanDefaultTrue("pref_show_second", context)) {
                        if (PrefUtils.fetchBooleanDefaultTrue("pref_show_animation", context)) {
                            // The animated hand sweeps smoothly. At 30 s and 500 ms it sits at 180
                            // + 3 = 183°, so the extra rotation is 183 − 123 = 60°.
                            float secondAlpha = 6 * second + ((float) millisecond * 6) / 1000;
                            // the canvas is still turned by the minute angle
                            canvas.rotate(secondAlpha - (hourAlpha + minuteAlpha), surfaceWidth / 2, surfaceHeight / 2);
                            canvas.drawBitmap(secondHandBitmap,
                                    surfaceWidth / 2 - secondHandBitmap.getWidth() / 2,
                                    surfaceHeight / 2 - secondHandBitmap.getHeight() / 2, paint);
                        } else {
                            // Without animation the hand ticks in whole 6° steps, for example 30 s
                            // gives 180°.
                            int secondAlpha = 6 * second;
                            canvas.rotate(secondAlpha - (hourAlpha + minuteAlpha), surfaceWidth / 2, surfaceHeight / 2);
                            canvas.drawBitmap(secondHandBitmap,
                                    surfaceWidth / 2 - secondHandBitmap.getWidth() / 2,
                                    surfaceHeight / 2 - secondHandBitmap.getHeight() / 2, paint);
                        }
                    }
                }
            } finally {
                // Unlocking happens in finally, so the surface is posted even if drawing throws. A
                // rejected unlock is only logged, so the loop is not broken.
                if (canvas != null) {
                    try {
                        holder.unlockCanvasAndPost(canvas);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Removing before reposting keeps at most one drawTask queued, even if
            // onVisibilityChanged has posted another one in the meantime.
            handler.removeCallbacks(drawTask);

            if (visible) {
                // The 10 ms delay is counted from the end of this frame, so the real period is 10
                // ms plus the drawing time.
                handler.postDelayed(drawTask, 10);
            }
        }
    }
}
