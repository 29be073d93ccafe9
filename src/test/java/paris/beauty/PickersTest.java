package paris.beauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import paris.AppTestRunner;
import paris.ClockFace;
import paris.TestSupport;
import paris.beauty.clock.lwp.ui.BackgroundPickerActivity;
import paris.beauty.clock.lwp.ui.ClockSelectionActivity;
import paris.cross.clock.lwp.R;

@RunWith(AppTestRunner.class)
public class PickersTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    static int pixel(Drawable drawable, int x, int y) {
        return ((BitmapDrawable) drawable).getBitmap().getPixel(x, y);
    }

    @Test
    public void backgroundPickerStoresAndPreviewsTheTappedBackgroundAndSaveCloses() {
        BackgroundPickerActivity picker = Robolectric.buildActivity(BackgroundPickerActivity.class).setup().get();
        View preview = picker.findViewById(R.id.imageview_bg);
        assertEquals(ClockFace.color(app, R.drawable.bg_1, 0, 0), pixel(preview.getBackground(), 0, 0));
        List<View> rows = TestSupport.rows(picker.findViewById(R.id.recycleview_bglist), R.id.img_bg_row);
        assertEquals(2, rows.size());

        rows.get(1).performClick();
        assertEquals(1, prefs.getInt("pref_background_posittion", 0));
        assertEquals(ClockFace.color(app, R.drawable.bg_2, 0, 0), pixel(preview.getBackground(), 0, 0));
        picker.findViewById(R.id.btn_save_bg).performClick();
        assertEquals("Clock Background Set Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void clockStyleTabsSwitchListsAndTapsStoreAndPreviewEachStyle() {
        ClockSelectionActivity picker = Robolectric.buildActivity(ClockSelectionActivity.class).setup().get();
        int[] tabs = {R.id.btn_dial_clockselection, R.id.btn_hand_clockselection, R.id.btn_dt_clockselection};
        int[] lists = {R.id.recycleview_dial, R.id.recycleview_hand, R.id.recycleview_digit};
        int[] rowIds = {R.id.img_dial_row, R.id.img_hand_row, R.id.img_hand_row};
        int[] previews = {R.id.img_dial_change, R.id.img_hand_change, R.id.img_digit_change};
        String[] keys = {"pref_clock_dial", "pref_hand_style_posittion", "pref_digit_style_posittion"};
        int[] second = {ClockFace.color(app, R.drawable.dial_2, 128, 128), ClockFace.color(app, R.drawable.hand_hour_2, 128, 100),
                ClockFace.color(app, R.drawable.digit_2, 128, 18)};
        int[][] at = {{128, 128}, {128, 100}, {128, 18}};
        for (int i = 0; i < 3; i++) {
            picker.findViewById(tabs[i]).performClick();
            for (int j = 0; j < 3; j++) {
                assertEquals(i == j ? View.VISIBLE : View.GONE, picker.findViewById(lists[j]).getVisibility());
            }
            TestSupport.rows(picker.findViewById(lists[i]), rowIds[i]).get(1).performClick();
            assertEquals(1, prefs.getInt(keys[i], 0));
            assertEquals(second[i], pixel(((ImageView) picker.findViewById(previews[i])).getDrawable(), at[i][0], at[i][1]));
        }
        picker.findViewById(R.id.btn_save_clockselection).performClick();
        assertEquals("Clock Theme Set Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isFinishing());
    }
}
