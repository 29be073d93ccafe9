/*
 * Tests both pickers through shared jobs: the background picker and the clock-style selection
 * screen. Each job gets only its own activity class.
 */
package paris.beauty;

import org.junit.Test;
import org.junit.runner.RunWith;

import paris.AppTestRunner;
import paris.Jobs;
import paris.beauty.clock.lwp.ui.BackgroundPickerActivity;
import paris.beauty.clock.lwp.ui.ClockSelectionActivity;

@RunWith(AppTestRunner.class)
public class PickersTest {

    @Test
    public void backgroundPickerStoresAndPreviewsTheTappedBackgroundAndSaveCloses() {
        Jobs.backgroundPicker(BackgroundPickerActivity.class);
    }

    @Test
    public void clockStyleTabsSwitchListsAndTapsStoreAndPreviewEachStyle() {
        // The clock-style job takes the selection screen alone.
        Jobs.clockStyles(ClockSelectionActivity.class);
    }
}
