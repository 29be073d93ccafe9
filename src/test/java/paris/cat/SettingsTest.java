/*
 * Runs the shared settings routines from Jobs on SettingsActivity. It also runs the
 * background-picker routine, which other apps keep in a separate picker test.
 */
package paris.cat;

import org.junit.Test;
import org.junit.runner.RunWith;

import paris.AppTestRunner;
import paris.Jobs;
import paris.cat.clock.lwp.ui.BackgroundPickerActivity;
import paris.cat.clock.lwp.ui.SettingsActivity;

@RunWith(AppTestRunner.class)
public class SettingsTest {

    @Test
    public void controlsStoreWhatTheWallpaperReads() {
        Jobs.settingsControls(SettingsActivity.class);
    }

    @Test
    public void rowsOpenThePickerAndTheStoreTheClockRowIsHiddenAndThePreviewFollowsTheChoice() {
        // null fills the clock-selection slot, which apps with a ClockSelectionActivity fill.
        Jobs.settingsRows(SettingsActivity.class, BackgroundPickerActivity.class, null);
    }

    @Test
    public void thePickerStoresAndPreviewsTheTappedBackgroundAndSaveConfirmsAndCloses() {
        Jobs.backgroundPicker(BackgroundPickerActivity.class);
    }
}
