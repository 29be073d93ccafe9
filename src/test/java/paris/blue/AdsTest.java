/*
 * Runs the shared banner job over four screens of this app. ClockThemeActivity takes the
 * clock-style slot, which other apps fill with ClockSelectionActivity.
 */
package paris.blue;

import org.junit.Test;
import org.junit.runner.RunWith;

import paris.AppTestRunner;
import paris.Jobs;
import paris.blue.clock.lwp.ui.BackgroundPickerActivity;
import paris.blue.clock.lwp.ui.ClockThemeActivity;
import paris.blue.clock.lwp.ui.MoreAppsActivity;
import paris.blue.clock.lwp.ui.SettingsActivity;

@RunWith(AppTestRunner.class)
public class AdsTest {

    @Test
    public void eachBannerIsHiddenAfterNoFillAndBackStillCloses() throws Exception {
        // The order is settings, background picker, clock theme, then more apps.
        Jobs.bannersHideAndBackClose(SettingsActivity.class, BackgroundPickerActivity.class, ClockThemeActivity.class, MoreAppsActivity.class);
    }
}
