/*
 * Runs the shared settings routines from Jobs on ClockSettingsActivity. The second routine also
 * takes the background chooser and a clock-selection slot.
 */
package paris.blueeyes;

import org.junit.Test;
import org.junit.runner.RunWith;

import paris.AppTestRunner;
import paris.Jobs;
import paris.blueeyes.clock.lwp.ui.BackgroundChooserActivity;
import paris.blueeyes.clock.lwp.ui.ClockSettingsActivity;

@RunWith(AppTestRunner.class)
public class SettingsTest {

    @Test
    public void controlsStoreWhatTheWallpaperReads() {
        Jobs.settingsControls(ClockSettingsActivity.class);
    }

    @Test
    public void rowsOpenThePickerAndTheStoreTheClockRowIsHiddenAndThePreviewFollowsTheChoice() {
        // null fills the clock-selection slot, which boat, buddha and cross fill with their
        // ClockSelectionActivity.
        Jobs.settingsRows(ClockSettingsActivity.class, BackgroundChooserActivity.class, null);
    }
}
