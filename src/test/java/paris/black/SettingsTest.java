/*
 * Checks the settings screen with two shared jobs. The row job also gets the background chooser
 * and the clock selection screen that the rows open.
 */
package paris.black;

import org.junit.Test;
import org.junit.runner.RunWith;

import paris.AppTestRunner;
import paris.Jobs;
import paris.black.clock.lwp.ui.BackgroundChooserActivity;
import paris.black.clock.lwp.ui.ClockSelectionActivity;
import paris.black.clock.lwp.ui.SettingsActivity;

@RunWith(AppTestRunner.class)
public class SettingsTest {

    @Test
    public void controlsStoreWhatTheWallpaperReads() {
        Jobs.settingsControls(SettingsActivity.class);
    }

    @Test
    public void rowsOpenThePickersAndTheStoreAndPreviewsFollowTheChoice() {
        // The background slot holds BackgroundChooserActivity, the class this app's pickers test
        // also uses.
        Jobs.settingsRows(SettingsActivity.class, BackgroundChooserActivity.class, ClockSelectionActivity.class);
    }
}
