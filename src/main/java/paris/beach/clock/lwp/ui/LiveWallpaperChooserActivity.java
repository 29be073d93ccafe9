package paris.beach.clock.lwp.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

/**
 * Has no UI of its own: opens the system wallpaper picker and closes when that picker returns.
 */
public class LiveWallpaperChooserActivity extends Activity {
    /**
     * Has no layout of its own. The activity lives only while the system picker is open, and it
     * finishes on any return from that picker.
     */
    @Override
    @SuppressLint("InlinedApi")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent();
        // API 17 and later can open the preview of this app's service directly; older releases
        // only offer the general live wallpaper list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, ClockWallpaperService.class));
        } else {
            intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
        }
        // Started for a result only so that onActivityResult tells this activity when to finish.
        startActivityForResult(intent, 0);
    }

    /**
     * Any result closes this screen, whether the wallpaper was set or the picker was cancelled.
     * Only one request is ever started, so the request code is not checked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }
}
