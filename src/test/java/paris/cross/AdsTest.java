/*
 * Runs the shared banner routine from Jobs on this app's settings, background picker, clock
 * selection and more-apps screens. All four slots are filled.
 */
package paris.cross;

import org.junit.Test;
import org.junit.runner.RunWith;

import paris.AppTestRunner;
import paris.Jobs;
import paris.cross.clock.lwp.ui.BackgroundPickerActivity;
import paris.cross.clock.lwp.ui.ClockSelectionActivity;
import paris.cross.clock.lwp.ui.MoreAppsActivity;
import paris.cross.clock.lwp.ui.SettingsActivity;

@RunWith(AppTestRunner.class)
public class AdsTest {

    @Test
    public void eachBannerIsHiddenAfterNoFillAndBackStillCloses() throws Exception {
        Jobs.bannersHideAndBackClose(SettingsActivity.class, BackgroundPickerActivity.class, ClockSelectionActivity.class, MoreAppsActivity.class);
    }
}
