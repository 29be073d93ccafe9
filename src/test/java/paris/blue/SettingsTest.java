/*
 * Checks the settings screen with two shared jobs. The row job also gets the background picker and
 * the clock-theme screen that the rows open.
 */
package paris.blue;

import org.junit.Test;
import org.junit.runner.RunWith;

import paris.AppTestRunner;
import paris.Jobs;
import paris.blue.clock.lwp.ui.BackgroundPickerActivity;
import paris.blue.clock.lwp.ui.ClockThemeActivity;
import paris.blue.clock.lwp.ui.SettingsActivity;

@RunWith(AppTestRunner.class)
public class SettingsTest {

    @Test
    public void controlsStoreWhatTheWallpaperReads() {
        Jobs.settingsControls(SettingsActivity.class);
    }

    @Test
    public void rowsOpenThePickersAndTheStoreAndPreviewsFollowTheChoice() {
        // The second slot holds ClockThemeActivity, the same class this app's banner test passes.
        Jobs.settingsRows(SettingsActivity.class, BackgroundPickerActivity.class, ClockThemeActivity.class);
    }
}
