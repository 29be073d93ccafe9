/*
 * Runs the shared banner routine from Jobs on this app's screens. Here the settings screen is
 * ThemeSettingsActivity.
 */
package paris.cloud;

import org.junit.Test;
import org.junit.runner.RunWith;

import paris.AppTestRunner;
import paris.Jobs;
import paris.cloud.clock.lwp.ui.BackgroundPickerActivity;
import paris.cloud.clock.lwp.ui.MoreAppsActivity;
import paris.cloud.clock.lwp.ui.ThemeSettingsActivity;

@RunWith(AppTestRunner.class)
public class AdsTest {

    @Test
    public void eachBannerIsHiddenAfterNoFillAndBackStillCloses() throws Exception {
        // null takes the clock-selection slot, which boat, buddha and cross fill.
        Jobs.bannersHideAndBackClose(ThemeSettingsActivity.class, BackgroundPickerActivity.class, null, MoreAppsActivity.class);
    }
}
