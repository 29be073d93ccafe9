/*
 * Checks this app's clock wallpaper. The first two tests pass the service class to shared routines
 * in Jobs. The third stores every choice straight into default shared preferences and only opens
 * the settings screen. It then waits until the drawn bitmap's corner pixel is near a pixel of
 * bg_2, and hands the bitmap and hand angles read around 10 ms of looper time to Jobs.reloaded.
 */
package paris.cloud;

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
import paris.cloud.clock.lwp.ui.ClockWallpaperService;
import paris.cloud.clock.lwp.ui.ThemeSettingsActivity;
import paris.cross.clock.lwp.R;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /**
     * Passes this app's context to ClockFace.color, so callers give only a drawable and a pixel
     * position.
     */
    private int color(int drawable, int x, int y) {
        return ClockFace.color(app, drawable, x, y);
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
    public void aSettingsVisitReloadsTheStoredArtSizeAndSwitches() throws Exception {
        WallpaperService.Engine engine = Robolectric.setupService(ClockWallpaperService.class).onCreateEngine();
        // The returned 480 by 800 bitmap is what the wait below and Jobs.reloaded read.
        Bitmap screen = TestSupport.giveSurface(engine, 480, 800);
        // The default true makes this pass only when the key is stored as false, so an absent key
        // fails.
        assertFalse(prefs.getBoolean("pref_show_data", true));

        // Index 1 for background, dial and hand style, size 60 and the digit switch off are all
        // written in one commit before the screen opens.
        prefs.edit().putInt("pref_background_posittion", 1).putInt("pref_clock_dial", 1).putInt("pref_hand_style_posittion", 1)
                .putInt("pref_clock_size", 60).putBoolean("pref_show_digit", false).commit();
        // The screen is set up with no control touched, so anything new the wallpaper draws comes
        // from the values stored above.
        Robolectric.buildActivity(ThemeSettingsActivity.class).setup();
        // Runs the looper until pixel (479, 799), the last pixel of the 480 by 800 bitmap, is near
        // pixel (0, 0) of bg_2. This wait ties stored background index 1 to bg_2.
        TestSupport.idleUntil(() -> ClockFace.near(color(R.drawable.bg_2, 0, 0), screen.getPixel(479, 799)));
        double[] before = ClockFace.angles(Calendar.getInstance());
        // 10 ms of fake time between the two angle readings, so a frame drawn in this span shows a
        // time inside the pair.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        double[] after = ClockFace.angles(Calendar.getInstance());
        // The two 1s match the index 1 stored above for background, dial and hand style.
        Jobs.reloaded(screen, before, after, 1, 1);
    }
}
