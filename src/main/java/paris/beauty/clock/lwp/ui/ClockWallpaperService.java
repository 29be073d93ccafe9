/*
 * Draws an analog clock as a live wallpaper from bitmaps supplied by ClockBitmaps. Each engine
 * creation reloads every bitmap into the service fields. The dial, hands and digits are scaled to
 * one square sized from the "pref_clock_size" preference. Each engine redraws itself through its
 * Handler about every 10 ms while visible. Each frame checks the "pref_show_data" flag and, if it
 * is set, clears it and reloads the bitmaps. The hands are drawn by rotating the canvas
 * cumulatively about the screen centre: first to the hour angle, then by the difference to the
 * minute angle, then by the difference to the second angle.
 */
package paris.beauty.clock.lwp.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.util.Calendar;

import paris.beauty.clock.lwp.commune.ClockBitmaps;
import paris.beauty.clock.lwp.commune.PrefHelper;

/**
 * Live wallpaper that draws an analog clock; the bitmaps are held by the service and shared with
 * the engines it creates, and each engine keeps its own surface size and background scaled to it.
 */
public class ClockWallpaperService extends WallpaperService {


    /**
     * Set in onCreateEngine before the engine is built; drawFrame reads every preference through
     * it.
     */
    Context context;

    /**
     * Service-wide bitmaps shared by all engines; loadBitmaps replaces them all, and the
     * background among them is kept unscaled.
     */
    Bitmap background, dial, hourHand, minuteHand, secondHand, digits;

    /**
     * Holds only the most recently created engine.
     */
    ClockEngine engine;
    ClockBitmaps clockBitmaps;


    @Override
    public Engine onCreateEngine() {

        context = ClockWallpaperService.this;

        engine = new ClockEngine();
        clockBitmaps = new ClockBitmaps(context);

        loadBitmaps(context);

        return engine;
    }

    /**
     * Fills the service fields from ClockBitmaps and scales every clock layer except the
     * background to one square, reading the size preference through the given context.
     */
    private void loadBitmaps(Context context) {

        background = clockBitmaps.getBackgroundBitmap();

        dial = clockBitmaps.getClockDialBitmap();

        hourHand = clockBitmaps.getHourHandBitmap();

        minuteHand = clockBitmaps.getMinuteHandBitmap();

        secondHand = clockBitmaps.getSecondHandBitmap();

        digits = clockBitmaps.getDigitBitmap();

        // Each preference step adds 3 dp to a 160 dp base; a stored 10 gives 190 dp, which at
        // density 2.0 becomes 380 px.
        int sizeDp = 160 + (3 * PrefHelper.getIntWithDefault30("pref_clock_size", context));
        int dims = dpToPx(sizeDp);

        // All five layers get the same square size, so centring each on the surface gives them one
        // shared centre, which is also the pivot the hands rotate around.
        dial = clockBitmaps.scaleBitmap(dial, dims, dims);

        hourHand = clockBitmaps.scaleBitmap(hourHand, dims, dims);

        minuteHand = clockBitmaps.scaleBitmap(minuteHand, dims, dims);

        secondHand = clockBitmaps.scaleBitmap(secondHand, dims, dims);

        digits = clockBitmaps.scaleBitmap(digits, dims, dims);

    }




    private class ClockEngine extends WallpaperService.Engine {

        /**
         * The no-argument Handler binds to the looper of the thread that creates the engine, so
         * every frame runs there.
         */
        private final Handler handler = new Handler();
        /**
         * Both stay 0 until onSurfaceChanged runs.
         */
        private int screenWidth = 0, screenHeight = 0;
        /**
         * This engine's copy of the service's unscaled background, scaled to its surface, and the
         * unscaled one it was made from.
         */
        private Bitmap background, scaledFrom;
        private final Runnable drawTask = new Runnable() {
            @Override
            public void run() {
                drawFrame();
            }
        };
        private Paint paint = new Paint();
        /**
         * Starts true so the frame posted from the constructor keeps rescheduling before any
         * visibility callback arrives.
         */
        private boolean visible = true;


        public ClockEngine() {

            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setDither(true);
            // Posts the first frame at once; drawFrame then keeps the loop going itself.
            handler.post(drawTask);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            if (visible) {
                // Posting while a frame is already pending does not start a second loop, because
                // drawFrame removes pending callbacks before scheduling the next one.
                handler.post(drawTask);
            } else {
                handler.removeCallbacks(drawTask);
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);

            // Clearing visible stops drawFrame from rescheduling, even if a frame is already
            // running.
            this.visible = false;
            handler.removeCallbacks(drawTask);
        }


        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            screenWidth = width;
            screenHeight = height;

            // The background is a copy of the unscaled one stretched to the surface size, so it
            // is always drawn at 0,0.
            scaledFrom = ClockWallpaperService.this.background;
            background = Bitmap.createScaledBitmap(scaledFrom, width, height, true);
            super.onSurfaceChanged(holder, format, width, height);
        }


        /**
         * Locks the surface, draws the layers back to front, unlocks, and then reschedules itself
         * while visible. If lockCanvas returns null, nothing is drawn but the loop still
         * continues.
         */
        private void drawFrame() {
            final SurfaceHolder holder = getSurfaceHolder();
            Canvas c = null;

            try {
                boolean reload = PrefHelper.getSwitchDefaultTrue("pref_show_data", context);

                c = holder.lockCanvas();
                if (c != null) {

                    // The flag is cleared before reloading, so later frames in this and other
                    // engines skip the reload until something sets it again.
                    if (reload) {
                        PrefHelper.putOption("pref_show_data", false, context);
                        loadBitmaps(context);
                    }
                    // A reload here or in another engine leaves a new unscaled background on the
                    // service, so it is scaled to this surface.
                    if (scaledFrom != ClockWallpaperService.this.background) {
                        scaledFrom = ClockWallpaperService.this.background;
                        background = Bitmap.createScaledBitmap(scaledFrom, screenWidth, screenHeight, true);
                    }

                    Calendar cal = Calendar.getInstance();
                    // Calendar.HOUR runs from 0 to 11, so the hour angle stays below 360.
                    int hour = cal.get(Calendar.HOUR);
                    int minute = cal.get(Calendar.MINUTE);
                    int second = cal.get(Calendar.SECOND);
                    int milliseconds = cal.get(Calendar.MILLISECOND);

                    c.drawBitmap(background, 0, 0, paint);
                    c.drawBitmap(dial, screenWidth / 2 - dial.getWidth() / 2, screenHeight / 2 - dial.getHeight() / 2, paint);

                    if (PrefHelper.getBooleanDefaultTrue("pref_show_digit", context)) {
                        c.drawBitmap(digits, screenWidth / 2 - digits.getWidth() / 2, screenHeight / 2 - digits.getHeight() / 2, paint);
                    }

                    // The hour hand moves 30 degrees per hour plus one whole degree every two
                    // minutes; at 3:40 the angle is 90 + 20 = 110.
                    int hr = hour * 30;
                    int min = minute / 2;
                    int hrs = hr + min;
                    c.rotate(hrs, screenWidth / 2, screenHeight / 2);

                    c.drawBitmap(hourHand, screenWidth / 2 - hourHand.getWidth() / 2, screenHeight / 2 - hourHand.getHeight() / 2, paint);

                    // The minute hand moves 6 degrees per minute plus one degree every 10 seconds;
                    // at 40 min 35 s the angle is 240 + 3 = 243.
                    int m = minute * 6;
                    int secondsFraction = second / 10;
                    int mins = m + secondsFraction;
                    // The canvas already holds the hour rotation, so only the difference is
                    // applied: 243 - 110 = 133, giving 243 in total.
                    c.rotate(mins - hrs, screenWidth / 2, screenHeight / 2);

                    c.drawBitmap(minuteHand, screenWidth / 2 - minuteHand.getWidth() / 2, screenHeight / 2 - minuteHand.getHeight() / 2, paint);


                    if (PrefHelper.getFlagDefaultTrue("pref_show_second", context)) {
                        if (PrefHelper.getToggleDefaultTrue("pref_show_animation", context)) {

                            // The second angle here is absolute and the canvas still carries
                            // the minute rotation, so that rotation is subtracted.
                            int addit = 6 * second;
                            // Milliseconds add a fraction of the 6-degree step; at 35 s 500 ms the
                            // angle is 210 + 3.0 = 213.0, and the canvas turns by 213 - 243 = -30.
                            float milisec = (milliseconds * 6) / 1000.0f;
                            float seconds = addit + milisec;

                            c.rotate(seconds - mins, screenWidth / 2, screenHeight / 2);
                            c.drawBitmap(secondHand, screenWidth / 2 - secondHand.getWidth() / 2, screenHeight / 2 - secondHand.getHeight() / 2, paint);

                        } else {

                            // Without animation the hand jumps in whole 6-degree steps, once per
                            // second.
                            c.rotate(6 * second - mins, screenWidth / 2, screenHeight / 2);
                            c.drawBitmap(secondHand, screenWidth / 2 - secondHand.getWidth() / 2, screenHeight / 2 - secondHand.getHeight() / 2, paint);

                        }
                    }

                }
            } finally {
                // The canvas is unlocked only if it was locked; an IllegalArgumentException here
                // is printed so the draw loop continues.
                if (c != null) {
                    try {
                        holder.unlockCanvasAndPost(c);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Removing pending callbacks first keeps at most one frame queued, whatever posted the
            // others.
            handler.removeCallbacks(drawTask);

            if (visible) {
                // The next frame is scheduled only while the engine is visible; a change to
                // visible posts a new frame.
                handler.postDelayed(drawTask, 10);
            }
        }
    }




    private int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 190 dp at
        // density 1.5 gives 285.5, which becomes 285.
        return (int) (dp * density + 0.5f);
    }

}
