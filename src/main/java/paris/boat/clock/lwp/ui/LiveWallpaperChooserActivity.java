/*
 * Opens the system live wallpaper screen and closes itself as soon as that screen returns,
 * whatever the result. On SDK 17 and later, it opens the preview for ClockWallpaperService
 * directly. On older versions, it opens the general live wallpaper chooser, where the user has to
 * find the wallpaper.
 */
package paris.boat.clock.lwp.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

public class LiveWallpaperChooserActivity extends Activity {
	@Override
	@SuppressLint("InlinedApi")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

        Intent intent = new Intent();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);

            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    new ComponentName(this, ClockWallpaperService.class));
        }
        else {
             intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
         }

        startActivityForResult(intent, 0);
  	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Finishing here keeps this screen, which has no layout, from remaining on the back stack.
		finish();
	}
}
