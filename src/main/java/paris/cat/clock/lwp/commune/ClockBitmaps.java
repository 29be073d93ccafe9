/*
 * Decodes the clock's images from drawable resources according to the user's saved choices. Each
 * getter reads an index from SettingsStore, which is 0 when nothing was saved, picks a resource id
 * from the matching ClockResources array, and decodes a new bitmap on each call. The hour, minute
 * and second hands share one saved index, so they always come from the same style. scaleBitmap
 * stretches any bitmap to the given size.
 */
package paris.cat.clock.lwp.commune;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

public class ClockBitmaps {

    private Context context;

    public ClockBitmaps(Context context) {
        this.context = context;
    }

    public Bitmap getBackgroundBitmap() {
        // The saved index must fall within backgroundIds, or the array access throws
        // ArrayIndexOutOfBoundsException.
        int pos = SettingsStore.getInt(SettingsStore.KEY_BACKGROUND_POSITION, context);
        int resId = ClockResources.backgroundIds[pos];
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * Returns only the id, so callers can load the resource themselves without a decode here.
     */
    public int getBackgroundResId() {
        int pos = SettingsStore.getInt(SettingsStore.KEY_BACKGROUND_POSITION, context);
        return ClockResources.backgroundIds[pos];
    }

    public Bitmap getDialBitmap() {
        int pos = SettingsStore.getInt(SettingsStore.KEY_CLOCK_DIAL, context);
        return BitmapFactory.decodeResource(context.getResources(), ClockResources.dialIds[pos]);
    }

    /**
     * All three hand getters read KEY_HAND_STYLE_POSITION, so changing that one setting switches
     * the whole set of hands.
     */
    public Bitmap getHandHourBitmap() {
        int pos = SettingsStore.getInt(
                SettingsStore.KEY_HAND_STYLE_POSITION, context
        );

        return BitmapFactory.decodeResource(context.getResources(), ClockResources.hourHandIds[pos]);
    }

    public Bitmap getHandMinuteBitmap() {
        int pos = SettingsStore.getInt(
                SettingsStore.KEY_HAND_STYLE_POSITION, context
        );

        return BitmapFactory.decodeResource(context.getResources(), ClockResources.minuteHandIds[pos]);
    }

    public Bitmap getHandSecondBitmap() {
        int pos = SettingsStore.getInt(
                SettingsStore.KEY_HAND_STYLE_POSITION, context
        );

        return BitmapFactory.decodeResource(context.getResources(), ClockResources.secondHandIds[pos]);
    }

    public Bitmap getDigitBitmap() {
        int pos = SettingsStore.getInt(
                SettingsStore.KEY_DIGIT_STYLE_POSITION, context
        );

        return BitmapFactory.decodeResource(context.getResources(), ClockResources.digitIds[pos]);
    }

    /**
     * Height comes before width in the parameters. Each axis scales on its own, so the aspect
     * ratio can change. Example: a 200x100 bitmap with newHeight 50 and newWidth 400 gets factors
     * 2.0 and 0.5 and becomes 400x50.
     */
    public Bitmap scaleBitmap(Bitmap bm, int newHeight, int newWidth) {
        int width = bm.getWidth();
        int height = bm.getHeight();

        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // Filtering is turned off (false), so pixels are sampled without smoothing.
        Bitmap scaledBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);

        return scaledBitmap;
    }
}
