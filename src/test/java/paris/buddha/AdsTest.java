/*
 * Runs the shared banner routine from Jobs on this app's settings, background picker, clock
 * selection and AppsActivity screens. The last slot is the more-apps screen that other apps name
 * TopAppsActivity or MoreAppsActivity.
 */
package paris.buddha;

import org.junit.Test;
import org.junit.runner.RunWith;

import paris.AppTestRunner;
import paris.Jobs;
import paris.buddha.clock.lwp.ui.AppsActivity;
import paris.buddha.clock.lwp.ui.BackgroundPickerActivity;
import paris.buddha.clock.lwp.ui.ClockSelectionActivity;
import paris.buddha.clock.lwp.ui.SettingsActivity;

@RunWith(AppTestRunner.class)
public class AdsTest {

    @Test
    public void eachBannerIsHiddenAfterNoFillAndBackStillCloses() throws Exception {
        Jobs.bannersHideAndBackClose(SettingsActivity.class, BackgroundPickerActivity.class, ClockSelectionActivity.class, AppsActivity.class);
    }
}
