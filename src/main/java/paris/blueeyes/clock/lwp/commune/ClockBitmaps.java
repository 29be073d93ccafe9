/*
 * Decodes the clock's drawable resources according to the user's saved choices. Each getter reads
 * a position index from Prefs and uses it to look up a resource id in the matching array on
 * AppActions, then decodes that resource. Prefs.getInt returns 0 for an unset key, so the first
 * entry of each array is the default. The hour, minute and second hands share one stored index, so
 * one saved style picks all three hand images.
 */
package paris.blueeyes.clock.lwp.commune;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

public class ClockBitmaps {
    private Context context;

    public ClockBitmaps(Context context) {
        this.context =  context ;
    }

    public Bitmap getBackgroundBitmap() {
        int pos = Prefs.getInt(Prefs.PREF_BACKGROUND_POSITION,  context);
        // A stored position outside the array's bounds throws ArrayIndexOutOfBoundsException here
        // and in every getter below.
        int resId = AppActions.backgroundIds[pos];
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * Gives the id without decoding, for callers that load the resource themselves.
     */
    public int getBackgroundResId() {
        int pos = Prefs.getInt(Prefs.PREF_BACKGROUND_POSITION,  context);
        return AppActions.backgroundIds[pos];
    }

    public Bitmap getDialBitmap() {
        int pos = Prefs.getInt(Prefs.PREF_CLOCK_DIAL, context);
        return BitmapFactory.decodeResource(context.getResources(), AppActions.dialIds[pos]);
    }


    public Bitmap getHourHandBitmap() {
        int pos = Prefs.getInt(Prefs.PREF_HAND_STYLE_POSITION, context);
        return BitmapFactory.decodeResource(this.context.getResources(), AppActions.hourHandIds[pos]);
    }

    public Bitmap getMinuteHandBitmap() {
        int pos = Prefs.getInt(Prefs.PREF_HAND_STYLE_POSITION, context);
        return BitmapFactory.decodeResource(this.context.getResources(), AppActions.minuteHandIds[pos]);
    }

    public Bitmap getSecondHandBitmap() {
        int pos = Prefs.getInt(Prefs.PREF_HAND_STYLE_POSITION, context);
        return BitmapFactory.decodeResource(this.context.getResources(), AppActions.secondHandIds[pos]);
    }

    public Bitmap getDigitBitmap() {
        int pos = Prefs.getInt(Prefs.PREF_DIGIT_STYLE_POSITION, context);
        return BitmapFactory.decodeResource(context.getResources(), AppActions.digitStyleIds[pos]);
    }

    /**
     * Arguments come as height then width. Example: a 200x100 source scaled to width 400 and
     * height 50 gets factors 2.0 horizontally and 0.5 vertically. With filtering off, the scaled
     * pixels are not smoothed.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int height, int width) {
        int originalWidth = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();

        Matrix matrix = new Matrix();
        matrix.postScale(((float) width) / (float) originalWidth, ((float) height) / (float) originalHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, originalWidth, originalHeight, matrix, false);
    }

}
