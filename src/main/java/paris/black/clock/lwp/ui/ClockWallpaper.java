/*
 * Runs the analogue clock as a live wallpaper. onCreateEngine creates a drawing engine and loads
 * the dial, hand and digit bitmaps, scaled, into service fields that the engine reads on every
 * frame. The engine redraws through its Handler about every 10 ms while visible, and stops when
 * hidden or when its surface is destroyed. Each frame reads a preference flag that can ask for the
 * bitmaps to be reloaded, after which the background is rescaled to the surface. Hands are placed
 * by rotating the canvas around the screen centre, each rotation adding to the previous ones.
 */
package paris.black.clock.lwp.ui;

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

/**
 * Live wallpaper drawing an analogue clock; bitmaps are shared by the service and its engines, so
 * a new engine replaces the previous one's images. Each engine keeps its own surface size and
 * background scaled to it.
 */
public class ClockWallpaper extends WallpaperService {

    ClockEngine engine;
    Bitmap background;
    Bitmap dial ;
    Bitmap hourHand;
    Bitmap minuteHand;
    Bitmap secondHand;
    Bitmap digits;
    ClockBitmaps resources;
    Context context;

    @Override
    public Engine onCreateEngine() {
        // The engine is built before the bitmaps load; its constructor only posts the first draw,
        // which runs after this call returns to the looper, once the bitmaps are in place.
        context = this;
        engine = new ClockEngine();
        resources = new ClockBitmaps(context);
        loadBitmaps(context);
        return engine;
    }

    private void loadBitmaps(Context context) {
        background = resources.getBackgroundBitmap();

        dial = resources.getClockDialBitmap();
        hourHand = resources.getHourHandBitmap();
        minuteHand = resources.getMinuteHandBitmap();
        secondHand = resources.getSecondHandBitmap();
        digits = resources.getDigitBitmap();

        // The size preference adds 3 dp per step to a 160 dp base: a stored 30 gives 250 dp, which
        // is 500 px at density 2.0.
        int size = dpToPx(160 + Prefs.getIntWithDefault30("pref_clock_size", context) * 3);
        // Dial, hands and digits are scaled to the same square, so when each is drawn centred on
        // the screen they share one centre that the hands rotate around.
        dial = resources.scaleBitmap(dial, size, size);
        hourHand = resources.scaleBitmap(hourHand, size, size);
        minuteHand = resources.scaleBitmap(minuteHand, size, size);
        secondHand = resources.scaleBitmap(secondHand, size, size);
        digits = resources.scaleBitmap(digits, size, size);
    }

    private int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds positive sizes to the nearest pixel: 101 dp at
        // density 1.5 is 151.5, which becomes 152.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class ClockEngine extends Engine {
        /**
         * The Handler is bound to the thread that builds the engine, so drawTask runs on that
         * thread's looper.
         */
        private final Handler handler = new Handler();
        private int screenWidth = 0;
        private int screenHeight = 0;
        // This engine's copy of the service's unscaled background, scaled to its surface, and the
        // unscaled one it was made from.
        private Bitmap background, scaledFrom;
        private Paint paint = new Paint();
        /**
         * Starts true so that the first frame, posted by the constructor, schedules the following
         * ones before any visibility callback arrives.
         */
        private boolean visible = true;

        public ClockEngine() {
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setDither(true);
            handler.post(drawTask);
        }

        private final Runnable drawTask = new Runnable() {
            @Override
            public void run() {
                drawFrame();
            }
        };

        @Override
        public void onVisibilityChanged(boolean visible) {
            // A hidden engine drops its pending frame; because drawFrame reposts only while
            // visible is true, the loop stays stopped until the next visible callback posts again.
            this.visible = visible;
            if (visible) {
                handler.post(drawTask);
            } else {
                handler.removeCallbacks(drawTask);
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Cleared so that a frame already running does not post another one after the surface
            // is gone.
            this.visible = false;
            handler.removeCallbacks(drawTask);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            screenWidth = width;
            screenHeight = height;
            // Recording the source here lets drawFrame tell whether the service's background has
            // since been replaced and needs rescaling.
            scaledFrom = ClockWallpaper.this.background;
            background = Bitmap.createScaledBitmap(scaledFrom, width, height, true);
            super.onSurfaceChanged(holder, format, width, height);
        }

        private void drawFrame() {
            final SurfaceHolder holder = getSurfaceHolder();
            Canvas c = null;
            try {
                // The flag is read before the canvas is locked but acted on only when a canvas is
                // obtained, so a request waits until a frame can be drawn.
                boolean reload = Prefs.getBooleanAnimated("pref_show_data", context);
                c = holder.lockCanvas();
                if (c != null) {
                    if (reload) {
                        // Cleared before reloading so each request reloads once; the first engine
                        // to see it clears it, and the others pick up the new bitmaps through the
                        // shared service fields.
                        Prefs.storeBooleanEnabled("pref_show_data", false, context);

                        loadBitmaps(context);
                    }
                    // loadBitmaps, here or in another engine, leaves a new unscaled background on
                    // the service; it is scaled to the current surface size.
                    if (scaledFrom != ClockWallpaper.this.background) {
                        scaledFrom = ClockWallpaper.this.background;
                        background = Bitmap.createScaledBitmap(scaledFrom, screenWidth, screenHeight, true);
                    }

                    Calendar calendar = Calendar.getInstance();
                    // HOUR is the 12-hour value 0 to 11, so hrs*30 covers one full turn in twelve
                    // hours.
                    int hrs = calendar.get(Calendar.HOUR);
                    int min = calendar.get(Calendar.MINUTE);
                    int sec = calendar.get(Calendar.SECOND);
                    int msec = calendar.get(Calendar.MILLISECOND);


                    // The background goes first, at the origin, and covers the whole surface
                    // because it was scaled to the surface size.
                    c.drawBitmap(background, 0, 0, paint);
                    c.drawBitmap(dial, screenWidth / 2 - dial.getWidth() / 2, screenHeight / 2 - dial.getHeight() / 2, paint);

                    if (Prefs.getBooleanOn("pref_show_digit", context))
                        c.drawBitmap(digits, screenWidth / 2 - digits.getWidth() / 2, screenHeight / 2 - digits.getHeight() / 2, paint);

                    // Integer division moves the hour hand one degree every two minutes: at 3:45
                    // the angle is 90 + 22 = 112 degrees.
                    int theta = hrs * 30 + min / 2;
                    c.rotate(theta, screenWidth / 2, screenHeight / 2);
                    c.drawBitmap(hourHand, screenWidth / 2 - hourHand.getWidth() / 2, screenHeight / 2 - hourHand.getHeight() / 2, paint);

                    // Rotations accumulate on the canvas, so the hour angle is subtracted to reach
                    // min*6 + sec/10 in total: at 3:45:30 this rotates by 270 + 3 - 112 = 161,
                    // giving 273 degrees.
                    theta = min * 6 + sec / 10 - theta;
                    c.rotate(theta, screenWidth / 2, screenHeight / 2);
                    c.drawBitmap(minuteHand, screenWidth / 2 - minuteHand.getWidth() / 2, screenHeight / 2 - minuteHand.getHeight() / 2, paint);

                    if (Prefs.getBooleanEnabled("pref_show_second", context)) {
                        boolean isAnimation = Prefs.getBooleanVisible("pref_show_animation", context);
                        // At 3:45:30.500 the smooth branch rotates by 180 + 3 - 273 = -90, leaving
                        // the second hand at 183 degrees.
                        if (isAnimation) {
                            // Smooth mode adds the millisecond fraction; the minute angle already
                            // applied to the canvas is subtracted to leave an absolute angle.
                            c.rotate(sec * 6 + (float) msec * 6 / 1000 - (min * 6 + sec / 10), screenWidth / 2, screenHeight / 2);
                            c.drawBitmap(secondHand, screenWidth / 2 - secondHand.getWidth() / 2, screenHeight / 2 - secondHand.getHeight() / 2, paint);
                        } else {

                            // The canvas already carries the minute rotation, so it is subtracted
                            // to leave the second hand at sec*6 degrees.
                            theta = sec * 6 - (min * 6 + sec / 10);
                            // At 3:45:30 this rotates by 180 - 273 = -93, bringing the total back
                            // to 180 degrees.
                            c.rotate(theta, screenWidth / 2, screenHeight / 2);
                            c.drawBitmap(secondHand, screenWidth / 2 - secondHand.getWidth() / 2, screenHeight / 2 - secondHand.getHeight() / 2, paint);
                        }
                    }
                }
            } finally {
                // The canvas is posted only if it was locked; an IllegalArgumentException from
                // posting is logged and that frame is dropped.
                if (c != null) {
                    try {
                        holder.unlockCanvasAndPost(c);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Any pending drawTask is removed before reposting, so a frame posted meanwhile by
            // onVisibilityChanged does not start a second loop.
            handler.removeCallbacks(drawTask);


            // The 10 ms delay after each frame caps the rate near 100 frames per second, and it
            // drops lower when drawing takes longer.
            if (visible)
                handler.postDelayed(drawTask, 10);
        }
    }

}
