package paris.blue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import paris.AppTestRunner;
import paris.ClockFace;
import paris.TestSupport;
import paris.blue.clock.lwp.ui.BackgroundPickerActivity;
import paris.blue.clock.lwp.ui.ClockThemeActivity;
import paris.blue.clock.lwp.ui.ClockWallpaperService;
import paris.cross.clock.lwp.R;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickersTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    private static int pixel(Drawable drawable, int x, int y) {
        return ((BitmapDrawable) drawable).getBitmap().getPixel(x, y);
    }

    private int preview(Activity activity, int view, int x, int y) {
        return pixel(((ImageView) activity.findViewById(view)).getDrawable(), x, y);
    }

    private void tap(Activity activity, int list, int row, int index) {
        TestSupport.rows(activity.findViewById(list), row).get(index).performClick();
    }

    @Test
    public void backgroundPickerOpensOnTheStoredBackgroundStoresAndPreviewsATapAndSaveCloses() {
        prefs.edit().putInt("pref_background_posittion", 1).commit();
        BackgroundPickerActivity picker = Robolectric.buildActivity(BackgroundPickerActivity.class).setup().get();
        assertEquals(ClockFace.color(app, R.drawable.bg_2, 0, 0), pixel(picker.findViewById(R.id.imageview_bg).getBackground(), 0, 0));
        assertEquals(2, TestSupport.rows(picker.findViewById(R.id.recycleview_bglist), R.id.img_bg_row).size());
        tap(picker, R.id.recycleview_bglist, R.id.img_bg_row, 0);
        assertEquals(0, prefs.getInt("pref_background_posittion", -1));
        assertEquals(ClockFace.color(app, R.drawable.bg_1, 0, 0), pixel(picker.findViewById(R.id.imageview_bg).getBackground(), 0, 0));
        picker.findViewById(R.id.btn_save_bg).performClick();
        assertEquals("Clock Background Set Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void clockThemeTabsShowOneListEachAndOpenAtTheStoredStyles() {
        prefs.edit().putInt("pref_background_posittion", 1).putInt("pref_clock_dial", 1)
                .putInt("pref_hand_style_posittion", 1).putInt("pref_digit_style_posittion", 1).commit();
        ClockThemeActivity styles = Robolectric.buildActivity(ClockThemeActivity.class).setup().get();
        int[] tabs = {R.id.btn_dial_clockselection, R.id.btn_hand_clockselection, R.id.btn_dt_clockselection};
        int[] lists = {R.id.recycleview_dial, R.id.recycleview_hand, R.id.recycleview_digit};
        for (int tab = 0; tab < 3; tab++) {
            styles.findViewById(tabs[tab]).performClick();
            for (int list = 0; list < 3; list++) {
                assertEquals(list == tab ? View.VISIBLE : View.GONE, styles.findViewById(lists[list]).getVisibility());
            }
        }
        assertEquals(ClockFace.color(app, R.drawable.bg_2, 0, 0), pixel(styles.findViewById(R.id.img_bg_clockselection).getBackground(), 0, 0));
        assertEquals(ClockFace.color(app, R.drawable.dial_2, 128, 128), preview(styles, R.id.img_dial_change, 128, 128));
        assertEquals(ClockFace.color(app, R.drawable.hand_hour_2, 128, 100), preview(styles, R.id.img_hand_change, 128, 100));
        assertEquals(ClockFace.color(app, R.drawable.digit_2, 128, 18), preview(styles, R.id.img_digit_change, 128, 18));
    }

    @Test
    public void theTappedStylesArePreviewedStoredAndDrawnByTheWallpaper() throws Exception {
        tap(Robolectric.buildActivity(BackgroundPickerActivity.class).setup().get(), R.id.recycleview_bglist, R.id.img_bg_row, 1);
        ClockThemeActivity styles = Robolectric.buildActivity(ClockThemeActivity.class).setup().get();
        tap(styles, R.id.recycleview_dial, R.id.img_dial_row, 1);
        tap(styles, R.id.recycleview_hand, R.id.img_hand_row, 1);
        tap(styles, R.id.recycleview_digit, R.id.img_hand_row, 1);
        assertEquals(ClockFace.color(app, R.drawable.dial_2, 128, 128), preview(styles, R.id.img_dial_change, 128, 128));
        assertEquals(ClockFace.color(app, R.drawable.hand_hour_2, 128, 100), preview(styles, R.id.img_hand_change, 128, 100));
        assertEquals(ClockFace.color(app, R.drawable.digit_2, 128, 18), preview(styles, R.id.img_digit_change, 128, 18));
        assertEquals(1, prefs.getInt("pref_clock_dial", 0));
        assertEquals(1, prefs.getInt("pref_hand_style_posittion", 0));
        assertEquals(1, prefs.getInt("pref_digit_style_posittion", 0));
        styles.findViewById(R.id.btn_save_clockselection).performClick();
        assertEquals("Clock Theme Set Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(styles.isFinishing());

        prefs.edit().putBoolean("pref_show_animation", false).commit();
        double[] before = ClockFace.angles(Calendar.getInstance());
        Bitmap screen = TestSupport.giveSurface(Robolectric.setupService(ClockWallpaperService.class).onCreateEngine(), 480, 800);
        double[] after = ClockFace.angles(Calendar.getInstance());
        ClockFace clock = new ClockFace(screen, 250);
        double quiet = ClockFace.quietAngle(after);
        assertTrue(ClockFace.near(ClockFace.color(app, R.drawable.bg_2, 0, 0), screen.getPixel(0, 0)));
        assertTrue(clock.shows(ClockFace.color(app, R.drawable.dial_2, 128, 128), 121, quiet));
        assertTrue(clock.shows(ClockFace.color(app, R.drawable.digit_2, 128, 18), 108, quiet));
        assertTrue(clock.shows(ClockFace.color(app, R.drawable.hand_hour_2, 128, 100), 40, before[0], after[0]));
        assertTrue(clock.shows(ClockFace.color(app, R.drawable.hand_minute_2, 128, 60), 80, before[1], after[1]));
        assertTrue(clock.shows(ClockFace.color(app, R.drawable.hand_second_2, 128, 20), 115, before[2], after[2]));
    }
}
