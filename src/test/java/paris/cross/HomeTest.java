/*
 * Tests the home screen through shared routines in Jobs, one per test, each given this app's
 * classes. Here the wallpaper service is LiveClockWallpaper rather than a class named
 * ClockWallpaperService, and the fallback chooser is LiveWallpaperChooserActivity. The assertions
 * are the same as for every other app.
 */
package paris.cross;

import org.junit.Test;
import org.junit.runner.RunWith;

import paris.AppTestRunner;
import paris.Jobs;
import paris.cross.clock.lwp.ui.LiveClockWallpaper;
import paris.cross.clock.lwp.ui.LiveWallpaperChooserActivity;
import paris.cross.clock.lwp.ui.MainActivity;
import paris.cross.clock.lwp.ui.MoreAppsActivity;
import paris.cross.clock.lwp.ui.SettingsActivity;

@RunWith(AppTestRunner.class)
public class HomeTest {

    @Test
    public void buttonsOpenTheirScreensAndIntents() throws Exception {
        // Order is home activity, wallpaper service, settings screen, then the more-apps screen.
        Jobs.homeButtons(MainActivity.class, LiveClockWallpaper.class, SettingsActivity.class, MoreAppsActivity.class);
    }

    @Test
    public void withoutStoreOrWallpaperPreviewTheFallbacksAreUsed() throws Exception {
        Jobs.homeFallbacks(MainActivity.class, LiveWallpaperChooserActivity.class);
    }

    @Test
    public void theChooserAsksForThePreviewOfThisAppsWallpaperAndClosesOnItsResult() {
        // No throws clause, so Jobs.chooser declares no checked exception.
        Jobs.chooser(LiveWallpaperChooserActivity.class, LiveClockWallpaper.class);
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
