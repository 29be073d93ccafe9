/*
 * Turns the saved style choices into resource ids and decoded bitmaps for the clock wallpaper.
 * Each getter reads an index from PrefUtils, looks it up in the matching AppActions array and
 * decodes that resource at full size. The hour, minute and second hands all share the hand-style
 * index, so one choice selects a matching set. scaleBitmap then resizes any of these bitmaps to
 * exact dimensions.
 */
package paris.cross.clock.lwp.commune;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

public class WallpaperBitmaps {

    private Context context;

    public WallpaperBitmaps(Context context) {
        this.context = context;
    }

    public Bitmap getBackgroundBitmap() {
        // An unset preference reads as 0 and selects the first background. A stored index past the
        // array end throws ArrayIndexOutOfBoundsException.
        int index = PrefUtils.getIntPref(PrefUtils.backgroundPosition, context);
        int resource = AppActions.backgrounds[index];
        return BitmapFactory.decodeResource(context.getResources(), resource);
    }

    public int getBackgroundResId() {
        int index = PrefUtils.getIntPref(PrefUtils.backgroundPosition, context);
        // Returns the resource id without decoding, for callers that load the drawable themselves.
        return AppActions.backgrounds[index];
    }

    public Bitmap getDialBitmap() {
        int dialIndex = PrefUtils.getIntPref(PrefUtils.clockDial, context);
        int dialResource = AppActions.dials[dialIndex];
        return BitmapFactory.decodeResource(context.getResources(), dialResource);
    }

    public Bitmap getHourHandBitmap() {
        // Uses the same key as the minute and second hands, so the three hand arrays must be
        // parallel and equally long.
        int index = PrefUtils.getIntPref(PrefUtils.handStylePosition, context);
        int handResource = AppActions.hourHands[index];
        return BitmapFactory.decodeResource(context.getResources(), handResource);
    }

    public Bitmap getMinuteHandBitmap() {
        int position = PrefUtils.getIntPref(PrefUtils.handStylePosition, context);
        int handResource = AppActions.minuteHands[position];
        return BitmapFactory.decodeResource(context.getResources(), handResource);
    }

    public Bitmap getSecondHandBitmap() {
        int index = PrefUtils.getIntPref(PrefUtils.handStylePosition, context);
        int secondHandResource = AppActions.secondHands[index];
        return BitmapFactory.decodeResource(context.getResources(), secondHandResource);
    }

    public Bitmap getDigitBitmap() {
        int index = PrefUtils.getIntPref(PrefUtils.digitStylePosition, context);
        int digitResource = AppActions.digits[index];
        return BitmapFactory.decodeResource(context.getResources(), digitResource);
    }

    /**
     * Takes height before width, the reverse of Bitmap's own width-then-height order.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int newHeight, int newWidth) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int scaleWidth = newWidth;
        int scaleHeight = newHeight;

        // Separate x and y factors stretch the bitmap to exactly newWidth by newHeight without
        // keeping the aspect ratio. For example, 200x100 scaled to width 100 and height 100 gives
        // scaleX 0.5 and scaleY 1.0.
        float scaleX = (float) scaleWidth / width;
        float scaleY = (float) scaleHeight / height;

        Matrix scale = new Matrix();
        scale.postScale(scaleX, scaleY);

        // Passing false for filter uses nearest-neighbour sampling rather than bilinear filtering.
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, scale, false);
    }


}
