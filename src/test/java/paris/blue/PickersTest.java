/*
 * Tests the background picker and the clock-theme screen through shared jobs. The third job also
 * gets the wallpaper service, to check the stored picks in the pickers and in the wallpaper.
 * Native graphics mode is set because that job needs real pixels from the canvas.
 */
package paris.blue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import paris.AppTestRunner;
import paris.Jobs;
import paris.blue.clock.lwp.ui.BackgroundPickerActivity;
import paris.blue.clock.lwp.ui.ClockThemeActivity;
import paris.blue.clock.lwp.ui.ClockWallpaperService;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickersTest {

    @Test
    public void backgroundPickerOpensOnTheStoredBackgroundStoresAndPreviewsATapAndSaveCloses() {
        Jobs.backgroundPicker(BackgroundPickerActivity.class);
    }

    @Test
    public void clockThemeTabsShowOneListEachAndOpenAtTheStoredStyles() {
        // The clock-style job gets ClockThemeActivity, which fills the slot other apps fill with
        // ClockSelectionActivity.
        Jobs.clockStyles(ClockThemeActivity.class);
    }

    @Test
    public void theTappedStylesArePreviewedStoredAndDrawnByTheWallpaper() throws Exception {
        // The picker classes come first and the wallpaper service last.
        Jobs.storedArtInPickersAndWallpaper(BackgroundPickerActivity.class, ClockThemeActivity.class, ClockWallpaperService.class);
    }
}
