package paris.black;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import paris.AppTestRunner;
import paris.ClockFace;
import paris.Jobs;
import paris.TestSupport;
import paris.black.clock.lwp.ui.BackgroundChooserActivity;
import paris.black.clock.lwp.ui.ClockSelectionActivity;
import paris.black.clock.lwp.ui.ClockWallpaper;
import paris.black.clock.lwp.ui.SettingsActivity;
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
    public void drawsTheScaledBackgroundDialDigitsAndTickingHandsAtTheCurrentTime() throws Exception {
        prefs.edit().putBoolean("pref_show_animation", false).commit();
        WallpaperService.Engine engine = Robolectric.setupService(ClockWallpaper.class).onCreateEngine();
        double[] before = ClockFace.angles(Calendar.getInstance());
        Bitmap screen = TestSupport.giveSurface(engine, 480, 800);
        double[] after = ClockFace.angles(Calendar.getInstance());
        ClockFace clock = new ClockFace(screen, 250);
        double quiet = ClockFace.quietAngle(before);

        assertTrue(ClockFace.near(color(R.drawable.bg_1, 0, 0), screen.getPixel(479, 799)));
        assertTrue(clock.shows(color(R.drawable.dial_1, 128, 128), 121, quiet));
        assertTrue(clock.shows(color(R.drawable.bg_1, 0, 0), 130, quiet));
        assertTrue(clock.shows(color(R.drawable.digit_1, 128, 18), 108, quiet));
        assertTrue(clock.shows(color(R.drawable.hand_hour_1, 128, 100), 40, before[0], after[0]));
        assertTrue(clock.shows(color(R.drawable.hand_minute_1, 128, 60), 80, before[1], after[1]));
        assertTrue(clock.shows(color(R.drawable.hand_second_1, 128, 20), 115, before[2], after[2]));
    }

    @Test
    public void aSettingsVisitReloadsTheStoredArtSizeAndSwitches() throws Exception {
        WallpaperService.Engine engine = Robolectric.setupService(ClockWallpaper.class).onCreateEngine();
        Bitmap screen = TestSupport.giveSurface(engine, 480, 800);
        assertFalse(prefs.getBoolean("pref_show_data", true));

        prefs.edit().putInt("pref_background_posittion", 1).putInt("pref_clock_dial", 1).putInt("pref_hand_style_posittion", 1)
                .putInt("pref_clock_size", 60).putBoolean("pref_show_digit", false).commit();
        Robolectric.buildActivity(SettingsActivity.class).setup();
        double[] before = ClockFace.angles(Calendar.getInstance());
        TestSupport.settle();
        double[] after = ClockFace.angles(Calendar.getInstance());
        ClockFace clock = new ClockFace(screen, 340);
        double quiet = ClockFace.quietAngle(before);

        assertTrue(ClockFace.near(color(R.drawable.bg_2, 0, 0), screen.getPixel(479, 799)));
        assertTrue(clock.shows(color(R.drawable.dial_2, 128, 128), 121, quiet));
        assertTrue(clock.shows(color(R.drawable.dial_2, 128, 128), 108, quiet));
        assertTrue(clock.shows(color(R.drawable.hand_minute_2, 128, 60), 80, before[1], after[1]));
        assertTrue(clock.shows(color(R.drawable.hand_second_2, 128, 20), 115, before[3], after[3]));
    }

    @Test
    public void anIndexStoredByThePickersPicksTheSameArtInTheWallpaper() throws Exception {
        Jobs.storedArtInPickersAndWallpaper(BackgroundChooserActivity.class, ClockSelectionActivity.class, ClockWallpaper.class);
    }
}
