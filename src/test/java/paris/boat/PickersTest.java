package paris.boat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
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
import paris.boat.clock.lwp.ui.BackgroundPickerActivity;
import paris.boat.clock.lwp.ui.ClockSelectionActivity;
import paris.cross.clock.lwp.R;

@RunWith(AppTestRunner.class)
public class PickersTest {

    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /** The drawable resource an image view shows. */
    private static int shown(Activity activity, int view) {
        return shadowOf(((ImageView) activity.findViewById(view)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theBackgroundPickerStoresAndPreviewsTheTappedOneAndSaveSaysSoAndCloses() {
        BackgroundPickerActivity picker = Robolectric.buildActivity(BackgroundPickerActivity.class).setup().get();
        TestSupport.rows(picker.findViewById(R.id.recycleview_bglist), R.id.img_bg_row).get(1).performClick();
        assertEquals(1, prefs.getInt("pref_background_posittion", 0));
        assertEquals(R.drawable.bg_2, shadowOf(picker.findViewById(R.id.imageview_bg).getBackground()).getCreatedFromResId());

        picker.findViewById(R.id.btn_save_bg).performClick();
        assertEquals("Clock Background Set Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void eachClockStyleTabShowsItsListWhoseTapsStoreAndPreviewTheStyle() {
        ClockSelectionActivity picker = Robolectric.buildActivity(ClockSelectionActivity.class).setup().get();
        int[] tabs = {R.id.btn_dial_clockselection, R.id.btn_hand_clockselection, R.id.btn_dt_clockselection};
        int[] lists = {R.id.recycleview_dial, R.id.recycleview_hand, R.id.recycleview_digit};
        int[] rows = {R.id.img_dial_row, R.id.img_hand_row, R.id.img_hand_row};
        int[] previews = {R.id.img_dial_change, R.id.img_hand_change, R.id.img_digit_change};
        String[] keys = {"pref_clock_dial", "pref_hand_style_posittion", "pref_digit_style_posittion"};
        int[] art = {R.drawable.dial_2, R.drawable.hand_hour_2, R.drawable.digit_2};
        for (int i = 0; i < 3; i++) {
            picker.findViewById(tabs[i]).performClick();
            for (int j = 0; j < 3; j++) {
                assertEquals(i == j ? View.VISIBLE : View.GONE, picker.findViewById(lists[j]).getVisibility());
            }
            TestSupport.rows(picker.findViewById(lists[i]), rows[i]).get(1).performClick();
            assertEquals(1, prefs.getInt(keys[i], 0));
            assertEquals(art[i], shown(picker, previews[i]));
        }

        picker.findViewById(R.id.btn_save_clockselection).performClick();
        assertEquals("Clock Theme Set Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isFinishing());
    }
}
