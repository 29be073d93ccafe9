/*
 * Tests the home screen and its wallpaper chooser through six shared jobs in Jobs, each given this
 * app's classes. The wallpaper class here is ClockWallpaperService. The three promoted-apps cases
 * get only MainActivity.
 */
package paris.blue;

import org.junit.Test;
import org.junit.runner.RunWith;

import paris.AppTestRunner;
import paris.Jobs;
import paris.blue.clock.lwp.ui.ClockWallpaperService;
import paris.blue.clock.lwp.ui.LiveWallpaperChooserActivity;
import paris.blue.clock.lwp.ui.MainActivity;
import paris.blue.clock.lwp.ui.MoreAppsActivity;
import paris.blue.clock.lwp.ui.SettingsActivity;

@RunWith(AppTestRunner.class)
public class HomeTest {

    @Test
    public void buttonsOpenTheirScreensAndIntents() throws Exception {
        // The wallpaper service comes second, followed by the settings and more-apps screens that
        // the buttons open.
        Jobs.homeButtons(MainActivity.class, ClockWallpaperService.class, SettingsActivity.class, MoreAppsActivity.class);
    }

    @Test
    public void withoutStoreOrWallpaperPreviewTheFallbacksAreUsed() throws Exception {
        Jobs.homeFallbacks(MainActivity.class, LiveWallpaperChooserActivity.class);
    }

    @Test
    public void theChooserAsksForThePreviewOfThisAppsWallpaperAndClosesOnItsResult() {
        // The chooser job gets the same service class as the buttons job.
        Jobs.chooser(LiveWallpaperChooserActivity.class, ClockWallpaperService.class);
    }

    @Test
    public void promotedAppsFillTheGridAndATapOpensTheirStorePage() throws Exception {
        Jobs.homePromotedApps(MainActivity.class);
    }

    @Test
    public void anEmptyOrRefusedListLeavesTheSectionHidden() throws Exception {
        Jobs.homeEmptyOrRefusedList(MainActivity.class);
    }

    @Test
    public void withoutANetworkNoListIsAskedFor() throws Exception {
        Jobs.homeOffline(MainActivity.class);
    }
}
