/*
 * Runs three JUnit tests under AppTestRunner with Robolectric's native graphics mode, so drawing
 * goes through real rendering rather than stubbed canvases. Each test passes activity classes to a
 * shared Jobs routine and passes if it returns without throwing. The last test gives that routine
 * both picker activities and the wallpaper class together.
 */
package paris.cross;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import paris.AppTestRunner;
import paris.Jobs;
import paris.cross.clock.lwp.ui.BackgroundPickerActivity;
import paris.cross.clock.lwp.ui.ClockSelectionActivity;
import paris.cross.clock.lwp.ui.LiveClockWallpaper;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickersTest {

    @Test
    public void backgroundPickerListsEveryBackgroundStoresAndPreviewsTheTapAndSaveCloses() {
        Jobs.backgroundPicker(BackgroundPickerActivity.class);
    }

    @Test
    public void clockSelectionTabsShowOneListEachAndOpenAtTheStoredStyles() {
        Jobs.clockStyles(ClockSelectionActivity.class);
    }

    @Test
    public void theTappedStylesArePreviewedStoredAndDrawnByTheWallpaper() throws Exception {
        Jobs.storedArtInPickersAndWallpaper(BackgroundPickerActivity.class, ClockSelectionActivity.class, LiveClockWallpaper.class);
    }
}
