/*
 * Tests the home screen and the wallpaper chooser through six shared jobs in Jobs, each given this
 * app's classes. The wallpaper class here is ClockWallpaper. The three promoted-apps cases get
 * only MainActivity.
 */
package paris.black;

import org.junit.Test;
import org.junit.runner.RunWith;

import paris.AppTestRunner;
import paris.Jobs;
import paris.black.clock.lwp.ui.ClockWallpaper;
import paris.black.clock.lwp.ui.LiveWallpaperChooserActivity;
import paris.black.clock.lwp.ui.MainActivity;
import paris.black.clock.lwp.ui.MoreAppsActivity;
import paris.black.clock.lwp.ui.SettingsActivity;

@RunWith(AppTestRunner.class)
public class HomeTest {

    @Test
    public void buttonsOpenTheirScreensAndIntents() throws Exception {
        // The wallpaper class comes second, followed by the two screens that the buttons open.
        Jobs.homeButtons(MainActivity.class, ClockWallpaper.class, SettingsActivity.class, MoreAppsActivity.class);
    }

    @Test
    public void withoutStoreOrWallpaperPreviewTheFallbacksAreUsed() throws Exception {
        Jobs.homeFallbacks(MainActivity.class, LiveWallpaperChooserActivity.class);
    }

    @Test
    public void theChooserAsksForThePreviewOfThisAppsWallpaperAndClosesOnItsResult() {
        // The chooser job gets the same wallpaper class as the buttons job.
        Jobs.chooser(LiveWallpaperChooserActivity.class, ClockWallpaper.class);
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
