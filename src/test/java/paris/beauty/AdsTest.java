/*
 * Runs the shared banner job over four screens of this app: settings, background picker, clock
 * selection and more apps, in the order the job takes them.
 */
package paris.beauty;

import org.junit.Test;
import org.junit.runner.RunWith;

import paris.AppTestRunner;
import paris.Jobs;
import paris.beauty.clock.lwp.ui.BackgroundPickerActivity;
import paris.beauty.clock.lwp.ui.ClockSelectionActivity;
import paris.beauty.clock.lwp.ui.MainSettingsActivity;
import paris.beauty.clock.lwp.ui.MoreAppsActivity;

@RunWith(AppTestRunner.class)
public class AdsTest {

    @Test
    public void eachBannerIsHiddenAfterNoFillAndBackStillCloses() throws Exception {
        // Here the clock-style slot holds a real screen, where the beach app passes null.
        Jobs.bannersHideAndBackClose(MainSettingsActivity.class, BackgroundPickerActivity.class, ClockSelectionActivity.class, MoreAppsActivity.class);
    }
}
