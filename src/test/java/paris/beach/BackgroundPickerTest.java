/*
 * Runs the shared background-picker job from Jobs against this app's picker activity, the only
 * class the job is given.
 */
package paris.beach;

import org.junit.Test;
import org.junit.runner.RunWith;

import paris.AppTestRunner;
import paris.Jobs;
import paris.beach.clock.lwp.ui.BackgroundPickerActivity;

@RunWith(AppTestRunner.class)
public class BackgroundPickerTest {

    @Test
    public void opensOnTheStoredBackgroundStoresAndPreviewsATapAndSaveCloses() {
        Jobs.backgroundPicker(BackgroundPickerActivity.class);
    }
}
