/*
 * Turns the user's saved style choices into decoded bitmaps for the clock. Each getter reads a
 * position from Prefs, which is 0 when unset, and uses it as an index into the matching AppLinks
 * resource-id array, so stored positions must lie within those arrays. Every call decodes a fresh
 * bitmap, and nothing is cached here.
 */
package paris.buddha.clock.lwp.commune;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

public class ClockBitmapProvider {

    private Context context;

    public ClockBitmapProvider(Context context) {
        this.context = context;
    }

    /**
     * Decodes at full resource size; getBackgroundResId returns the same id without decoding.
     */
    public Bitmap getBackgroundBitmap(){
        int currentPosition = Prefs.getInt(Prefs.KEY_BACKGROUND_POSITION, context);
        int backgroundId = AppLinks.BACKGROUND_IDS[currentPosition];
        return BitmapFactory.decodeResource(context.getResources(), backgroundId);
    }

    public int getBackgroundResId(){
        int currentPosition = Prefs.getInt(Prefs.KEY_BACKGROUND_POSITION, context);
        int backgroundId = AppLinks.BACKGROUND_IDS[currentPosition];
        return backgroundId;
    }

    public Bitmap getDialBitmap(){
        int dialPosition = Prefs.getInt(Prefs.KEY_CLOCK_DIAL, context);
        return BitmapFactory.decodeResource(context.getResources(), AppLinks.DIAL_IDS[dialPosition]);
    }

    /**
     * Hour, minute and second hands share KEY_HAND_STYLE_POSITION, so HAND_IDS, MINUTE_HAND_IDS
     * and SECOND_HAND_IDS all need an entry at that index.
     */
    public Bitmap getHourHandBitmap(){
        int currentPosition = Prefs.getInt(Prefs.KEY_HAND_STYLE_POSITION, context);
        return BitmapFactory.decodeResource(context.getResources(), AppLinks.HAND_IDS[currentPosition]);
    }

    public Bitmap getSecondHandBitmap(){
        int currentPosition = Prefs.getInt(Prefs.KEY_HAND_STYLE_POSITION, context);
        return BitmapFactory.decodeResource(context.getResources(), AppLinks.SECOND_HAND_IDS[currentPosition]);
    }

    public Bitmap getMinuteHandBitmap(){
        int currentPosition = Prefs.getInt(Prefs.KEY_HAND_STYLE_POSITION, context);
        return BitmapFactory.decodeResource(context.getResources(), AppLinks.MINUTE_HAND_IDS[currentPosition]);
    }

    public Bitmap getDigitBitmap(){
        int currentPosition = Prefs.getInt(Prefs.KEY_DIGIT_STYLE_POSITION, context);
        return BitmapFactory.decodeResource(context.getResources(), AppLinks.DIGIT_IDS[currentPosition]);
    }

    /**
     * Takes height before width and scales each axis on its own, so the aspect ratio can change: a
     * 200x100 bitmap asked for height 50 and width 50 gets scaleX 0.25 and scaleY 0.5.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int newHeight, int newWidth){
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Matrix matrix = new Matrix();
        float scaleX    = ((float)newWidth)/width;
        float scaleY    = ((float)newHeight)/height;
        matrix.postScale(scaleX, scaleY);

        // With filter false, scaling uses no bilinear filtering.
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        return scaledBitmap;

    }
}
