package paris.buddha;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.widget.SeekBar;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import paris.AppTestRunner;
import paris.ClockFace;
import paris.TestSupport;
import paris.buddha.clock.lwp.ui.ClockWallpaperService;
import paris.buddha.clock.lwp.ui.SettingsActivity;
import paris.cross.clock.lwp.R;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    private int color(int drawable, int x, int y) {
        return ClockFace.color(app, drawable, x, y);
    }

    private WallpaperService.Engine engine() {
        return Robolectric.setupService(ClockWallpaperService.class).onCreateEngine();
    }

    @Test
    public void drawsTheScaledBackgroundDialDigitsAndTickingHandsAtTheCurrentTime() throws Exception {
        prefs.edit().putBoolean("pref_show_animation", false).commit();
        double[] before = ClockFace.angles(Calendar.getInstance());
        Bitmap screen = TestSupport.giveSurface(engine(), 480, 800);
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
    public void aSettingsVisitReloadsTheStoredSizeAndSwitches() throws Exception {
        WallpaperService.Engine engine = engine();
        Bitmap screen = TestSupport.giveSurface(engine, 480, 800);
        assertFalse(prefs.getBoolean("pref_show_data", true));

        // The settings screen covers the wallpaper, which draws again once it is shown.
        engine.onVisibilityChanged(false);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((SeekBar) settings.findViewById(R.id.seekbar_size)).setProgress(60);
        settings.findViewById(R.id.chk_showdigit).performClick();
        engine.onVisibilityChanged(true);
        double[] before = ClockFace.angles(Calendar.getInstance());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        double[] after = ClockFace.angles(Calendar.getInstance());
        ClockFace clock = new ClockFace(screen, 340);
        double quiet = ClockFace.quietAngle(before);

        assertTrue(ClockFace.near(color(R.drawable.bg_1, 0, 0), screen.getPixel(479, 799)));
        assertTrue(clock.shows(color(R.drawable.dial_1, 128, 128), 121, quiet));
        assertTrue(clock.shows(color(R.drawable.dial_1, 128, 128), 108, quiet));
        assertTrue(clock.shows(color(R.drawable.hand_minute_1, 128, 60), 80, before[1], after[1]));
        assertTrue(clock.shows(color(R.drawable.hand_second_1, 128, 20), 115, before[3], after[3]));
    }
}
