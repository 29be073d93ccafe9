/*
 * Runs the shared background-picker routine from Jobs on BackgroundChooserActivity, the only class
 * that routine needs.
 */
package paris.blueeyes;

import org.junit.Test;
import org.junit.runner.RunWith;

import paris.AppTestRunner;
import paris.Jobs;
import paris.blueeyes.clock.lwp.ui.BackgroundChooserActivity;

@RunWith(AppTestRunner.class)
public class PickerTest {

    @Test
    public void aTappedBackgroundIsStoredPreviewedAndReopenedWithSaveAndBackClosing() {
        Jobs.backgroundPicker(BackgroundChooserActivity.class);
    }
}
