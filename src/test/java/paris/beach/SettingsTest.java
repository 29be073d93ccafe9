/*
 * Checks the settings screen with two shared jobs. The row job also gets the background picker
 * that a row opens.
 */
package paris.beach;

import org.junit.Test;
import org.junit.runner.RunWith;

import paris.AppTestRunner;
import paris.Jobs;
import paris.beach.clock.lwp.ui.BackgroundPickerActivity;
import paris.beach.clock.lwp.ui.SettingsActivity;

@RunWith(AppTestRunner.class)
public class SettingsTest {

    @Test
    public void controlsStoreWhatTheWallpaperReads() {
        Jobs.settingsControls(SettingsActivity.class);
    }

    @Test
    public void rowsOpenThePickerAndTheStoreTheClockRowIsHiddenAndThePreviewFollowsTheChoice() {
        // Null takes the clock-picker slot, as in this app's banner test.
        Jobs.settingsRows(SettingsActivity.class, BackgroundPickerActivity.class, null);
    }
}
