package paris.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.View;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import paris.AppTestRunner;
import paris.ClockFace;
import paris.TestSupport;
import paris.cloud.clock.lwp.ui.BackgroundPickerActivity;
import paris.cloud.clock.lwp.ui.ClockWallpaperService;
import paris.cloud.clock.lwp.ui.LiveWallpaperPickerActivity;
import paris.cross.clock.lwp.R;

@RunWith(AppTestRunner.class)
public class PickerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private int preview(BackgroundPickerActivity picker) {
        return ((BitmapDrawable) picker.findViewById(R.id.imageview_bg).getBackground()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void aTappedBackgroundIsStoredAndPreviewedAndSaveSaysSoAndCloses() throws Exception {
        BackgroundPickerActivity picker = Robolectric.buildActivity(BackgroundPickerActivity.class).setup().get();
        assertEquals(ClockFace.color(app, R.drawable.bg_1, 0, 0), preview(picker));
        List<View> rows = TestSupport.rows(picker.findViewById(R.id.recycleview_bglist), R.id.img_bg_row);
        assertEquals(2, rows.size());
        rows.get(1).performClick();
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("pref_background_posittion", 0));
        assertEquals(ClockFace.color(app, R.drawable.bg_2, 0, 0), preview(picker));

        TestSupport.settle();
        assertEquals(View.GONE, picker.findViewById(R.id.my_adsview).getVisibility());
        picker.findViewById(R.id.btn_save_bg).performClick();
        assertEquals("Clock Background Set Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isFinishing());

        BackgroundPickerActivity again = Robolectric.buildActivity(BackgroundPickerActivity.class).setup().get();
        assertEquals(ClockFace.color(app, R.drawable.bg_2, 0, 0), preview(again));
        again.findViewById(R.id.btn_back_bg).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void theWallpaperChooserPreviewsThisAppsWallpaperAndClosesOnReturn() {
        LiveWallpaperPickerActivity chooser = Robolectric.buildActivity(LiveWallpaperPickerActivity.class).setup().get();
        Intent preview = shadowOf(chooser).getNextStartedActivityForResult().intent;
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
        assertEquals(new ComponentName("paris.cloud.clock.lwp", ClockWallpaperService.class.getName()),
                preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        shadowOf(chooser).receiveResult(preview, 0, null);
        assertTrue(chooser.isFinishing());
    }
}
