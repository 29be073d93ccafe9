/*
 * Runs the shared banner job over four screens of this app. BackgroundChooserActivity takes the
 * background slot, which other apps fill with BackgroundPickerActivity.
 */
package paris.black;

import org.junit.Test;
import org.junit.runner.RunWith;

import paris.AppTestRunner;
import paris.Jobs;
import paris.black.clock.lwp.ui.BackgroundChooserActivity;
import paris.black.clock.lwp.ui.ClockSelectionActivity;
import paris.black.clock.lwp.ui.MoreAppsActivity;
import paris.black.clock.lwp.ui.SettingsActivity;

@RunWith(AppTestRunner.class)
public class AdsTest {

    @Test
    public void eachBannerIsHiddenAfterNoFillAndBackStillCloses() throws Exception {
        // The order is settings, background chooser, clock selection, then more apps.
        Jobs.bannersHideAndBackClose(SettingsActivity.class, BackgroundChooserActivity.class, ClockSelectionActivity.class, MoreAppsActivity.class);
    }
}
