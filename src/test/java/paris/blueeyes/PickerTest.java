package paris.blueeyes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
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
import paris.blueeyes.clock.lwp.ui.BackgroundChooserActivity;
import paris.cross.clock.lwp.R;

@RunWith(AppTestRunner.class)
public class PickerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    private int preview(BackgroundChooserActivity picker) {
        return ((BitmapDrawable) picker.findViewById(R.id.imageview_bg).getBackground()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void aTappedBackgroundIsStoredPreviewedAndReopenedWithSaveAndBackClosing() {
        BackgroundChooserActivity picker = Robolectric.buildActivity(BackgroundChooserActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, picker.findViewById(R.id.my_adsview).getVisibility());
        assertEquals(ClockFace.color(app, R.drawable.bg_1, 0, 0), preview(picker));

        List<View> rows = TestSupport.rows(picker.findViewById(R.id.recycleview_bglist), R.id.img_bg_row);
        assertEquals(2, rows.size());
        rows.get(1).performClick();
        assertEquals(1, prefs.getInt("pref_background_posittion", 0));
        assertEquals(ClockFace.color(app, R.drawable.bg_2, 0, 0), preview(picker));
        picker.findViewById(R.id.btn_save_bg).performClick();
        assertEquals("Clock Background Set Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isFinishing());

        picker = Robolectric.buildActivity(BackgroundChooserActivity.class).setup().get();
        assertEquals(ClockFace.color(app, R.drawable.bg_2, 0, 0), preview(picker));
        picker.findViewById(R.id.btn_back_bg).performClick();
        assertTrue(picker.isFinishing());
    }
}
