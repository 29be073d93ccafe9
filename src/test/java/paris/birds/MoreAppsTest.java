/*
 * Runs the two shared more-apps jobs, a filled list and an empty one, against AppsActivity.
 */
package paris.birds;

import org.junit.Test;
import org.junit.runner.RunWith;

import paris.AppTestRunner;
import paris.Jobs;
import paris.birds.clock.lwp.ui.AppsActivity;

@RunWith(AppTestRunner.class)
public class MoreAppsTest {

    @Test
    public void listTwoFillsTheGridAndATapOpensTheStore() throws Exception {
        Jobs.moreAppsList(AppsActivity.class);
    }

    @Test
    public void anEmptyListSaysSoTheUnfilledBannerHidesAndBackCloses() throws Exception {
        // Both jobs get only the activity class.
        Jobs.moreAppsEmpty(AppsActivity.class);
    }
}
