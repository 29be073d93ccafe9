/*
 * Runs four shared wallpaper jobs against ClockWallpaper. Native graphics mode makes the canvas
 * draw real pixels that the jobs can read. The last job gets both picker screens as well as the
 * wallpaper.
 */
package paris.black;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import paris.AppTestRunner;
import paris.Jobs;
import paris.black.clock.lwp.ui.BackgroundChooserActivity;
import paris.black.clock.lwp.ui.ClockSelectionActivity;
import paris.black.clock.lwp.ui.ClockWallpaper;
import paris.black.clock.lwp.ui.SettingsActivity;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {

    @Test
    public void drawsTheScaledBackgroundDialDigitsAndTickingHandsAtTheCurrentTime() throws Exception {
        Jobs.wallpaperDraws(ClockWallpaper.class);
    }

    @Test
    public void aSecondEngineLeavesTheFirstItsOwnSizeAndBackground() throws Exception {
        Jobs.enginesKeepTheirOwnSurface(ClockWallpaper.class);
    }

    @Test
    public void aSettingsVisitReloadsTheStoredArtSizeAndSwitches() throws Exception {
        // The trailing 1 and 1 go to the job as given. Beach passes 1 and 0, and beauty passes 0
        // and 0.
        Jobs.settingsVisitReloads(ClockWallpaper.class, SettingsActivity.class, 1, 1);
    }

    @Test
    public void anIndexStoredByThePickersPicksTheSameArtInTheWallpaper() throws Exception {
        // The picker classes come first and the wallpaper last.
        Jobs.storedArtInPickersAndWallpaper(BackgroundChooserActivity.class, ClockSelectionActivity.class, ClockWallpaper.class);
    }
}
