/*
 * Tests both pickers through shared jobs: the background picker and the clock-style selection
 * screen, each given only its own class.
 */
package paris.birds;

import org.junit.Test;
import org.junit.runner.RunWith;

import paris.AppTestRunner;
import paris.Jobs;
import paris.birds.clock.lwp.ui.BackgroundPickerActivity;
import paris.birds.clock.lwp.ui.ClockSelectionActivity;

@RunWith(AppTestRunner.class)
public class PickersTest {

    @Test
    public void theBackgroundPickerStoresAndPreviewsTheTappedBackground() {
        Jobs.backgroundPicker(BackgroundPickerActivity.class);
    }

    @Test
    public void clockStyleTabsShowOneListAndTapsStoreAndPreviewTheStyle() {
        // The clock-style job takes the selection screen alone.
        Jobs.clockStyles(ClockSelectionActivity.class);
    }
}
