package paris.boat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.widget.SeekBar;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import paris.AppTestRunner;
import paris.ClockFace;
import paris.TestSupport;
import paris.boat.clock.lwp.ui.BackgroundPickerActivity;
import paris.boat.clock.lwp.ui.ClockSelectionActivity;
import paris.boat.clock.lwp.ui.ClockWallpaperService;
import paris.boat.clock.lwp.ui.SettingsActivity;
import paris.cross.clock.lwp.R;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    private int color(int drawable, int x, int y) {
        return ClockFace.color(app, drawable, x, y);
    }

    @Test
    public void drawsTheScaledBackgroundDialAndTickingHandsAtTheCurrentTimeWithoutDigits() throws Exception {
        prefs.edit().putBoolean("pref_show_animation", false).putBoolean("pref_show_digit", false).commit();
        WallpaperService.Engine engine = Robolectric.setupService(ClockWallpaperService.class).onCreateEngine();
        double[] before = ClockFace.angles(Calendar.getInstance());
        Bitmap screen = TestSupport.giveSurface(engine, 480, 800);
        double[] after = ClockFace.angles(Calendar.getInstance());
        ClockFace clock = new ClockFace(screen, 250);
        double quiet = ClockFace.quietAngle(before);

        assertTrue(ClockFace.near(color(R.drawable.bg_1, 0, 0), screen.getPixel(479, 799)));
        assertTrue(clock.shows(color(R.drawable.dial_1, 128, 128), 121, quiet));
        assertTrue(clock.shows(color(R.drawable.bg_1, 0, 0), 130, quiet));
        assertTrue(clock.shows(color(R.drawable.dial_1, 128, 128), 108, quiet));
        assertTrue(clock.shows(color(R.drawable.hand_hour_1, 128, 100), 40, before[0], after[0]));
        assertTrue(clock.shows(color(R.drawable.hand_minute_1, 128, 60), 80, before[1], after[1]));
        assertTrue(clock.shows(color(R.drawable.hand_second_1, 128, 20), 115, before[2], after[2]));
    }

    @Test
    public void theArtTappedInThePickersAndTheSizeSetInSettingsAreDrawnAfterTheReload() throws Exception {
        WallpaperService.Engine engine = Robolectric.setupService(ClockWallpaperService.class).onCreateEngine();
        Bitmap screen = TestSupport.giveSurface(engine, 480, 800);
        assertFalse(prefs.getBoolean("pref_show_data", true));
        engine.onVisibilityChanged(false);

        tap(Robolectric.buildActivity(BackgroundPickerActivity.class).setup().get(), R.id.recycleview_bglist, R.id.img_bg_row);
        ClockSelectionActivity styles = Robolectric.buildActivity(ClockSelectionActivity.class).setup().get();
        tap(styles, R.id.recycleview_dial, R.id.img_dial_row);
        tap(styles, R.id.recycleview_hand, R.id.img_hand_row);
        tap(styles, R.id.recycleview_digit, R.id.img_hand_row);
        ((SeekBar) Robolectric.buildActivity(SettingsActivity.class).setup().get().findViewById(R.id.seekbar_size)).setProgress(60);
        engine.onVisibilityChanged(true);
        double[] before = ClockFace.angles(Calendar.getInstance());
        TestSupport.settle();
        double[] after = ClockFace.angles(Calendar.getInstance());
        ClockFace clock = new ClockFace(screen, 340);
        double quiet = ClockFace.quietAngle(before);

        assertTrue(ClockFace.near(color(R.drawable.bg_2, 0, 0), screen.getPixel(479, 799)));
        assertTrue(clock.shows(color(R.drawable.dial_2, 128, 128), 121, quiet));
        assertTrue(clock.shows(color(R.drawable.digit_2, 128, 18), 108, quiet));
        assertTrue(clock.shows(color(R.drawable.hand_hour_2, 128, 100), 40, before[0], after[0]));
        assertTrue(clock.shows(color(R.drawable.hand_minute_2, 128, 60), 80, before[1], after[1]));
        assertTrue(clock.shows(color(R.drawable.hand_second_2, 128, 20), 115, before[3], after[3]));
    }

    private static void tap(Activity activity, int list, int row) {
        TestSupport.rows(activity.findViewById(list), row).get(1).performClick();
    }
}
