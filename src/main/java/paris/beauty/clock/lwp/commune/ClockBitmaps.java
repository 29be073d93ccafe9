/*
 * Decodes the clock's drawable resources according to the user's preferences. Each getter reads a
 * stored position from PrefHelper, which is 0 when unset, and uses it as an index into a
 * ClockResources id array. Stored positions must therefore stay within those arrays' lengths. The
 * hour, minute and second hands share one style position across three arrays. Every call decodes a
 * fresh full-size bitmap.
 */
package paris.beauty.clock.lwp.commune;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

public class ClockBitmaps {
    private Context context;

    public ClockBitmaps(Context context) {
        this.context = context;
    }

    public Bitmap getBackgroundBitmap(){
        // The preference is read on every call, so a changed setting takes effect on the next call
        // without recreating this object.
        int bg_position = PrefHelper.getInt(PrefHelper.PREF_BACKGROUND_POSITION,context);
        int bg_id = ClockResources.backgroundIds[bg_position];
        Bitmap b = BitmapFactory.decodeResource(context.getResources(), bg_id);
        return b;
    }

    /**
     * Returns only the resource id, for callers that load the resource themselves instead of
     * receiving a decoded bitmap.
     */
    public int getBackgroundResId(){
        int bg_position = PrefHelper.getInt(PrefHelper.PREF_BACKGROUND_POSITION,context);
        int bg_id = ClockResources.backgroundIds[bg_position];
        return bg_id;
    }

    public Bitmap getClockDialBitmap(){
        int dial_position = PrefHelper.getInt(PrefHelper.PREF_CLOCK_DIAL,context);
        Bitmap b = BitmapFactory.decodeResource(context.getResources(), ClockResources.dialIds[dial_position]);
        return b;
    }

    public Bitmap getHourHandBitmap(){
        int hand_position = PrefHelper.getInt(PrefHelper.PREF_HAND_STYLE_POSITION,context);
        Bitmap b = BitmapFactory.decodeResource(context.getResources(), ClockResources.handIds[hand_position]);
        return b;
    }


    public Bitmap getMinuteHandBitmap(){
        int hand_position = PrefHelper.getInt(PrefHelper.PREF_HAND_STYLE_POSITION,context);
        Bitmap b = BitmapFactory.decodeResource(context.getResources(), ClockResources.minuteHandIds[hand_position]);
        return b;
    }

    public Bitmap getSecondHandBitmap(){
        int hand_position = PrefHelper.getInt(PrefHelper.PREF_HAND_STYLE_POSITION,context);
        Bitmap b = BitmapFactory.decodeResource(context.getResources(), ClockResources.secondHandIds[hand_position]);
        return b;
    }

    public Bitmap getDigitBitmap(){
        int digit_position = PrefHelper.getInt(PrefHelper.PREF_DIGIT_STYLE_POSITION,context);
        Bitmap b = BitmapFactory.decodeResource(context.getResources(), ClockResources.digitIds[digit_position]);
        return b;
    }

    /**
     * Parameters come in the order height, then width. Each axis scales independently. For
     * example, a bitmap 200 wide and 100 high, with newWidth 100 and newHeight 100, gives scales
     * 0.5 and 1.0 and a 100 by 100 result, so the aspect ratio is not kept. Filtering is off.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int newHeight, int newWidth){
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
    }

}
