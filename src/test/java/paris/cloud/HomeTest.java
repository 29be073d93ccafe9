/*
 * Tests the home screen through shared routines in Jobs, one per test, each given this app's
 * classes. The settings screen here is ThemeSettingsActivity and the fallback chooser is
 * LiveWallpaperPickerActivity. The steps and assertions are the same across every app's HomeTest.
 */
package paris.cloud;

import org.junit.Test;
import org.junit.runner.RunWith;

import paris.AppTestRunner;
import paris.Jobs;
import paris.cloud.clock.lwp.ui.ClockWallpaperService;
import paris.cloud.clock.lwp.ui.LiveWallpaperPickerActivity;
import paris.cloud.clock.lwp.ui.MainActivity;
import paris.cloud.clock.lwp.ui.MoreAppsActivity;
import paris.cloud.clock.lwp.ui.ThemeSettingsActivity;

@RunWith(AppTestRunner.class)
public class HomeTest {

    @Test
    public void buttonsOpenTheirScreensAndIntents() throws Exception {
        // Order is home activity, wallpaper service, settings screen, then the more-apps screen.
        Jobs.homeButtons(MainActivity.class, ClockWallpaperService.class, ThemeSettingsActivity.class, MoreAppsActivity.class);
    }

    @Test
    public void withoutStoreOrWallpaperPreviewTheFallbacksAreUsed() throws Exception {
        Jobs.homeFallbacks(MainActivity.class, LiveWallpaperPickerActivity.class);
    }

    @Test
    public void theChooserAsksForThePreviewOfThisAppsWallpaperAndClosesOnItsResult() {
        // No throws clause, so Jobs.chooser declares no checked exception.
        Jobs.chooser(LiveWallpaperPickerActivity.class, ClockWallpaperService.class);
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
