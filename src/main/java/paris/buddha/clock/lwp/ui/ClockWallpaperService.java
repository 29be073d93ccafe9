/*
 * Holds the clock images as service fields that all engines share. onCreateEngine reloads every
 * image and scales the dial, digits and hands to one square size taken from the "pref_clock_size"
 * preference. Each engine redraws itself about every 10 ms through a Handler loop that runs only
 * while the engine is visible. When the "pref_show_data" preference is set, the next frame reloads
 * the images. An engine notices a new background by comparing references and then rescales it to
 * its own surface size.
 */
package paris.buddha.clock.lwp.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.util.Calendar;

import paris.buddha.clock.lwp.commune.ClockBitmapProvider;
import paris.buddha.clock.lwp.commune.Prefs;

/**
 * Live wallpaper that draws an analog clock with hour, minute and optional second hands
 * over the selected background. Each engine keeps its own surface size and scaled background.
 */

public class ClockWallpaperService extends WallpaperService {

    Context context;
    /**
     * These are shared by every engine and replaced on each onCreateEngine and on each reload that
     * a frame triggers.
     */
    Bitmap backgroundBitmap, faceBitmap, hourHandBitmap, minuteHandBitmap, secondHandBitmap, digitBitmap;
    /**
     * Holds only the most recently created engine.
     */
    ClockEngine engine;
    ClockBitmapProvider imageAssets;


    @Override
    public Engine onCreateEngine() {
        context = this;
        // The constructor posts the first frame, but the post runs on the handler only after this
        // method returns, by which time loadBitmaps has filled the fields.
        engine = new ClockEngine();
        imageAssets = new ClockBitmapProvider(context);
        loadBitmaps(context);
        return engine;
    }

    private void loadBitmaps(Context context) {
        backgroundBitmap = imageAssets.getBackgroundBitmap();
        faceBitmap = imageAssets.getDialBitmap();
        hourHandBitmap = imageAssets.getHourHandBitmap();
        minuteHandBitmap = imageAssets.getMinuteHandBitmap();
        secondHandBitmap = imageAssets.getSecondHandBitmap();
        digitBitmap = imageAssets.getDigitBitmap();
        // Example: with a stored value of 30 the size is 160 + 90 = 250 dp, and at density 2.0
        // that gives 250 * 2 + 0.5 = 500.5, truncated to 500 px.
        int clockSize = dpToPx(160 + (Prefs.getIntDefault30("pref_clock_size", context) * 3));
        // The dial, digits and every hand are scaled to the same square, so centring each one on
        // the screen puts all of them on a common pivot.
        faceBitmap = imageAssets.scaleBitmap(faceBitmap, clockSize, clockSize);
        hourHandBitmap = imageAssets.scaleBitmap(hourHandBitmap, clockSize, clockSize);
        minuteHandBitmap = imageAssets.scaleBitmap(minuteHandBitmap, clockSize, clockSize);
        secondHandBitmap = imageAssets.scaleBitmap(secondHandBitmap, clockSize, clockSize);
        digitBitmap = imageAssets.scaleBitmap(digitBitmap, clockSize, clockSize);
    }

    private class ClockEngine extends Engine{

        /**
         * Bound to the looper of the thread that builds the engine, so every frame is drawn on
         * that thread.
         */
        private final Handler handler = new Handler();
        private int screenWidth = 0;
        private int screenHeight = 0;
        // This engine's copy of the service's unscaled background, scaled to its surface, and the
        // unscaled one it was made from.
        private Bitmap backgroundBitmap, scaledFrom;
        private Paint paint = new Paint();
        /**
         * Starts true so the frame posted by the constructor keeps the loop going before any
         * visibility callback arrives.
         */
        private boolean visible = true;

        public ClockEngine() {
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setDither(true);
            handler.post(drawRunnable);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            if (visible) {
                handler.post(drawRunnable);
            } else {
                // Removing the pending frame stops the loop, since drawFrame reposts only while
                // visible.
                handler.removeCallbacks(drawRunnable);
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Clearing visible as well stops a frame that is already running from posting the next
            // one.
            this.visible = false;
            handler.removeCallbacks(drawRunnable);
        }
        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            screenWidth = width;
            screenHeight = height;
            // Replaces the background with a copy of the unscaled one, scaled to the new surface
            // size.
            scaledFrom = ClockWallpaperService.this.backgroundBitmap;
            backgroundBitmap = Bitmap.createScaledBitmap(scaledFrom,width,height,true);
            super.onSurfaceChanged(holder, format, width, height);
        }

        private final Runnable drawRunnable = new Runnable() {
            @Override
            public void run() {
                drawFrame();
            }
        };


        private void drawFrame() {
            Canvas c = null;
            final SurfaceHolder holder = getSurfaceHolder();
            try {
                // The flag is read before locking, but it is acted on only once a canvas is
                // obtained.
                boolean isNeedRefreshData = Prefs.getBooleanOnByDefault("pref_show_data",context);
                c = holder.lockCanvas();
                if (c != null) {
                    // Settings changed: clear the flag and reload all bitmaps once
                    if(isNeedRefreshData){
                        // The flag is cleared before the reload, so later frames of this or any
                        // other engine skip it.
                        Prefs.putBooleanToggle("pref_show_data",false,context);
                        ClockWallpaperService.this.loadBitmaps(context);
                    }
                    // A reload here or in another engine leaves a new unscaled background on the
                    // service; it is rescaled to the last surface size, as onSurfaceChanged would.
                    if (scaledFrom != ClockWallpaperService.this.backgroundBitmap) {
                        scaledFrom = ClockWallpaperService.this.backgroundBitmap;
                        backgroundBitmap = Bitmap.createScaledBitmap(scaledFrom, screenWidth, screenHeight, true);
                    }
                    Calendar calendar = Calendar.getInstance();
                    // HOUR runs from 0 to 11. Example at 3:40: 3 * 30 + 40 / 2 = 110 degrees, and
                    // the integer division moves the hour hand one degree every two minutes.
                    int hour = calendar.get(Calendar.HOUR);
                    int minutes = calendar.get(Calendar.MINUTE);
                    int seconds = calendar.get(Calendar.SECOND);
                    int millis = calendar.get(Calendar.MILLISECOND);
                    c.drawBitmap(backgroundBitmap, 0, 0, paint);
                    c.drawBitmap(faceBitmap, (screenWidth/2)-(faceBitmap.getWidth()/2), (screenHeight/2)-(faceBitmap.getHeight()/2), paint);
                    if(Prefs.getBooleanDefaultTrue("pref_show_digit",context)){
                          c.drawBitmap(digitBitmap, (screenWidth/2)-(digitBitmap.getWidth()/2), (screenHeight/2)-(digitBitmap.getHeight()/2), paint);
                   }

                    int hourRotate = hour * 30 + minutes / 2;
                    // Canvas rotations add up, so each later hand subtracts the angle already
                    // applied.
                    c.rotate(hourRotate, screenWidth / 2, screenHeight / 2);
                    c.drawBitmap(hourHandBitmap, (screenWidth/2)-(hourHandBitmap.getWidth()/2), (screenHeight/2)-(hourHandBitmap.getHeight()/2), paint);
                    // Example at 3:40:30: the minute angle is 240 + 30 / 10 = 243 degrees, so the
                    // canvas turns by a further 243 - 110 = 133 degrees.
                    c.rotate((minutes * 6) + (seconds / 10) - hourRotate, screenWidth / 2, screenHeight / 2);
                    c.drawBitmap(minuteHandBitmap, (screenWidth/2)-(minuteHandBitmap.getWidth()/2), (screenHeight/2)-(minuteHandBitmap.getHeight()/2), paint);
                    if(Prefs.getBooleanWithDefaultTrue("pref_show_second",context)){
                        if(Prefs.getBooleanTrueByDefault("pref_show_animation",context)){
                            // The same rule applies again: the minute angle already applied is
                            // subtracted, so the second hand stands at its absolute angle. The
                            // millis term moves the hand by up to 6 degrees between ticks.
                            c.rotate((seconds * 6) + (millis * 6.0f) / 1000 - ((minutes * 6) + (seconds / 10)), screenWidth / 2, screenHeight / 2);
                            c.drawBitmap(secondHandBitmap, (screenWidth/2)-(secondHandBitmap.getWidth()/2), (screenHeight/2)-(secondHandBitmap.getHeight()/2), paint);
                        }else {
                            // Without animation the hand jumps 6 degrees a second. At 3:40:30 it
                            // turns by 180 - 243 = -63 degrees, which leaves it at 180 degrees in
                            // absolute terms.
                            c.rotate((seconds * 6) - ((minutes * 6) + (seconds / 10)), screenWidth / 2, screenHeight / 2);
                            c.drawBitmap(secondHandBitmap, (screenWidth/2)-(secondHandBitmap.getWidth()/2), (screenHeight/2)-(secondHandBitmap.getHeight()/2), paint);
                        }
                    }
                }
            }
            finally {
                // Only a canvas that was actually locked is posted back; an
                // IllegalArgumentException here is printed and the loop goes on.
                if (c != null)
                    try {
                        holder.unlockCanvasAndPost(c);
                    }catch (IllegalArgumentException e){
                        e.printStackTrace();
                    }
            }
            // Clearing any pending frame before reposting keeps a single loop alive, even after
            // onVisibilityChanged has posted its own frame.
            handler.removeCallbacks(drawRunnable);
            // A 10 ms delay allows up to about 100 frames a second, which the smooth second hand
            // relies on.
            if (this.visible)
                handler.postDelayed(drawRunnable, 10);
        }

    }

    private int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating.
        return (int) (dp * density + 0.5f);
    }

}
