/*
 * Decodes the clock wallpaper images the user has chosen. Each getter reads a stored index from
 * Prefs and uses it to pick a drawable id from the matching ClockResources array. An unset
 * preference reads as 0, so the first entry of each array is the default. scaleBitmap resizes any
 * of these bitmaps to a target size.
 */
package paris.black.clock.lwp.commune;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

public class ClockBitmaps
{
    private Context context;

    public ClockBitmaps(Context context)
    {
        this.context = context;
    }

    public Bitmap getBackgroundBitmap()
    {
        // The stored index must fall within ClockResources.backgroundIds, or the lookup throws
        // ArrayIndexOutOfBoundsException.
        int assetPosition = Prefs.getInt(Prefs.PREF_BACKGROUND_POSITION, context);
        int resId = ClockResources.backgroundIds[assetPosition];
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * Same lookup as getBackgroundBitmap, but it returns the id without decoding the image.
     */
    public int getBackgroundResId()
    {
        int assetPosition = Prefs.getInt(Prefs.PREF_BACKGROUND_POSITION, context);
        return ClockResources.backgroundIds[assetPosition];
    }


    public Bitmap getClockDialBitmap()
    {
        int assetPosition = Prefs.getInt(Prefs.PREF_CLOCK_DIAL, context);
        return BitmapFactory.decodeResource(context.getResources(), ClockResources.dialIds[assetPosition]);
    }

    public Bitmap getHourHandBitmap()
    {
        // The hour, minute and second getters all read PREF_HAND_STYLE_POSITION, so one choice
        // sets the style of all three hands.
        int assetPosition = Prefs.getInt(Prefs.PREF_HAND_STYLE_POSITION, context);
        return BitmapFactory.decodeResource(context.getResources(), ClockResources.hourHandIds[assetPosition]);
    }

    public Bitmap getMinuteHandBitmap()
    {
        int assetPosition = Prefs.getInt(Prefs.PREF_HAND_STYLE_POSITION, context);
        return BitmapFactory.decodeResource(context.getResources(), ClockResources.minuteHandIds[assetPosition]);
    }

    public Bitmap getSecondHandBitmap()
    {
        int assetPosition = Prefs.getInt(Prefs.PREF_HAND_STYLE_POSITION, context);
        return BitmapFactory.decodeResource(context.getResources(), ClockResources.secondHandIds[assetPosition]);
    }

    public Bitmap getDigitBitmap()
    {
        int assetPosition = Prefs.getInt(Prefs.PREF_DIGIT_STYLE_POSITION, context);
        return BitmapFactory.decodeResource(context.getResources(), ClockResources.digitIds[assetPosition]);
    }

    /**
     * Height comes before width in the parameters.
     */
    public Bitmap scaleBitmap(Bitmap source, int newHeight, int newWidth)
    {

        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();

        // Scale each axis independently to the requested size.
        float xScale = (float) newWidth / sourceWidth;
        // Example: scaling a 200x100 source to height 100 and width 100 gives xScale 0.5 and
        // yScale 1.0. The result is 100x100, with the image squeezed horizontally.
        float yScale = (float) newHeight / sourceHeight;

        Matrix matrix = new Matrix();
        matrix.postScale(xScale, yScale);

        // Filtering is off (the last argument is false), so scaling uses nearest-neighbour
        // sampling.
        Bitmap scaledBitmap = Bitmap.createBitmap(source, 0, 0, sourceWidth, sourceHeight, matrix, false);

        return scaledBitmap;
    }



}
