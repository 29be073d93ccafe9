/*
 * Tests both pickers through shared jobs: the background chooser and the clock-style selection
 * screen, each given only its own class.
 */
package paris.black;

import org.junit.Test;
import org.junit.runner.RunWith;

import paris.AppTestRunner;
import paris.Jobs;
import paris.black.clock.lwp.ui.BackgroundChooserActivity;
import paris.black.clock.lwp.ui.ClockSelectionActivity;

@RunWith(AppTestRunner.class)
public class PickersTest {

    @Test
    public void theBackgroundPickerStoresAndPreviewsTheTappedOneAndSaveSaysSoAndCloses() {
        Jobs.backgroundPicker(BackgroundChooserActivity.class);
    }

    @Test
    public void eachClockStyleTabShowsItsListWhoseTapsStoreAndPreviewTheStyle() {
        // The clock-style job takes the selection screen alone.
        Jobs.clockStyles(ClockSelectionActivity.class);
    }
}
