/*
 * Runs the two shared more-apps jobs, a filled list and an empty one, against this app's
 * MoreAppsActivity.
 */
package paris.beauty;

import org.junit.Test;
import org.junit.runner.RunWith;

import paris.AppTestRunner;
import paris.Jobs;
import paris.beauty.clock.lwp.ui.MoreAppsActivity;

@RunWith(AppTestRunner.class)
public class MoreAppsTest {

    @Test
    public void listTwoFillsTheGridAndATapOpensTheStore() throws Exception {
        Jobs.moreAppsList(MoreAppsActivity.class);
    }

    /**
     * Both jobs get only the activity class.
     */
    @Test
    public void anEmptyListSaysSoTheUnfilledBannerHidesAndBackCloses() throws Exception {
        Jobs.moreAppsEmpty(MoreAppsActivity.class);
    }
}
