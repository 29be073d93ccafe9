/*
 * Runs an analog clock as a live wallpaper. onCreateEngine creates an engine and then loads every
 * bitmap onto the service. The engine's constructor queues the first frame, and each drawFrame
 * then queues the next one 10 ms later while the engine is visible. A frame draws the background,
 * the dial, an optional digit layer and the hour, minute and optional second hands, all centred on
 * the surface and turned about its centre. The preference pref_show_data works as a one-shot
 * reload request: the first frame that sees it clears it and reloads the bitmaps.
 */
package paris.blue.clock.lwp.ui;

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
 * Live wallpaper that draws an analog clock; bitmaps live on the service and are shared by its
 * engines, and each engine keeps its own surface size and background scaled to it.
 */
public class ClockWallpaperService extends WallpaperService {
    /**
     * Frames are chained through frameCallback on this engine's own handler; visibility changes
     * and surface loss start and stop the chain.
     */
    private class ClockEngine extends Engine {

        /**
         * The Handler is bound to the looper of the thread that constructs the engine, and all
         * frame work runs there.
         */
        private final Handler handler = new Handler();
        /**
         * Set in onSurfaceChanged and used to scale the background and to centre every layer.
         */
        private int surfaceWidth = 0;
        private int surfaceHeight = 0;
        // This engine's copy of the service's unscaled background, scaled to its surface, and the
        // unscaled one it was made from.
        private Bitmap background, scaledFrom;
        private Paint paint;
        /**
         * Starts true, so the frame queued by the constructor keeps rescheduling itself.
         */
        private boolean visible = true;

        public ClockEngine() {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setDither(true);
            // Only queues the first frame; it runs on a later pass of the looper, after the
            // constructor has returned.
            handler.post(frameCallback);

        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            if (visible) {
                handler.post(frameCallback);
            } else {
                // Removing the pending callback ends the chain, because drawFrame only re-posts
                // while visible.
                handler.removeCallbacks(frameCallback);
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Clearing visible stops a frame that is already running from re-posting itself.
            this.visible = false;
            handler.removeCallbacks(frameCallback);

        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            surfaceWidth = width;
            surfaceHeight = height;
            // Remembers which service bitmap was scaled, so drawFrame can detect a reload by
            // comparing references.
            scaledFrom = ClockWallpaperService.this.background;
            background = Bitmap.createScaledBitmap(scaledFrom, width, height, true);
            super.onSurfaceChanged(holder, format, width, height);
        }

        private final Runnable frameCallback = new Runnable() {
            @Override
            public void run() {
                drawFrame();
            }
        };

        private void drawFrame() {

            final SurfaceHolder holder = getSurfaceHolder();
            Canvas c = null;

            try {
                // The flag is cleared before the reload, so one request triggers one reload even
                // when several engines are drawing.
                boolean shouldLoadBitmap = PrefUtils.getPrefOn("pref_show_data", appContext);
                c = holder.lockCanvas();
                if (c != null) {
                    if (shouldLoadBitmap) {
                        PrefUtils.putBooleanPref("pref_show_data", false, appContext);
                        loadBitmaps(appContext);
                    }
                    // A reload here or in another engine leaves a new unscaled background on the
                    // service, so it is scaled to this surface.
                    if (scaledFrom != ClockWallpaperService.this.background) {
                        scaledFrom = ClockWallpaperService.this.background;
                        background = Bitmap.createScaledBitmap(scaledFrom, surfaceWidth, surfaceHeight, true);
                    }

                    Calendar calendar = Calendar.getInstance();

                    // HOUR is the 12-hour field, 0 to 11.
                    int hour = calendar.get(Calendar.HOUR);
                    int minute = calendar.get(Calendar.MINUTE);
                    int second = calendar.get(Calendar.SECOND);
                    int milis = calendar.get(Calendar.MILLISECOND);

                    // The background is drawn at the origin before any rotation; the dial and
                    // digit layer are centred on the surface.
                    c.drawBitmap(background, 0, 0, paint);
                    c.drawBitmap(centerImage, (surfaceWidth / 2) - (centerImage.getWidth() / 2), ((surfaceHeight / 2) - (centerImage.getHeight() / 2)), paint);
                    if (PrefUtils.getPrefEnabled("pref_show_digit", appContext)) {
                        c.drawBitmap(digitLayer, (surfaceWidth / 2) - (digitLayer.getWidth() / 2), ((surfaceHeight / 2) - (digitLayer.getHeight() / 2)), paint);
                    }
                    //Rotate Hour Hand and draw
                    int hourAngle = (hour * 30) + (minute / 2);
                    // At 3:40 the hour angle is 3*30 + 40/2 = 110 degrees. The rotation is about
                    // the surface centre, which is also where each hand bitmap is centred.
                    c.rotate(hourAngle, surfaceWidth / 2, surfaceHeight / 2);
                    c.drawBitmap(hourHand, (surfaceWidth / 2) - (hourHand.getWidth() / 2), ((surfaceHeight / 2) - (hourHand.getHeight() / 2)), paint);

                    //Rotate Minute Hand and draw
                    int minuteAngle = (minute * 6) + (second / 10);

                    // Rotations accumulate on the canvas, so only the difference from the hour
                    // angle is added. At 3:40:30 the minute angle is 240 + 30/10 = 243, and the
                    // canvas turns a further 133 degrees.
                    c.rotate(minuteAngle - hourAngle, surfaceWidth / 2, surfaceHeight / 2);
                    c.drawBitmap(minuteHand, (surfaceWidth / 2) - (minuteHand.getWidth() / 2), ((surfaceHeight / 2) - (minuteHand.getHeight() / 2)), paint);
                    //Rotate Second Hand and draw
                    if (PrefUtils.getPrefVisible("pref_show_second", appContext)) {
                        if (PrefUtils.getPrefActive("pref_show_animation", appContext)) {
                            // Smooth mode adds the millisecond fraction; at 15.5 s, 500*6/1000 +
                            // 90 = 93 degrees. The canvas still carries minuteAngle, so it is
                            // subtracted.
                            float secondAngle = ((milis * 6.0f) / 1000.0f) + 6 * second;
                            c.rotate(secondAngle - minuteAngle, surfaceWidth / 2, surfaceHeight / 2);
                            c.drawBitmap(secondHand, (surfaceWidth / 2) - (secondHand.getWidth() / 2), ((surfaceHeight / 2) - (secondHand.getHeight() / 2)), paint);
                        } else {
                            // Ticking mode moves 6 degrees per whole second, less the minute
                            // rotation the canvas still carries.
                            int secondAngle = 6 * second;
                            c.rotate(secondAngle - minuteAngle, surfaceWidth / 2, surfaceHeight / 2);
                            c.drawBitmap(secondHand, (surfaceWidth / 2) - (secondHand.getWidth() / 2), ((surfaceHeight / 2) - (secondHand.getHeight() / 2)), paint);
                        }

                    }
                }

            } finally {
                // The canvas is posted only if it was locked; an IllegalArgumentException from
                // posting is printed and the frame loop continues.
                if (c != null) {
                    try {
                        holder.unlockCanvasAndPost(c);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Any pending callback is removed before re-posting, so at most one frame stays
            // queued, for example after onVisibilityChanged has also posted one.
            handler.removeCallbacks(frameCallback);
            if (visible) {
                handler.postDelayed(frameCallback, 10);
            }
        }
    }

    /**
     * Holds the most recently created engine; the bitmaps below are shared by all engines and are
     * replaced as a set by loadBitmaps.
     */
    ClockEngine engine;
    WallpaperBitmaps bitmapLoader;
    Context appContext;
    /**
     * The background is kept unscaled because each engine scales it to its own surface; the other
     * layers are scaled to one clock-sized square.
     */
    Bitmap background, centerImage, hourHand, minuteHand, secondHand, digitLayer;

    @Override
    public Engine onCreateEngine() {
        // The service itself serves as the Context for preferences and bitmap loading.
        appContext = this;
        engine = new ClockEngine();
        bitmapLoader = new WallpaperBitmaps(appContext);
        // The loader must exist before loadBitmaps calls it, and each engine later reads the
        // bitmaps set here.
        loadBitmaps(appContext);

        return engine;
    }

    private void loadBitmaps(Context c) {
        background = bitmapLoader.getBackgroundBitmap();
        centerImage = bitmapLoader.getDialBitmap();
        hourHand = bitmapLoader.getHourHandBitmap();
        minuteHand = bitmapLoader.getMinuteHandBitmap();
        secondHand = bitmapLoader.getSecondHandBitmap();
        digitLayer = bitmapLoader.getDigitBitmap();
        // With a stored size of 30 this is 160 + 90 = 250 dp, which is 500 px at density 2.0.
        int clockSizeUnit = dpToPx(160 + PrefUtils.getIntPrefDefault30("pref_clock_size", c) * 3);
        // Every clock layer is scaled to the same square, so centring each one on the surface
        // lines the hands up with the dial.
        centerImage = bitmapLoader.scaleBitmap(centerImage, clockSizeUnit, clockSizeUnit);
        hourHand = bitmapLoader.scaleBitmap(hourHand, clockSizeUnit, clockSizeUnit);
        minuteHand = bitmapLoader.scaleBitmap(minuteHand, clockSizeUnit, clockSizeUnit);
        secondHand = bitmapLoader.scaleBitmap(secondHand, clockSizeUnit, clockSizeUnit);
        digitLayer = bitmapLoader.scaleBitmap(digitLayer, clockSizeUnit, clockSizeUnit);
    }


    private int dpToPx(float dp) {
        float d = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 161 dp at density 1.5 is
        // 241.5, which becomes 242.
        return (int) ((dp * d) + 0.5f);
    }
}
