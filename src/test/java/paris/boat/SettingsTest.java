/*
 * Runs the shared settings routines from Jobs on SettingsActivity. The row test also gets both
 * picker screens, since this app has a clock-style picker to open.
 */
package paris.boat;

import org.junit.Test;
import org.junit.runner.RunWith;

import paris.AppTestRunner;
import paris.Jobs;
import paris.boat.clock.lwp.ui.BackgroundPickerActivity;
import paris.boat.clock.lwp.ui.ClockSelectionActivity;
import paris.boat.clock.lwp.ui.SettingsActivity;

@RunWith(AppTestRunner.class)
public class SettingsTest {

    @Test
    public void controlsStoreWhatTheWallpaperReads() {
        Jobs.settingsControls(SettingsActivity.class);
    }

    @Test
    public void rowsOpenThePickersAndTheStoreAndPreviewsFollowTheChoice() {
        // Both picker slots are filled, where apps without a clock-style screen pass null as the
        // third argument.
        Jobs.settingsRows(SettingsActivity.class, BackgroundPickerActivity.class, ClockSelectionActivity.class);
    }
}
