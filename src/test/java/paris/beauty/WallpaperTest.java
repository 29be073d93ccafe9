package paris.beauty;

import static org.junit.Assert.assertFalse;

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
import paris.beauty.clock.lwp.ui.BackgroundPickerActivity;
import paris.beauty.clock.lwp.ui.ClockSelectionActivity;
import paris.beauty.clock.lwp.ui.ClockWallpaperService;
import paris.beauty.clock.lwp.ui.MainSettingsActivity;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Test
    public void drawsTheScaledBackgroundDialDigitsAndTickingHandsAtTheCurrentTime() throws Exception {
        Jobs.wallpaperDraws(ClockWallpaperService.class);
    }

    @Test
    public void aSettingsVisitReloadsTheStoredSizeAndSwitches() throws Exception {
        WallpaperService.Engine engine = Robolectric.setupService(ClockWallpaperService.class).onCreateEngine();
        Bitmap screen = TestSupport.giveSurface(engine, 480, 800);
        assertFalse(prefs.getBoolean("pref_show_data", true));

        prefs.edit().putInt("pref_clock_size", 60).putBoolean("pref_show_digit", false).commit();
        Robolectric.buildActivity(MainSettingsActivity.class).setup();
        screen.eraseColor(0);
        double[] before = ClockFace.angles(Calendar.getInstance());
        TestSupport.settle();
        double[] after = ClockFace.angles(Calendar.getInstance());
        Jobs.reloaded(screen, before, after, 0, 0);
    }

    @Test
    public void aStoredIndexPicksTheSameArtInPickersAndWallpaperWithHandsAtTheCurrentTime() throws Exception {
        Jobs.storedArtInPickersAndWallpaper(BackgroundPickerActivity.class, ClockSelectionActivity.class, ClockWallpaperService.class);
    }
}
