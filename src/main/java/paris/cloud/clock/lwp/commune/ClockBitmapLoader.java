/*
 * Turns the stored style choices into decoded bitmaps. Each getter reads an index through
 * PrefUtils.readInt, which yields 0 when nothing is saved, and uses it to pick a drawable id from
 * the matching ClockResources array. The hour, minute and second hands all share one index. Every
 * call decodes a fresh bitmap with nothing cached, and a stored index outside an array's bounds
 * throws ArrayIndexOutOfBoundsException.
 */
package paris.cloud.clock.lwp.commune;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

public class ClockBitmapLoader {

    private Context context;

    public ClockBitmapLoader(Context context) {
        this.context = context;
    }

    public Bitmap getBackgroundBitmap() {
        int backgroundPosition =
                PrefUtils.readInt(PrefUtils.KEY_BACKGROUND_POSITION, context);
        int backgroundId = ClockResources.backgrounds[backgroundPosition];
        return BitmapFactory.decodeResource(context.getResources(), backgroundId);
    }

    /**
     * Same lookup as getBackgroundBitmap but returns the resource id without decoding it.
     */
    public int getBackgroundResId() {
        int backgroundPosition =
                PrefUtils.readInt(PrefUtils.KEY_BACKGROUND_POSITION, context);
        int backgroundId = ClockResources.backgrounds[backgroundPosition];
        return backgroundId;
    }

    public Bitmap getDialBitmap() {
        int dialPosition = PrefUtils.readInt(PrefUtils.KEY_CLOCK_DIAL, context);
        return BitmapFactory.decodeResource(context.getResources(), ClockResources.dials[dialPosition]);
    }

    public Bitmap getHourHandBitmap() {
        int handPosition = PrefUtils.readInt(PrefUtils.KEY_HAND_STYLE_POSITION, context);
        return BitmapFactory.decodeResource(context.getResources(), ClockResources.hourHands[handPosition]);
    }

    public Bitmap getMinuteHandBitmap() {
        int handPosition = PrefUtils.readInt(PrefUtils.KEY_HAND_STYLE_POSITION, context);
        return BitmapFactory.decodeResource(context.getResources(), ClockResources.minuteHands[handPosition]);
    }

    public Bitmap getSecondHandBitmap() {
        int handPosition = PrefUtils.readInt(PrefUtils.KEY_HAND_STYLE_POSITION, context);
        return BitmapFactory.decodeResource(context.getResources(), ClockResources.secondHands[handPosition]);
    }

    public Bitmap getDigitBitmap() {
        int digitPosition = PrefUtils.readInt(PrefUtils.KEY_DIGIT_STYLE_POSITION, context);
        return BitmapFactory.decodeResource(context.getResources(), ClockResources.digits[digitPosition]);
    }

    /**
     * Parameters come height first, then width.
     */
    public Bitmap scaleBitmap(Bitmap orientationBitmap,
                                     int requiredHeight,
                                     int requiredWidth) {
        int width = orientationBitmap.getWidth();
        int height = orientationBitmap.getHeight();
        // Width and height scale independently, so aspect ratio is not kept: a 200x100 bitmap
        // asked for 400x400 gets factors 2.0 and 4.0.
        float scaleWidth = ((float) requiredWidth / width);
        float scaleHeight = ((float) requiredHeight) / height;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        // With filter false, pixels are sampled without smoothing.
        return Bitmap.createBitmap(orientationBitmap, 0, 0, width, height, matrix, false);
    }
}
