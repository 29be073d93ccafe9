/*
 * Runs the shared background-picker routine from Jobs on this app's BackgroundPickerActivity.
 */
package paris.cloud;

import org.junit.Test;
import org.junit.runner.RunWith;

import paris.AppTestRunner;
import paris.Jobs;
import paris.cloud.clock.lwp.ui.BackgroundPickerActivity;

@RunWith(AppTestRunner.class)
public class PickerTest {

    @Test
    public void aTappedBackgroundIsStoredAndPreviewedAndSaveSaysSoAndCloses() {
        Jobs.backgroundPicker(BackgroundPickerActivity.class);
    }
}
