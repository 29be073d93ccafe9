/*
 * Runs three JUnit tests under AppTestRunner with Robolectric's native graphics mode, so the
 * wallpaper's drawing is actually rendered. Each test hands LiveClockWallpaper's class, and in the
 * last also SettingsActivity's class and two integer arguments, to a shared Jobs routine, passing
 * if it returns without throwing.
 */
package paris.cross;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import paris.AppTestRunner;
import paris.Jobs;
import paris.cross.clock.lwp.ui.LiveClockWallpaper;
import paris.cross.clock.lwp.ui.SettingsActivity;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {

    @Test
    public void drawsTheScaledBackgroundDialDigitsAndTickingHandsAtTheCurrentTime() throws Exception {
        Jobs.wallpaperDraws(LiveClockWallpaper.class);
    }

    @Test
    public void aSecondEngineLeavesTheFirstItsOwnSizeAndBackground() throws Exception {
        Jobs.enginesKeepTheirOwnSurface(LiveClockWallpaper.class);
    }

    @Test
    public void aSettingsVisitReloadsTheStoredArtSizeAndSwitches() throws Exception {
        Jobs.settingsVisitReloads(LiveClockWallpaper.class, SettingsActivity.class, 1, 1);
    }
}
