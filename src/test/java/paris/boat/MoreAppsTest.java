/*
 * Runs the two shared more-apps routines from Jobs on TopAppsActivity. Only the activity class is
 * specific to this app.
 */
package paris.boat;

import org.junit.Test;
import org.junit.runner.RunWith;

import paris.AppTestRunner;
import paris.Jobs;
import paris.boat.clock.lwp.ui.TopAppsActivity;

@RunWith(AppTestRunner.class)
public class MoreAppsTest {

    @Test
    public void listTwoFillsTheGridAndATapOpensTheStore() throws Exception {
        Jobs.moreAppsList(TopAppsActivity.class);
    }

    @Test
    public void anEmptyListSaysSoTheUnfilledBannerHidesAndBackCloses() throws Exception {
        Jobs.moreAppsEmpty(TopAppsActivity.class);
    }
}
