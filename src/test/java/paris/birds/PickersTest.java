package paris.birds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import paris.AppTestRunner;
import paris.TestSupport;
import paris.birds.clock.lwp.ui.BackgroundPickerActivity;
import paris.birds.clock.lwp.ui.ClockSelectionActivity;
import paris.cross.clock.lwp.R;

@RunWith(AppTestRunner.class)
public class PickersTest {

    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    static int art(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    static int art(Activity activity, int imageView) {
        return art(((ImageView) activity.findViewById(imageView)).getDrawable());
    }

    private void saveAfterNoFill(Activity picker, int save, String toast) {
        assertEquals(View.GONE, picker.findViewById(R.id.my_adsview).getVisibility());
        picker.findViewById(save).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void theBackgroundPickerStoresAndPreviewsTheTappedBackground() {
        BackgroundPickerActivity picker = Robolectric.buildActivity(BackgroundPickerActivity.class).setup().get();
        View preview = picker.findViewById(R.id.imageview_bg);
        TestSupport.rows(picker.findViewById(R.id.recycleview_bglist), R.id.img_bg_row).get(1).performClick();
        assertEquals(1, prefs.getInt("pref_background_posittion", 0));
        assertEquals(R.drawable.bg_2, art(preview.getBackground()));
        saveAfterNoFill(picker, R.id.btn_save_bg, "Clock Background Set Successfully");
    }

    @Test
    public void clockStyleTabsShowOneListAndTapsStoreAndPreviewTheStyle() {
        ClockSelectionActivity picker = Robolectric.buildActivity(ClockSelectionActivity.class).setup().get();
        int[] tabs = {R.id.btn_dial_clockselection, R.id.btn_hand_clockselection, R.id.btn_dt_clockselection};
        int[] lists = {R.id.recycleview_dial, R.id.recycleview_hand, R.id.recycleview_digit};
        int[] rows = {R.id.img_dial_row, R.id.img_hand_row, R.id.img_hand_row};
        int[] previews = {R.id.img_dial_change, R.id.img_hand_change, R.id.img_digit_change};
        String[] keys = {"pref_clock_dial", "pref_hand_style_posittion", "pref_digit_style_posittion"};
        int[] second = {R.drawable.dial_2, R.drawable.hand_hour_2, R.drawable.digit_2};
        for (int i = 0; i < 3; i++) {
            picker.findViewById(tabs[i]).performClick();
            for (int j = 0; j < 3; j++) {
                assertEquals(i == j ? View.VISIBLE : View.GONE, picker.findViewById(lists[j]).getVisibility());
            }
            TestSupport.rows(picker.findViewById(lists[i]), rows[i]).get(1).performClick();
            assertEquals(1, prefs.getInt(keys[i], 0));
            assertEquals(second[i], art(picker, previews[i]));
        }
        saveAfterNoFill(picker, R.id.btn_save_clockselection, "Clock Theme Set Successfully");
    }
}
