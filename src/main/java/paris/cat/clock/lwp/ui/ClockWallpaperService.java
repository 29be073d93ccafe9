package paris.cat.clock.lwp.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.util.Calendar;

import paris.cat.clock.lwp.commune.ClockBitmaps;
import paris.cat.clock.lwp.commune.SettingsStore;

/**
 * Live wallpaper that draws an analog clock: a scaled background, a centred dial, optional digits,
 * and hands rotated about the surface centre. Each engine keeps its own surface size and scaled
 * background.
 */
public class ClockWallpaperService extends WallpaperService {


    Context serviceContext;
    ClockBitmaps clockImages;
    Bitmap background;
    Bitmap hourHand;
    Bitmap minuteHand;
    Bitmap secondHand;
    Bitmap centerImage;
    Bitmap digitImage;
    ClockEngine wallpaperEngine;

    @Override
    public Engine onCreateEngine() {
        serviceContext = this;
        wallpaperEngine = new ClockEngine();
        clockImages = new ClockBitmaps(serviceContext);
        loadBitmaps(serviceContext);
        return wallpaperEngine;
    }


    private void loadBitmaps(Context context) {
        background = clockImages.getBackgroundBitmap();
        centerImage = clockImages.getDialBitmap();
        hourHand = clockImages.getHandHourBitmap();
        minuteHand = clockImages.getHandMinuteBitmap();
        secondHand = clockImages.getHandSecondBitmap();
        digitImage = clockImages.getDigitBitmap();

        // Clock side length in pixels: the stored size setting times 3 plus 160 dp. For example, a
        // stored value of 30 gives 250 dp, which is 500 px at density 2.0.
        int size = dpToPx(SettingsStore.getIntWithDefault30("pref_clock_size", context) * 3 + 160);
        // Every layer is scaled to the same square, so centring each one on the surface makes all
        // the layers line up.
        centerImage = clockImages.scaleBitmap(centerImage, size, size);
        hourHand = clockImages.scaleBitmap(hourHand, size, size);
        minuteHand = clockImages.scaleBitmap(minuteHand, size, size);
        secondHand = clockImages.scaleBitmap(secondHand, size, size);
        digitImage = clockImages.scaleBitmap(digitImage, size, size);

    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel. For example, 250.3 becomes 250
     * and 250.6 becomes 251.
     */
    private int dpToPx(float dp) {
        //This code converts density pixel to pixel
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Redraws about every 10 ms while visible, so the smooth second hand moves continuously.
     */
    private class ClockEngine extends Engine {
        private final Handler handler = new Handler();
        /**
         * The latest surface size from onSurfaceChanged, seen by draw(); both are 0 until the
         * first surface change arrives.
         */
        private int surfaceWidth = 0;
        private int surfaceHeight = 0;
        /**
         * This engine's copy of the service's unscaled background, scaled to its surface, and the
         * unscaled one it was made from.
         */
        private Bitmap background, scaledFrom;
        private final Runnable drawRunnable = new Runnable() {
            @Override
            public void run() {
                draw();
            }
        };
        private Paint paint = new Paint();
        private boolean visible = true;

        public ClockEngine() {
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setDither(true);
            // Starts the first frame right away; draw() then keeps scheduling itself.
            handler.post(drawRunnable);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            if (visible) {
                handler.post(drawRunnable);
            } else {
                // Stops the redraw loop while the wallpaper is hidden, so no frames are drawn that
                // nobody sees.
                handler.removeCallbacks(drawRunnable);
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Setting visible to false also stops draw() from posting itself again if it is
            // already running.
            this.visible = false;
            handler.removeCallbacks(drawRunnable);
        }


        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            surfaceWidth = width;
            surfaceHeight = height;
            // The background is stretched to the full surface so drawing it at (0,0) covers the
            // whole screen.
            scaledFrom = ClockWallpaperService.this.background;
            background = Bitmap.createScaledBitmap(scaledFrom, width, height, true);
            super.onSurfaceChanged(holder, format, width, height);
        }


        private void draw() {
            SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = null;
            try {

                // The flag tells draw() that settings have changed and the bitmaps must be
                // rebuilt. It is cleared after one rebuild, so the reload happens once per change.
                boolean reload = SettingsStore.getSettingDefaultTrue("pref_show_data", serviceContext);
                canvas = holder.lockCanvas();
                if (canvas != null) {
                    if (reload) {
                        SettingsStore.putSetting("pref_show_data", false, serviceContext);
                        loadBitmaps(serviceContext);
                    }
                    // A reload here or in another engine leaves a new unscaled background on the
                    // service; it is rescaled from that one, so repeated changes do not add up blur.
                    if (scaledFrom != ClockWallpaperService.this.background) {
                        scaledFrom = ClockWallpaperService.this.background;
                        background = Bitmap.createScaledBitmap(scaledFrom, surfaceWidth, surfaceHeight, true);
                    }

                    //current time
                    Calendar calendarTime = Calendar.getInstance();
                    // HOUR is the 12-hour value (0 to 11), which matches the 30° per hour of the
                    // dial.
                    int hourTime = calendarTime.get(Calendar.HOUR);
                    int minuteTime = calendarTime.get(Calendar.MINUTE);
                    int secondTime = calendarTime.get(Calendar.SECOND);
                    int millis = calendarTime.get(Calendar.MILLISECOND);

                    canvas.drawBitmap(background, 0, 0, paint); //drawing Background
                    canvas.drawBitmap(centerImage, surfaceWidth / 2 - centerImage.getWidth() / 2, surfaceHeight / 2 - centerImage.getHeight() / 2, paint);//drawing Center Dial
                    if (SettingsStore.getBooleanDefaultTrue("pref_show_digit", serviceContext)) {
                        canvas.drawBitmap(digitImage, surfaceWidth / 2 - digitImage.getWidth() / 2, surfaceHeight / 2 - digitImage.getHeight() / 2, paint); //drawing digit on dial

                    }

                    //drawing clock hands
                    int hourRotateAngle = hourTime * 30 + minuteTime / 2;
                    // Rotations add up on the canvas, so each hand's angle is applied relative to
                    // the rotation before it. The minute step below subtracts the hour angle for
                    // this reason.
                    canvas.rotate(hourRotateAngle, surfaceWidth / 2, surfaceHeight / 2);
                    canvas.drawBitmap(hourHand, surfaceWidth / 2 - hourHand.getWidth() / 2, surfaceHeight / 2 - hourHand.getHeight() / 2, paint);
                    // Minute angle is 6° per minute plus 1° per 10 s. For example, 20:30 gives 120
                    // + 3 = 123°. Integer division makes it move in steps.
                    canvas.rotate((minuteTime * 6 + secondTime / 10) - hourRotateAngle, surfaceWidth / 2, surfaceHeight / 2);
                    canvas.drawBitmap(minuteHand, surfaceWidth / 2 - minuteHand.getWidth() / 2, surfaceHeight / 2 - minuteHand.getHeight() / 2, paint);

                    if (SettingsStore.getFlagDefaultTrue("pref_show_second", serviceContext)) {
                        if (SettingsStore.getOptionDefaultTrue("pref_show_animation", serviceContext)) {
                            // The smooth mode adds a fraction of a degree from the milliseconds.
                            // For example, 15 s plus 500 ms gives 90 + 3 = 93°. The minute angle
                            // already applied is subtracted, as the minute step does with the hour.
                            canvas.rotate(millis * 6.0f / 1000.0f + secondTime * 6 - (minuteTime * 6 + secondTime / 10), surfaceWidth / 2, surfaceHeight / 2);
                            canvas.drawBitmap(secondHand, surfaceWidth / 2 - secondHand.getWidth() / 2, surfaceHeight / 2 - secondHand.getHeight() / 2, paint);
                        } else {
                            canvas.rotate(secondTime * 6 - (minuteTime * 6 + secondTime / 10), surfaceWidth / 2, surfaceHeight / 2);
                            canvas.drawBitmap(secondHand, surfaceWidth / 2 - secondHand.getWidth() / 2, surfaceHeight / 2 - secondHand.getHeight() / 2, paint);
                        }
                    }
                }
            } finally {
                if (canvas != null) {
                    try {
                        // Posting a frame can throw IllegalArgumentException; it is caught so the
                        // redraw loop keeps going.
                        holder.unlockCanvasAndPost(canvas);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }

                }
            }
            // Removes any queued copy first, so only one redraw is ever pending.
            handler.removeCallbacks(drawRunnable);
            if (this.visible) {
                handler.postDelayed(drawRunnable, 10);
            }
        }


    }

}
