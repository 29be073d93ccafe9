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
        int index = PrefUtils.getIntPref(PrefUtils.backgroundPosition, context);
        int resource = AppActions.backgrounds[index];
        return BitmapFactory.decodeResource(context.getResources(), resource);
    }

    public int getBackgroundResId() {
        int index = PrefUtils.getIntPref(PrefUtils.backgroundPosition, context);
        return AppActions.backgrounds[index];
    }

    public Bitmap getDialBitmap() {
        int dialIndex = PrefUtils.getIntPref(PrefUtils.clockDial, context);
        int dialResource = AppActions.dials[dialIndex];
        return BitmapFactory.decodeResource(context.getResources(), dialResource);
    }

    public Bitmap getHandBitmap() {
        int dpos = PrefUtils.getIntPref(PrefUtils.handStylePosition, context);
        int handResource = AppActions.hands[dpos];
        return BitmapFactory.decodeResource(context.getResources(), handResource);
    }

    public Bitmap getHandBitmapAlt() {
        int position = PrefUtils.getIntPref(PrefUtils.handStylePosition, context);
        int handResource = AppActions.handsAlt[position];
        return BitmapFactory.decodeResource(context.getResources(), handResource);
    }

    public Bitmap getHandBitmapOther() {
        int k = PrefUtils.getIntPref(PrefUtils.handStylePosition, context);
        int handOtherResource = AppActions.handsOther[k];
        return BitmapFactory.decodeResource(context.getResources(), handOtherResource);
    }

    public Bitmap getDigitBitmap() {
        int deps = PrefUtils.getIntPref(PrefUtils.digitStylePosition, context);
        int digitResource = AppActions.digits[deps];
        return BitmapFactory.decodeResource(context.getResources(), digitResource);
    }

    public Bitmap scaleBitmap(Bitmap bitmap, int newHeight, int newWidth) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int scaleWidth = newWidth;
        int scaleHeight = newHeight;

        float scaleX = (float) scaleWidth / width;
        float scaleY = (float) scaleHeight / height;

        Matrix scale = new Matrix();
        scale.postScale(scaleX, scaleY);

        return Bitmap.createBitmap(bitmap, 0, 0, width, height, scale, false);
    }


}
