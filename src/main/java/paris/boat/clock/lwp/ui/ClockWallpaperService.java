/*
 * Draws an analog clock live wallpaper, redrawn about every 10 ms while visible. When an engine is
 * created, the service loads the background, dial, hands and digit overlay into shared fields and
 * scales all but the background. Each ClockEngine keeps its own copy of the background, scaled to
 * its surface, and layers background, dial, optional digits and rotated hands around the surface
 * centre. Drawing runs on a Handler: drawFrame posts itself again while visible, and losing
 * visibility or the surface removes pending posts. A preference flag checked each frame triggers a
 * reload, which engines notice through a changed background reference.
 */
package paris.boat.clock.lwp.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.util.Calendar;

import paris.black.clock.lwp.commune.ClockBitmaps;
import paris.black.clock.lwp.commune.Prefs;

public class ClockWallpaperService extends WallpaperService
{

    ClockEngine engine;
    Context context;
    ClockBitmaps clockAssets;
    Bitmap background;
    Bitmap dial;
    Bitmap hourHand;
    Bitmap minuteHand;
    Bitmap secondHand;
    Bitmap digitOverlay;

    @Override
    public Engine onCreateEngine() {
        // Each new engine reloads every bitmap through a fresh ClockBitmaps, replacing the fields
        // shared with any other engine.
        context = this;
        engine = new ClockEngine();
        clockAssets = new ClockBitmaps(context);
        loadBitmaps(context);
        return engine;

    }

    private void loadBitmaps(Context context) {
        background = clockAssets.getBackgroundBitmap();
        dial = clockAssets.getClockDialBitmap();
        hourHand = clockAssets.getHourHandBitmap();
        minuteHand = clockAssets.getMinuteHandBitmap();
        secondHand = clockAssets.getSecondHandBitmap();
        digitOverlay = clockAssets.getDigitBitmap();

        // Dial, hands and digits share one square size taken from the clock size preference; for
        // example, a stored 30 gives 30 * 3 + 160 = 250 dp, which is 500 px at density 2.0.
        int newSize = dpToPx(Prefs.getIntWithDefault30("pref_clock_size", context) * 3 + 160);
        // These five images get the same square so their centres line up when each is drawn
        // centred; the background is left unscaled here because each engine scales it to its own
        // surface.
        dial = clockAssets.scaleBitmap(dial, newSize, newSize);
        hourHand = clockAssets.scaleBitmap(hourHand, newSize, newSize);
        minuteHand = clockAssets.scaleBitmap(minuteHand, newSize, newSize);
        secondHand = clockAssets.scaleBitmap(secondHand, newSize, newSize);
        digitOverlay = clockAssets.scaleBitmap(digitOverlay, newSize, newSize);
    }

    private class ClockEngine extends Engine {

        /**
         * Created on the thread that builds the engine, so every frame runnable runs on that
         * thread.
         */
        private final Handler handler = new Handler();
        /**
         * Set by onSurfaceChanged and used as this engine's drawing centre; both stay 0 until the
         * first surface change.
         */
        private int surfaceWidth = 0;
        private int surfaceHeight = 0;
        /**
         * This engine's copy of the service's unscaled background, scaled to its surface, and the
         * unscaled one it was made from.
         */
        private Bitmap background, scaledFrom;
        private Paint paint = new Paint();
        /**
         * Starts true so the first tick posted by the constructor keeps rescheduling; visibility
         * changes and surface loss update it afterwards.
         */
        private boolean visible = true;

        public ClockEngine() {
            // Anti-aliasing, bitmap filtering and dither smooth the hands' edges when they are
            // drawn at angles other than right angles.
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setDither(true);
            // Starts the frame loop at once; drawFrame skips drawing whenever no canvas can be
            // locked.
            handler.post(frameTicker);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            if (visible) {
                handler.post(frameTicker);
            } else {
                // Removing pending posts stops the loop, and drawFrame does not reschedule while
                // visible is false.
                handler.removeCallbacks(frameTicker);
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Clearing visible keeps a frame that is already running from posting another.
            this.visible = false;
            handler.removeCallbacks(frameTicker);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            surfaceWidth = width;
            surfaceHeight = height;

            // Scales the unscaled background to fill the new surface size.
            scaledFrom = ClockWallpaperService.this.background;
            background = Bitmap.createScaledBitmap(scaledFrom, width, height, true);
            super.onSurfaceChanged(holder, format, width, height);
        }

        private final Runnable frameTicker = new Runnable() {
            public void run() {
                drawFrame();
            }
        };

        private void drawFrame()
        {
            final SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = null;

            try
            {

                // The flag is cleared only once a canvas has been obtained, so a reload requested
                // while no surface is ready waits for the next drawable frame.
                boolean isResetWallpaper = Prefs.getBooleanAnimated("pref_show_data", context);
                canvas = holder.lockCanvas();
                if (canvas != null)
                {

                    if (isResetWallpaper) {
                        // The flag is cleared before reloading so the reload happens once per
                        // request, not on every frame.
                        Prefs.storeBooleanEnabled("pref_show_data", false, context);
                        loadBitmaps(context); //Reset Whole Wallpaper
                    }
                    // A reload here or in another engine leaves a new unscaled background on the
                    // service, so it is scaled to this surface.
                    if (scaledFrom != ClockWallpaperService.this.background) {
                        scaledFrom = ClockWallpaperService.this.background;
                        background = Bitmap.createScaledBitmap(scaledFrom, surfaceWidth, surfaceHeight, true);
                    }


                    // HOUR holds the 12-hour value from 0 to 11, so noon and midnight both put the
                    // hour hand at 0 degrees.
                    Calendar cal = Calendar.getInstance();
                    int hour = cal.get(Calendar.HOUR);
                    int minute = cal.get(Calendar.MINUTE);
                    int second = cal.get(Calendar.SECOND);
                    int millis = cal.get(Calendar.MILLISECOND);
                    // Drawn first at the origin; it covers the whole surface because it was scaled
                    // to the surface size.
                    canvas.drawBitmap(background, 0, 0, paint);

                    //Draw Dial
                    canvas.drawBitmap(dial, surfaceWidth / 2 - dial.getWidth()/ 2,
                            surfaceHeight / 2 - dial.getHeight() / 2, paint);


                    if (Prefs.getBooleanOn("pref_show_digit", context)) {
                        canvas.drawBitmap(digitOverlay, surfaceWidth / 2 - digitOverlay.getWidth()/ 2,
                                surfaceHeight / 2 - digitOverlay.getHeight() / 2, paint);
                    }

                    //Draw Hour Hand
                    int rotateHour = hour * 30 + minute / 2;
                    // The hour angle is 30 degrees per hour plus half a degree per minute, using
                    // integer division; at 3:40 it is 90 + 20 = 110 degrees.
                    canvas.rotate(rotateHour, surfaceWidth / 2, surfaceHeight / 2);
                    canvas.drawBitmap(hourHand, (surfaceWidth / 2 - hourHand.getWidth() / 2),
                            (surfaceHeight / 2 - hourHand.getHeight() / 2), paint);

                    //Draw Minute Hand
                    int rotateMin = minute * 6 + second/10 - rotateHour;
                    // Canvas rotations accumulate, so the hour angle is subtracted; at 3:40:30,
                    // rotateMin is 240 + 3 - 110 = 133, which leaves the canvas at 243 degrees for
                    // the minute hand.
                    canvas.rotate(rotateMin, surfaceWidth / 2, surfaceHeight / 2);
                    canvas.drawBitmap(minuteHand, (surfaceWidth / 2 - minuteHand.getWidth() / 2),
                            (surfaceHeight / 2 - minuteHand.getHeight() / 2), paint);

                    //Draw Second Hand
                    if (Prefs.getBooleanEnabled("pref_show_second", context))
                    {
                        if (Prefs.getBooleanVisible("pref_show_animation", context))
                        {
                            // The minute rotation already applied is subtracted, so the second
                            // hand ends at its own absolute angle.
                            float rotateSec = millis * 6.0f / 1000.0f + second * 6 - (minute * 6 + second / 10);
                            // At 3:40:30.500, rotateSec is 3 + 180 - 243 = -60, so the canvas ends
                            // at 183 degrees and the hand sweeps smoothly within each second.
                            canvas.rotate(rotateSec, surfaceWidth / 2, surfaceHeight / 2);
                            canvas.drawBitmap(secondHand, (surfaceWidth / 2 - secondHand.getWidth() / 2),
                                    (surfaceHeight / 2 - secondHand.getHeight() / 2), paint);
                        }
                        else {
                            // Without animation the hand moves in 6 degree steps, one for each
                            // whole second.
                            canvas.rotate(6 * second - (minute * 6 + second / 10), surfaceWidth / 2, surfaceHeight / 2);
                            canvas.drawBitmap(secondHand, (surfaceWidth / 2 - secondHand.getWidth() / 2),
                                    (surfaceHeight / 2 - secondHand.getHeight() / 2), paint);
                        }
                    }

                }
            }
            finally {
                if (canvas != null)
                {
                    try {
                        // The exception is caught so that a failed post still reaches the
                        // rescheduling below.
                        holder.unlockCanvasAndPost(canvas);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Clearing pending posts first merges duplicate ticks, such as one queued by
            // onVisibilityChanged, into a single 10 ms chain.
            handler.removeCallbacks(frameTicker);
            if (visible) {
                handler.postDelayed(frameTicker, 10);
            }
        }

    }


    private int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 100 dp at density
        // 2.625 is 262.5, which gives 263.
        return (int) (dp * density + 0.5f);
    }

}
