/*
 * Checks this app's clock wallpaper. The first two tests pass the service class to shared routines
 * in Jobs. The third hides the engine, changes the size and digit switch through the real settings
 * screen, and shows the engine again. It then hands the drawn bitmap and hand angles read around
 * 20 ms of looper time to Jobs.reloaded. Unlike the blueeyes and cloud versions, it stores no
 * background, dial or hand index.
 */
package paris.buddha;

import static org.junit.Assert.assertFalse;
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
import paris.Jobs;
import paris.TestSupport;
import paris.buddha.clock.lwp.ui.ClockWallpaperService;
import paris.buddha.clock.lwp.ui.SettingsActivity;
import paris.cross.clock.lwp.R;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /**
     * Each call sets up a new service and returns a new engine, so the test does not share one
     * with other tests.
     */
    private WallpaperService.Engine engine() {
        return Robolectric.setupService(ClockWallpaperService.class).onCreateEngine();
    }

    @Test
    public void drawsTheScaledBackgroundDialDigitsAndTickingHandsAtTheCurrentTime() throws Exception {
        Jobs.wallpaperDraws(ClockWallpaperService.class);
    }

    @Test
    public void aSecondEngineLeavesTheFirstItsOwnSizeAndBackground() throws Exception {
        Jobs.enginesKeepTheirOwnSurface(ClockWallpaperService.class);
    }

    @Test
    public void aSettingsVisitReloadsTheStoredSizeAndSwitches() throws Exception {
        WallpaperService.Engine engine = engine();
        // The returned 480 by 800 bitmap is what Jobs.reloaded inspects at the end.
        Bitmap screen = TestSupport.giveSurface(engine, 480, 800);
        // The default true makes this pass only when the key is stored as false; an absent key
        // fails.
        assertFalse(prefs.getBoolean("pref_show_data", true));

        // The settings screen covers the wallpaper, which draws again once it is shown.
        engine.onVisibilityChanged(false);
        // setup() takes the activity through create, start and resume while the engine is hidden,
        // so its seek bar and check box can be driven.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((SeekBar) settings.findViewById(R.id.seekbar_size)).setProgress(60);
        // performClick toggles the box, so the stored digit switch ends as the opposite of its
        // starting state.
        settings.findViewById(R.id.chk_showdigit).performClick();
        // Shown again only after both changes are made, so frames drawn from here on can reflect
        // them.
        engine.onVisibilityChanged(true);
        double[] before = ClockFace.angles(Calendar.getInstance());
        // 20 ms of fake time, twice the 10 ms blueeyes and cloud use. The angles are read before
        // and after it, so any frame drawn in this span shows a time inside that pair.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        double[] after = ClockFace.angles(Calendar.getInstance());
        // This test stores no background, dial or hand index and passes 0 and 0, where the tests
        // that store index 1 pass 1 and 1.
        Jobs.reloaded(screen, before, after, 0, 0);
    }
}
