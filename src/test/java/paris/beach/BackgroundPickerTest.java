package paris.beach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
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
import paris.beach.clock.lwp.ui.BackgroundPickerActivity;
import paris.cross.clock.lwp.R;

@RunWith(AppTestRunner.class)
public class BackgroundPickerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    private int previewColor(BackgroundPickerActivity picker) {
        return ((BitmapDrawable) picker.findViewById(R.id.imageview_bg).getBackground()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void opensOnTheStoredBackgroundStoresAndPreviewsATapAndSaveCloses() {
        prefs.edit().putInt("pref_background_posittion", 1).commit();
        BackgroundPickerActivity picker = Robolectric.buildActivity(BackgroundPickerActivity.class).setup().get();
        assertEquals(ClockFace.color(app, R.drawable.bg_2, 0, 0), previewColor(picker));
        assertEquals(View.GONE, picker.findViewById(R.id.my_adsview).getVisibility());

        List<View> rows = TestSupport.rows(picker.findViewById(R.id.recycleview_bglist), R.id.img_bg_row);
        assertEquals(2, rows.size());
        rows.get(0).performClick();
        assertEquals(0, prefs.getInt("pref_background_posittion", -1));
        assertEquals(ClockFace.color(app, R.drawable.bg_1, 0, 0), previewColor(picker));

        picker.findViewById(R.id.btn_save_bg).performClick();
        assertEquals("Clock Background Set Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isFinishing());
    }
}
