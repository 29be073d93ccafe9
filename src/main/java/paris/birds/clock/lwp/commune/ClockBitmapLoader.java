/*
 * Turns stored style choices into clock images. Each getter reads an index from PrefsHelper, uses
 * it to pick a resource from the matching AppActions array, and decodes that resource afresh on
 * every call. An index that was never stored reads as 0, so the first array entry is the default.
 * The hour, minute and second hands share one stored index and always change together. scaleBitmap
 * resizes the two axes independently.
 */
package paris.birds.clock.lwp.commune;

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
        int i = PrefsHelper.getInt(PrefsHelper.KEY_BACKGROUND_POSITION, context);
        // The stored index must be inside backgroundResIds, or the lookup throws
        // ArrayIndexOutOfBoundsException; the other getters have the same rule for their arrays.
        int selectedRes = AppActions.backgroundResIds[i];
        return BitmapFactory.decodeResource(context.getResources(), selectedRes);
    }

    public int getBackgroundResId() {
        // Same lookup as getBackgroundBitmap, but returns the resource id without decoding it.
        int i = PrefsHelper.getInt(PrefsHelper.KEY_BACKGROUND_POSITION, context);
        return AppActions.backgroundResIds[i];
    }

    public Bitmap getDialBitmap() {
        int i = PrefsHelper.getInt(PrefsHelper.KEY_CLOCK_DIAL, context);
        return BitmapFactory.decodeResource(context.getResources(), AppActions.dialResIds[i]);
    }

    public Bitmap getHourHandBitmap() {
        int i = PrefsHelper.getInt(PrefsHelper.KEY_HAND_STYLE_POSITION, context);
        return BitmapFactory.decodeResource(context.getResources(), AppActions.hourHandResIds[i]);
    }

    public Bitmap getMinuteHandBitmap() {
        int i = PrefsHelper.getInt(PrefsHelper.KEY_HAND_STYLE_POSITION, context);
        return BitmapFactory.decodeResource(context.getResources(), AppActions.minuteHandResIds[i]);
    }

    public Bitmap getSecondHandBitmap() {
        int i = PrefsHelper.getInt(PrefsHelper.KEY_HAND_STYLE_POSITION, context);
        return BitmapFactory.decodeResource(context.getResources(), AppActions.secondHandResIds[i]);
    }

    public Bitmap getDigitBitmap() {
        int i = PrefsHelper.getInt(PrefsHelper.KEY_DIGIT_STYLE_POSITION, context);
        return BitmapFactory.decodeResource(context.getResources(), AppActions.digitResIds[i]);
    }

    /**
     * Height comes before width in the parameters. Example: a 200x100 (w x h) bitmap with
     * newHeight 50 and newWidth 100 scales by 0.5 on both axes; other targets distort the aspect
     * ratio.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int newHeight, int newWidth) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix mtx = new Matrix();
        mtx.postScale((float) newWidth / (float) w, (float) newHeight / (float) h);

        return Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, false);
    }

}
