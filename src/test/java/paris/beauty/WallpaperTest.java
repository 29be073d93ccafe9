/*
 * Runs four shared wallpaper jobs against ClockWallpaperService. Native graphics mode makes the
 * canvas draw real pixels into the bitmap the job reads. The last job also gets both pickers, so
 * the same stored index can be checked in the pickers and in the wallpaper.
 */
package paris.beauty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import paris.AppTestRunner;
import paris.Jobs;
import paris.beauty.clock.lwp.ui.BackgroundPickerActivity;
import paris.beauty.clock.lwp.ui.ClockSelectionActivity;
import paris.beauty.clock.lwp.ui.ClockWallpaperService;
import paris.beauty.clock.lwp.ui.MainSettingsActivity;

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
    public void aSettingsVisitReloadsTheStoredSizeAndSwitches() throws Exception {
        // The trailing 0 and 0 go to the job as given. The beach app passes 1 and 0 here.
        Jobs.settingsVisitReloads(ClockWallpaperService.class, MainSettingsActivity.class, 0, 0);
    }

    @Test
    public void aStoredIndexPicksTheSameArtInPickersAndWallpaperWithHandsAtTheCurrentTime() throws Exception {
        // The picker classes come first and the wallpaper service last.
        Jobs.storedArtInPickersAndWallpaper(BackgroundPickerActivity.class, ClockSelectionActivity.class, ClockWallpaperService.class);
    }
}
