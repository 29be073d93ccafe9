/*
 * Checks the settings screen with two shared jobs. The row job also gets both pickers that the
 * rows open, background picker first and clock selection second.
 */
package paris.beauty;

import org.junit.Test;
import org.junit.runner.RunWith;

import paris.AppTestRunner;
import paris.Jobs;
import paris.beauty.clock.lwp.ui.BackgroundPickerActivity;
import paris.beauty.clock.lwp.ui.ClockSelectionActivity;
import paris.beauty.clock.lwp.ui.MainSettingsActivity;

@RunWith(AppTestRunner.class)
public class SettingsTest {

    @Test
    public void controlsStoreWhatTheWallpaperReads() {
        Jobs.settingsControls(MainSettingsActivity.class);
    }

    @Test
    public void rowsOpenThePickersAndTheStoreAndPreviewsFollowTheChoice() {
        // Other apps pass null or a different picker class in these slots.
        Jobs.settingsRows(MainSettingsActivity.class, BackgroundPickerActivity.class, ClockSelectionActivity.class);
    }
}
