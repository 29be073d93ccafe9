/*
 * Runs the shared picker routines from Jobs on the background and clock-style pickers. It also
 * checks that a stored index selects the same art in both pickers and in the wallpaper. NATIVE
 * graphics mode is set for the class because that third test passes the wallpaper service, whose
 * drawing needs real pixels. The first two tests need only the activity classes and declare no
 * checked exception.
 */
package paris.buddha;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import paris.AppTestRunner;
import paris.Jobs;
import paris.buddha.clock.lwp.ui.BackgroundPickerActivity;
import paris.buddha.clock.lwp.ui.ClockSelectionActivity;
import paris.buddha.clock.lwp.ui.ClockWallpaperService;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickersTest {

    @Test
    public void theBackgroundPickerStoresAndPreviewsTheTappedBackground() {
        Jobs.backgroundPicker(BackgroundPickerActivity.class);
    }

    @Test
    public void clockStyleTabsShowOneListAndATapStoresAndPreviewsTheStyle() {
        Jobs.clockStyles(ClockSelectionActivity.class);
    }

    @Test
    public void aStoredIndexPicksTheSameArtInThePickersAndTheWallpaper() throws Exception {
        // Both picker classes and the wallpaper service go to one routine, so pickers and
        // wallpaper are compared in the same test.
        Jobs.storedArtInPickersAndWallpaper(BackgroundPickerActivity.class, ClockSelectionActivity.class, ClockWallpaperService.class);
    }
}
