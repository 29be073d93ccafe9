/*
 * Runs the shared banner job from Jobs against this app's settings, background picker and
 * more-apps screens, each a class of this app.
 */
package paris.beach;

import org.junit.Test;
import org.junit.runner.RunWith;

import paris.AppTestRunner;
import paris.Jobs;
import paris.beach.clock.lwp.ui.BackgroundPickerActivity;
import paris.beach.clock.lwp.ui.MoreAppsActivity;
import paris.beach.clock.lwp.ui.SettingsActivity;

@RunWith(AppTestRunner.class)
public class AdsTest {

    @Test
    public void eachBannerIsHiddenAfterNoFillAndBackStillCloses() throws Exception {
        // Null fills the clock-style slot, which the beauty, birds, black and blue apps fill with
        // their own style screen.
        Jobs.bannersHideAndBackClose(SettingsActivity.class, BackgroundPickerActivity.class, null, MoreAppsActivity.class);
    }
}
