/*
 * Checks the ClockWallpaper through shared jobs in Jobs, except the settings-visit case, which is
 * written out here. That test gives an engine a surface and stores a clock size and a digit
 * switch. It opens settings and waits, samples the hand angles around one frame, then hands the
 * screen and the angles to Jobs.reloaded. Native graphics mode makes the canvas draw real pixels
 * into the screen bitmap.
 */
package paris.birds;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;

import java.time.Duration;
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
import paris.birds.clock.lwp.ui.BackgroundPickerActivity;
import paris.birds.clock.lwp.ui.ClockSelectionActivity;
import paris.birds.clock.lwp.ui.ClockWallpaper;
import paris.birds.clock.lwp.ui.SettingsActivity;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {

    /**
     * The application Robolectric builds for each test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The application's default preferences, where the test writes the values it later reads back.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /**
     * Sets up the wallpaper service through Robolectric's service lifecycle and asks it for an
     * engine. Each call builds a new service.
     */
    private WallpaperService.Engine engine() {
        return Robolectric.setupService(ClockWallpaper.class).onCreateEngine();
    }

    /** The hands' angles just before and just after one more frame is drawn. */
    private static double[][] oneFrame() {
        // The angles are read before the looper runs, so they come from a time no later than the
        // frame drawn during the idle.
        double[] before = ClockFace.angles(Calendar.getInstance());
        // Runs whatever the main looper has due within 10 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        return new double[][]{before, ClockFace.angles(Calendar.getInstance())};
    }

    @Test
    public void drawsTheScaledBackgroundDialDigitsAndTickingHandsAtTheCurrentTime() throws Exception {
        Jobs.wallpaperDraws(ClockWallpaper.class);
    }

    @Test
    public void aSecondEngineLeavesTheFirstItsOwnSizeAndBackground() throws Exception {
        Jobs.enginesKeepTheirOwnSurface(ClockWallpaper.class);
    }

    @Test
    public void aSettingsVisitReloadsTheStoredSizeAndSwitches() throws Exception {
        // A 480 by 800 surface. The returned bitmap is what the engine's canvas draws into,
        // because giveSurface's lockCanvas wraps it.
        Bitmap screen = TestSupport.giveSurface(engine(), 480, 800);
        // Size 60 and digits off are committed before the settings screen is built.
        prefs.edit().putInt("pref_clock_size", 60).putBoolean("pref_show_digit", false).commit();
        // setup drives the activity through create, start and resume to visible.
        Robolectric.buildActivity(SettingsActivity.class).setup();
        // settle polls a counter that passes on its 41st call. The loop therefore runs 40 rounds
        // of a 25 ms sleep plus 25 ms of looper time, about one second.
        TestSupport.settle();
        // With a default of true, this passes only if false is stored under that key.
        assertFalse(prefs.getBoolean("pref_show_data", true));
        double[][] t = oneFrame();
        double[] before = t[0], after = t[1];
        // before and after bracket the frame drawn in oneFrame. The trailing 0 and 0 match what
        // the beauty app passes to settingsVisitReloads.
        Jobs.reloaded(screen, before, after, 0, 0);
    }

    @Test
    public void aStoredIndexPicksTheSameArtInThePickersAndTheWallpaper() throws Exception {
        Jobs.storedArtInPickersAndWallpaper(BackgroundPickerActivity.class, ClockSelectionActivity.class, ClockWallpaper.class);
    }
}
