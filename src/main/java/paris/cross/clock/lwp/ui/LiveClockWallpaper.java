/*
 * Draws an analog clock on the live wallpaper surface. The service loads the dial, the hands and a
 * digit overlay, scaled to a square sized from the clock-size preference, and each ClockEngine
 * scales the background to its own surface. While visible, each engine repaints about every 10 ms.
 * drawFrame runs on the engine's Handler, checks a preference flag that triggers a bitmap reload,
 * then paints the background, dial, optional digits and hands rotated about the surface centre.
 * The loop starts from the engine constructor and visibility changes, and it stops when the
 * surface is hidden or destroyed.
 */
package paris.cross.clock.lwp.ui;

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
 * Live wallpaper that draws an analog clock. Bitmaps live on the service, so each new engine
 * reloads and rescales them for every engine created; each engine keeps its own surface size and
 * background scaled to it.
 */
public class LiveClockWallpaper extends WallpaperService {

    /**
     * Holds only the most recently created engine; earlier engines keep running on their own
     * handlers.
     */
    ClockEngine engine;
    WallpaperBitmaps bitmapLoader;
    Context context;
    Bitmap background;
    Bitmap dial;
    Bitmap hourHand;
    Bitmap minuteHand;
    Bitmap secondHand;
    Bitmap digitOverlay;


    @Override
    public Engine onCreateEngine() {
        // The engine is constructed before the bitmaps load, but its first drawTask is only
        // posted, so it runs after this method returns with the bitmaps in place.
        context = this;
        engine = new ClockEngine();
        bitmapLoader = new WallpaperBitmaps(context);
        loadBitmaps(context);
        return engine;
    }

    private void loadBitmaps(Context context) {
        background = bitmapLoader.getBackgroundBitmap();
        dial = bitmapLoader.getDialBitmap();
        hourHand = bitmapLoader.getHourHandBitmap();
        minuteHand = bitmapLoader.getMinuteHandBitmap();
        secondHand = bitmapLoader.getSecondHandBitmap();
        digitOverlay = bitmapLoader.getDigitBitmap();

        // Square side in pixels: a stored value of 30 gives 160 + 90 = 250 dp, which is 500 px at
        // density 2.0. The background is not scaled here, since each engine scales it to its own
        // surface.
        int size = dpToPx(160 + (3 * PrefUtils.getIntPrefDefault30("pref_clock_size", context)));
        dial = bitmapLoader.scaleBitmap(dial, size, size);
        hourHand = bitmapLoader.scaleBitmap(hourHand, size, size);
        minuteHand = bitmapLoader.scaleBitmap(minuteHand, size, size);
        secondHand = bitmapLoader.scaleBitmap(secondHand, size, size);
        digitOverlay = bitmapLoader.scaleBitmap(digitOverlay, size, size);
    }

    /**
     * Adding 0.5 before truncation rounds positive values to the nearest pixel; for example, 250
     * dp at density 1.5 gives 375.5, then 375.
     */
    private int dpToPx(float dp) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) ((dp * scale) + 0.5f);
    }

    private class ClockEngine extends Engine {

        private Paint paint;
        /**
         * The Handler binds to the looper of the thread that constructs the engine, so every
         * drawFrame runs on that thread.
         */
        private final Handler handler = new Handler();
        private int surfaceWidth = 0;
        private int surfaceHeight = 0;
        // This engine's copy of the service's unscaled background, scaled to its surface, and the
        // unscaled one it was made from.
        private Bitmap background, scaledFrom;
        /**
         * Starts true so the frame loop begun in the constructor keeps reposting before any
         * visibility callback arrives.
         */
        private boolean visible = true;

        public ClockEngine() {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setDither(true);
            // If the surface is not ready yet, lockCanvas returns null, nothing is drawn, and
            // drawFrame still reposts itself.
            handler.post(drawTask);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Hiding removes the pending frame so nothing is drawn off screen, and showing posts
            // one at once; drawFrame clears duplicates before it reposts.
            this.visible = visible;
            if (visible) {
                handler.post(drawTask);
            } else {
                handler.removeCallbacks(drawTask);
            }
        }

        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Cleared so that a drawFrame still in progress does not repost after the surface is
            // gone.
            this.visible = false;
            handler.removeCallbacks(drawTask);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width,
                                     int height) {
            // The size and the scaled background are both redone on every surface change, such as
            // a rotation, because the background is stretched to exactly width by height.
            surfaceWidth = width;
            surfaceHeight = height;
            scaledFrom = LiveClockWallpaper.this.background;
            background = Bitmap.createScaledBitmap(scaledFrom, surfaceWidth, surfaceHeight, true);

            super.onSurfaceChanged(holder, format, width, height);
        }

        private final Runnable drawTask = new Runnable() {
            public void run() {
                drawFrame();
            }
        };

        private void drawFrame() {
            final SurfaceHolder holder = getSurfaceHolder();
            Canvas c = null;
            try {
                // The flag is read before the canvas is locked and cleared only once a canvas was
                // obtained, so a reload is not lost on a frame with no surface.
                boolean isSettingChanged = PrefUtils.getPrefOn("pref_show_data", context);
                c = holder.lockCanvas();
                if (c != null) {

                    // settings were changed: clear the flag and reload the bitmaps
                    if (isSettingChanged) {
                        PrefUtils.putBooleanPref("pref_show_data", false, context);
                        loadBitmaps(context);
                    }
                    // A reload here or in another engine leaves a new unscaled background on the
                    // service, so it is scaled to this surface.
                    if (scaledFrom != LiveClockWallpaper.this.background) {
                        scaledFrom = LiveClockWallpaper.this.background;
                        background = Bitmap.createScaledBitmap(scaledFrom, surfaceWidth, surfaceHeight, true);
                    }

                    // Calendar.HOUR runs from 0 to 11, so 12 o'clock maps to 0 degrees.
                    Calendar time = Calendar.getInstance();
                    int h = time.get(Calendar.HOUR);
                    int m = time.get(Calendar.MINUTE);
                    int s = time.get(Calendar.SECOND);
                    int ms = time.get(Calendar.MILLISECOND);

                    // The background covers the whole surface and so overwrites the previous
                    // frame; the dial and overlay are centred by offsetting half their size from
                    // the surface centre.
                    c.drawBitmap(background, 0, 0, paint);
                    c.drawBitmap(dial, ((surfaceWidth / 2) - (dial.getWidth() / 2)), ((surfaceHeight / 2) - (dial.getHeight() / 2)), paint);

                    // Drawn before any rotation so the digits stay upright.
                    if (PrefUtils.getPrefEnabled("pref_show_digit", context))
                        c.drawBitmap(digitOverlay, ((surfaceWidth / 2) - (digitOverlay.getWidth() / 2)), ((surfaceHeight / 2) - (digitOverlay.getHeight() / 2)), paint);

                    // 30 degrees per hour plus half a degree per minute, using integer division;
                    // at 3:45 this gives 90 + 22 = 112.
                    int hAngle = (h * 30) + (m / 2);
                    c.rotate(hAngle, surfaceWidth / 2, surfaceHeight / 2);
                    c.drawBitmap(hourHand, ((surfaceWidth / 2) - (hourHand.getWidth() / 2)), ((surfaceHeight / 2) - (hourHand.getHeight() / 2)), paint);

                    // Rotations add up on the canvas, so the hour angle is subtracted to make the
                    // total equal the minute angle. At 3:45:30 the target is 270 + 3 = 273, so
                    // this call adds 161.
                    int mAngle = (m * 6) + (s / 10) - hAngle;
                    c.rotate(mAngle, surfaceWidth / 2, surfaceHeight / 2);
                    c.drawBitmap(minuteHand, ((surfaceWidth / 2) - (minuteHand.getWidth() / 2)), ((surfaceHeight / 2) - (minuteHand.getHeight() / 2)), paint);

                    if (PrefUtils.getPrefVisible("pref_show_second", context)) {
                        if (PrefUtils.getPrefActive("pref_show_animation", context)) {
                            // Smooth sweep: 6 degrees per second plus a fraction from
                            // milliseconds; for example, 30 s and 500 ms give 180 + 3 = 183
                            // degrees.
                            float sAngle = ((ms * 6.0f) / 1000.0f) + (s * 6);
                            // The canvas already carries the hour and minute rotations, so they
                            // are subtracted to get an absolute second angle.
                            c.rotate(sAngle - (hAngle + mAngle), surfaceWidth / 2, surfaceHeight / 2);
                            c.drawBitmap(secondHand, ((surfaceWidth / 2) - (secondHand.getWidth() / 2)), ((surfaceHeight / 2) - (secondHand.getHeight() / 2)), paint);
                        } else {
                            // Ticking mode moves in whole 6-degree steps, once per second.
                            int sAngle = (s * 6);
                            c.rotate(sAngle - (hAngle + mAngle), surfaceWidth / 2, surfaceHeight / 2);
                            c.drawBitmap(secondHand, ((surfaceWidth / 2) - (secondHand.getWidth() / 2)), ((surfaceHeight / 2) - (secondHand.getHeight() / 2)), paint);
                        }

                    }
                }
            } finally {
                if (c != null) {
                    try {
                        // Posting is attempted only for a canvas that was actually locked; an
                        // IllegalArgumentException here is printed and the loop carries on.
                        holder.unlockCanvasAndPost(c);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Removing first leaves at most one pending drawTask, even if onVisibilityChanged
            // already posted one; the 10 ms delay holds the loop to roughly 100 frames a second at
            // most.
            handler.removeCallbacks(drawTask);
            if (visible) {
                handler.postDelayed(drawTask, 10);
            }
        }
    }
}
