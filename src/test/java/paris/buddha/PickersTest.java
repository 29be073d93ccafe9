package paris.buddha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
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
import paris.buddha.clock.lwp.ui.BackgroundPickerActivity;
import paris.buddha.clock.lwp.ui.ClockSelectionActivity;
import paris.buddha.clock.lwp.ui.ClockWallpaperService;
import paris.cross.clock.lwp.R;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickersTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /** Whether the drawable shows the art's pixel at (128, y), a point each of the shared images colours. */
    private boolean shows(Drawable drawable, int art, int y) {
        return ((BitmapDrawable) drawable).getBitmap().getPixel(128, y) == ClockFace.color(app, art, 128, y);
    }

    private void previewsTheSecondStyles(Activity styles) {
        assertTrue(shows(((ImageView) styles.findViewById(R.id.img_dial_change)).getDrawable(), R.drawable.dial_2, 128));
        assertTrue(shows(((ImageView) styles.findViewById(R.id.img_hand_change)).getDrawable(), R.drawable.hand_hour_2, 100));
        assertTrue(shows(((ImageView) styles.findViewById(R.id.img_digit_change)).getDrawable(), R.drawable.digit_2, 18));
    }

    private void tapSecondRow(Activity screen, int list, int rowImage) {
        TestSupport.rows(screen.findViewById(list), rowImage).get(1).performClick();
    }

    private void saveCloses(Activity screen, int save, String toast) {
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, screen.findViewById(R.id.my_adsview).getVisibility());
        screen.findViewById(save).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theBackgroundPickerStoresAndPreviewsTheTappedBackground() {
        BackgroundPickerActivity picker = Robolectric.buildActivity(BackgroundPickerActivity.class).setup().get();
        View preview = picker.findViewById(R.id.imageview_bg);
        assertTrue(shows(preview.getBackground(), R.drawable.bg_1, 128));
        tapSecondRow(picker, R.id.recycleview_bglist, R.id.img_bg_row);
        assertEquals(1, prefs.getInt("pref_background_posittion", 0));
        assertTrue(shows(preview.getBackground(), R.drawable.bg_2, 128));
        saveCloses(picker, R.id.btn_save_bg, "Clock Background Set Successfully");
    }

    @Test
    public void clockStyleTabsShowOneListAndATapStoresAndPreviewsTheStyle() {
        ClockSelectionActivity styles = Robolectric.buildActivity(ClockSelectionActivity.class).setup().get();
        int[] tabs = {R.id.btn_dial_clockselection, R.id.btn_hand_clockselection, R.id.btn_dt_clockselection};
        int[] lists = {R.id.recycleview_dial, R.id.recycleview_hand, R.id.recycleview_digit};
        for (int tab : new int[]{1, 2, 0}) {
            styles.findViewById(tabs[tab]).performClick();
            for (int list = 0; list < 3; list++) {
                assertEquals(list == tab ? View.VISIBLE : View.GONE, styles.findViewById(lists[list]).getVisibility());
            }
        }

        tapSecondRow(styles, R.id.recycleview_dial, R.id.img_dial_row);
        tapSecondRow(styles, R.id.recycleview_hand, R.id.img_hand_row);
        tapSecondRow(styles, R.id.recycleview_digit, R.id.img_hand_row);
        assertEquals(1, prefs.getInt("pref_clock_dial", 0));
        assertEquals(1, prefs.getInt("pref_hand_style_posittion", 0));
        assertEquals(1, prefs.getInt("pref_digit_style_posittion", 0));
        previewsTheSecondStyles(styles);
        saveCloses(styles, R.id.btn_save_clockselection, "Clock Theme Set Successfully");
    }

    @Test
    public void aStoredIndexPicksTheSameArtInThePickersAndTheWallpaper() throws Exception {
        prefs.edit().putInt("pref_background_posittion", 1).putInt("pref_clock_dial", 1)
                .putInt("pref_hand_style_posittion", 1).putInt("pref_digit_style_posittion", 1).commit();
        ClockSelectionActivity styles = Robolectric.buildActivity(ClockSelectionActivity.class).setup().get();
        assertTrue(shows(styles.findViewById(R.id.img_bg_clockselection).getBackground(), R.drawable.bg_2, 128));
        previewsTheSecondStyles(styles);

        double[] before = ClockFace.angles(Calendar.getInstance());
        Bitmap screen = TestSupport.giveSurface(Robolectric.setupService(ClockWallpaperService.class).onCreateEngine(), 480, 800);
        double[] after = ClockFace.angles(Calendar.getInstance());
        ClockFace clock = new ClockFace(screen, 250);
        double quiet = ClockFace.quietAngle(before);
        assertTrue(ClockFace.near(ClockFace.color(app, R.drawable.bg_2, 0, 0), screen.getPixel(479, 799)));
        assertTrue(clock.shows(ClockFace.color(app, R.drawable.dial_2, 128, 128), 121, quiet));
        assertTrue(clock.shows(ClockFace.color(app, R.drawable.digit_2, 128, 18), 108, quiet));
        assertTrue(clock.shows(ClockFace.color(app, R.drawable.hand_hour_2, 128, 100), 40, before[0], after[0]));
    }
}
