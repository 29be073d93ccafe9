/*
 * Runs the shared wallpaper routines from Jobs on this app's ClockWallpaperService, together with
 * its settings and picker screens. NATIVE graphics mode lets Robolectric draw real pixels, which
 * these routines read back.
 */
package paris.boat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import paris.AppTestRunner;
import paris.Jobs;
import paris.boat.clock.lwp.ui.BackgroundPickerActivity;
import paris.boat.clock.lwp.ui.ClockSelectionActivity;
import paris.boat.clock.lwp.ui.ClockWallpaperService;
import paris.boat.clock.lwp.ui.SettingsActivity;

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
    public void aSettingsVisitReloadsTheStoredArtSizeAndSwitches() throws Exception {
        // The two 1s go to the routine unchanged. blueeyes and cloud pass the same pair to
        // Jobs.reloaded after storing index 1 choices.
        Jobs.settingsVisitReloads(ClockWallpaperService.class, SettingsActivity.class, 1, 1);
    }

    @Test
    public void anIndexStoredByThePickersPicksTheSameArtInTheWallpaper() throws Exception {
        // Both picker classes are passed here. cat passes null for the clock-style one.
        Jobs.storedArtInPickersAndWallpaper(BackgroundPickerActivity.class, ClockSelectionActivity.class, ClockWallpaperService.class);
    }
}
