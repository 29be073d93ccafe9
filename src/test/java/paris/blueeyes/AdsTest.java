/*
 * Hands this app's screens to the shared banner routine in Jobs, so the same steps and assertions
 * run here as in every other app's AdsTest.
 */
package paris.blueeyes;

import org.junit.Test;
import org.junit.runner.RunWith;

import paris.AppTestRunner;
import paris.Jobs;
import paris.blueeyes.clock.lwp.ui.BackgroundChooserActivity;
import paris.blueeyes.clock.lwp.ui.ClockSettingsActivity;
import paris.blueeyes.clock.lwp.ui.TopAppsActivity;

@RunWith(AppTestRunner.class)
public class AdsTest {

    @Test
    public void eachBannerIsHiddenAfterNoFillAndBackStillCloses() throws Exception {
        // null takes the third slot, which apps such as boat and cross fill with their
        // ClockSelectionActivity; this app passes no class there.
        Jobs.bannersHideAndBackClose(ClockSettingsActivity.class, BackgroundChooserActivity.class, null, TopAppsActivity.class);
    }
}
