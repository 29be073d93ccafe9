/*
 * Runs the shared settings routines from Jobs on ThemeSettingsActivity, this app's settings
 * screen.
 */
package paris.cloud;

import org.junit.Test;
import org.junit.runner.RunWith;

import paris.AppTestRunner;
import paris.Jobs;
import paris.cloud.clock.lwp.ui.BackgroundPickerActivity;
import paris.cloud.clock.lwp.ui.ThemeSettingsActivity;

@RunWith(AppTestRunner.class)
public class SettingsTest {

    @Test
    public void controlsStoreWhatTheWallpaperReads() {
        Jobs.settingsControls(ThemeSettingsActivity.class);
    }

    @Test
    public void rowsOpenThePickerAndTheStoreTheClockRowIsHiddenAndThePreviewFollowsTheChoice() {
        // null fills the clock-selection slot, which apps with a ClockSelectionActivity fill.
        Jobs.settingsRows(ThemeSettingsActivity.class, BackgroundPickerActivity.class, null);
    }
}
