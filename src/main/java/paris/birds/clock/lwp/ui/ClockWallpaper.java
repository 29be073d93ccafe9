package paris.birds.clock.lwp.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.util.Calendar;

import paris.birds.clock.lwp.commune.ClockBitmapLoader;
import paris.birds.clock.lwp.commune.PrefsHelper;

/**
 * Live wallpaper that draws an analogue clock; the bitmaps live on the service so the engines and
 * the scaling step share them, and each engine keeps its own surface size and scaled background.
 */
public class ClockWallpaper extends WallpaperService {

    Bitmap hourHand, minuteHand, secondHand;
    Bitmap background, face, digit;
    ClockBitmapLoader clockAssets;
    Context context;

    ClockEngine engine;

    @Override
    public Engine onCreateEngine() {
        this.context = this;
        engine = new ClockEngine();
        // The loader must exist before loadImages runs, since every bitmap comes from it.
        clockAssets = new ClockBitmapLoader(context);

        loadImages(context);

        return engine;
    }

    /**
     * Loads the assets to the memory/cache
     */
    private void loadImages(Context context) {
        background = clockAssets.getBackgroundBitmap();
        face = clockAssets.getDialBitmap();
        hourHand = clockAssets.getHourHandBitmap();
        minuteHand = clockAssets.getMinuteHandBitmap();
        secondHand = clockAssets.getSecondHandBitmap();
        digit = clockAssets.getDigitBitmap();

        // Clock side in dp is 160 plus 3 per step of the size preference; with the default of 30
        // that gives 250 dp, which is 500 px at density 2.
        int actualsize = 160;
        int scale = 3;
        int clockSize = PrefsHelper.getIntDefault30("pref_clock_size", context);
        actualsize = actualsize + (scale * clockSize);
        int size = dpToPx(actualsize);

        // Face, hands and digit are all scaled to the same square so their centres line up when
        // each is drawn centred on the surface.
        face = clockAssets.scaleBitmap(face, size, size);
        hourHand = clockAssets.scaleBitmap(hourHand, size, size);
        minuteHand = clockAssets.scaleBitmap(minuteHand, size, size);
        secondHand = clockAssets.scaleBitmap(secondHand, size, size);
        digit = clockAssets.scaleBitmap(digit, size, size);
    }

    /**
     * Converts dp to pixels for proper scaling on all screens
     * @param dp size in dp
     * @return height or width in pixels
     */
    private int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds to nearest instead of truncating, e.g. 250 dp at
        // density 1.5 gives 375 px.
        return (int) ((dp * getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Draws one frame, then reposts itself every 10 ms while visible.
     */
    private class ClockEngine extends Engine {

        private final Handler handler = new Handler();
        /**
         * Last surface size seen by this engine, so the drawing code can centre bitmaps without
         * holding the holder.
         */
        private int surfaceWidth = 0;
        private int surfaceHeight = 0;
        /**
         * This engine's copy of the service's unscaled background, scaled to its surface, and the
         * unscaled one it was made from.
         */
        private Bitmap background, scaledFrom;
        private Paint paint = new Paint();

        private boolean visible = true;

        private final Runnable drawTask = new Runnable() {
            @Override

            public void run() {
                drawFrame();
            }
        };

        public ClockEngine() {
            paint.setAntiAlias(true); // smooth edges
            paint.setFilterBitmap(true); // smooth bitmap scaling
            paint.setDither(true); // dithers the bitmap pixels for smooth look
            // Posting here starts drawing before the first visibility callback arrives.
            handler.post(drawTask); // starts the draw loop
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            // Removing the callback on hide keeps the loop from drawing to a surface nobody sees.
            if (visible) handler.post(drawTask);
            else handler.removeCallbacks(drawTask);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Clearing visible stops drawFrame from reposting itself after the surface is gone.
            this.visible = false;
            handler.removeCallbacks(drawTask);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            surfaceWidth = width;
            surfaceHeight = height;
            // The background is stretched to the exact surface size, so it is drawn at 0,0 with no
            // offsets.
            scaledFrom = ClockWallpaper.this.background;
            background = Bitmap.createScaledBitmap(scaledFrom, width, height, true);
            super.onSurfaceChanged(holder, format, width, height);
        }

        private void drawFrame() {
            final SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = null;

            try {
                // This flag acts as a one-shot reload signal: it is cleared straight away, so
                // assets are reloaded only once per set.
                boolean reload = PrefsHelper.getBooleanEnabled("pref_show_data", context);
                canvas = holder.lockCanvas();
                if (canvas != null) {
                    if (reload) {
                        PrefsHelper.putBooleanFlag("pref_show_data", false, context);
                        loadImages(context);
                    }
                    // loadImages, here or in another engine, leaves a new unscaled background on
                    // the service.
                    if (scaledFrom != ClockWallpaper.this.background) {
                        scaledFrom = ClockWallpaper.this.background;

                        //MATCHING THE BACKGROUND SIZE TO THE SCREEN SIZE:
                        background = Bitmap.createScaledBitmap(scaledFrom, surfaceWidth, surfaceHeight, true);
                    }
                    Calendar time = Calendar.getInstance();
                    // HOUR is 0 to 11, so hours times 30 stays within one turn.
                    int hours = time.get(Calendar.HOUR);
                    int minutes = time.get(Calendar.MINUTE);
                    int seconds = time.get(Calendar.SECOND);
                    int milliseconds = time.get(Calendar.MILLISECOND);
                    //Drawing out the bitmaps according to the time:

                    canvas.drawBitmap(background, 0, 0, paint);
                    canvas.drawBitmap(face, (surfaceWidth / 2) - (face.getWidth() / 2), (surfaceHeight / 2) - (face.getHeight() / 2), paint);

                    boolean digitState = PrefsHelper.getBooleanDefaultTrue("pref_show_digit", context);
                    if (digitState) {
                        canvas.drawBitmap(digit, (surfaceWidth / 2) - (digit.getWidth() / 2), (surfaceHeight / 2) - (digit.getHeight() / 2), paint);
                    }
                    // Hour angle is 30 degrees per hour plus half a degree per minute; at 3:40
                    // that is 90 + 20 = 110 degrees.
                    canvas.rotate((hours * 30) + (minutes / 2), surfaceWidth / 2, surfaceHeight / 2);
                    canvas.drawBitmap(hourHand, (surfaceWidth / 2) - (hourHand.getWidth() / 2), (surfaceHeight / 2) - (hourHand.getHeight() / 2), paint);
                    // Rotations add up on the canvas, so the hour angle is subtracted to leave the
                    // canvas at the minute angle of 6 degrees per minute plus seconds/10 (integer,
                    // 0 to 5).
                    canvas.rotate((minutes * 6) + (seconds / 10) - (hours * 30) - (minutes / 2), surfaceWidth / 2, surfaceHeight / 2);
                    canvas.drawBitmap(minuteHand, (surfaceWidth / 2) - (minuteHand.getWidth() / 2), (surfaceHeight / 2) - (minuteHand.getHeight() / 2), paint);
                    boolean showSecondHand = PrefsHelper.getBooleanFlag("pref_show_second", context);

                    if (showSecondHand) {
                        boolean secondState = PrefsHelper.getBooleanSetting("pref_show_animation", context);
                        if (secondState) {
                            // Smooth mode adds 0.006 degrees per millisecond, so 15.5 s gives 90 +
                            // 3 = 93 degrees. The canvas is still at the minute angle, so that
                            // angle is subtracted.
                            canvas.rotate((seconds * 6) + (((float) milliseconds * 6) / 1000) - ((minutes * 6) + (seconds / 10)), surfaceWidth / 2, surfaceHeight / 2);
                            canvas.drawBitmap(secondHand, (surfaceWidth / 2) - (secondHand.getWidth() / 2), (surfaceHeight / 2) - (secondHand.getHeight() / 2), paint);
                        } else {
                            // Ticking mode steps 6 degrees per whole second.
                            canvas.rotate(seconds * 6 - ((minutes * 6) + (seconds / 10)), surfaceWidth / 2, surfaceHeight / 2);
                            canvas.drawBitmap(secondHand, (surfaceWidth / 2) - (secondHand.getWidth() / 2), (surfaceHeight / 2) - (secondHand.getHeight() / 2), paint);
                        }
                    }
                }
            } finally {
                // Only a canvas that was locked may be posted; lockCanvas returns null when the
                // surface is not ready.
                if (canvas != null) {
                    try {
                        holder.unlockCanvasAndPost(canvas);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Removing first avoids a second pending draw when onVisibilityChanged also posted
            // one.
            handler.removeCallbacks(drawTask);
            if (visible) {
                handler.postDelayed(drawTask, 10);
            }
        }
    }

}
