/*
 * Runs the shared banner routine from Jobs on this app's settings, background picker, clock
 * selection and top-apps screens. All four slots are filled here, while blueeyes, cat and cloud
 * pass null for the clock-selection one.
 */
package paris.boat;

import org.junit.Test;
import org.junit.runner.RunWith;

import paris.AppTestRunner;
import paris.Jobs;
import paris.boat.clock.lwp.ui.BackgroundPickerActivity;
import paris.boat.clock.lwp.ui.ClockSelectionActivity;
import paris.boat.clock.lwp.ui.SettingsActivity;
import paris.boat.clock.lwp.ui.TopAppsActivity;

@RunWith(AppTestRunner.class)
public class AdsTest {

    @Test
    public void eachBannerIsHiddenAfterNoFillAndBackStillCloses() throws Exception {
        Jobs.bannersHideAndBackClose(SettingsActivity.class, BackgroundPickerActivity.class, ClockSelectionActivity.class, TopAppsActivity.class);
    }
}
