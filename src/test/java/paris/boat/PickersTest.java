/*
 * Runs the shared picker routines from Jobs on this app's two picker screens. backgroundPicker
 * gets the background list and clockStyles gets the clock-style screen, and neither test declares
 * a checked exception.
 */
package paris.boat;

import org.junit.Test;
import org.junit.runner.RunWith;

import paris.AppTestRunner;
import paris.Jobs;
import paris.boat.clock.lwp.ui.BackgroundPickerActivity;
import paris.boat.clock.lwp.ui.ClockSelectionActivity;

@RunWith(AppTestRunner.class)
public class PickersTest {

    @Test
    public void theBackgroundPickerStoresAndPreviewsTheTappedOneAndSaveSaysSoAndCloses() {
        Jobs.backgroundPicker(BackgroundPickerActivity.class);
    }

    @Test
    public void eachClockStyleTabShowsItsListWhoseTapsStoreAndPreviewTheStyle() {
        Jobs.clockStyles(ClockSelectionActivity.class);
    }
}
