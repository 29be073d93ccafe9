/*
 * Runs the three shared wallpaper jobs against ClockWallpaperService. Native graphics mode makes
 * Robolectric's Canvas draw real pixels, so the frames drawn can be read back.
 */
package paris.beach;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import paris.AppTestRunner;
import paris.Jobs;
import paris.beach.clock.lwp.ui.ClockWallpaperService;
import paris.beach.clock.lwp.ui.SettingsActivity;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {

    @Test
    public void drawsTheScaledBackgroundDialDigitsAndTickingHandsAtTheCurrentTime() throws Exception {
        Jobs.wallpaperDraws(ClockWallpaperService.class);
    }

    @Test
    public void aSecondEngineLeavesTheFirstItsOwnSizeAndBackground() throws Exception {
        Jobs.enginesKeepTheirOwnSurface(ClockWallpaperService.class);
    }

    @Test
    public void aSettingsVisitReloadsTheStoredBackgroundSizeAndSwitches() throws Exception {
        // The trailing 1 and 0 go to the job as given. The beauty app passes 0 and 0, and black
        // passes 1 and 1.
        Jobs.settingsVisitReloads(ClockWallpaperService.class, SettingsActivity.class, 1, 0);
    }

}
