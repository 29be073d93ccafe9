/*
 * Tests the home screen by passing this app's activity, wallpaper service and target screens to
 * shared routines in Jobs, one routine per test. Only the classes differ from app to app, so the
 * checks stay identical across the suite. Here the fallback chooser is
 * LiveWallpaperChooserActivity, and the other screens are SettingsActivity and TopAppsActivity.
 */
package paris.boat;

import org.junit.Test;
import org.junit.runner.RunWith;

import paris.AppTestRunner;
import paris.Jobs;
import paris.boat.clock.lwp.ui.ClockWallpaperService;
import paris.boat.clock.lwp.ui.LiveWallpaperChooserActivity;
import paris.boat.clock.lwp.ui.MainActivity;
import paris.boat.clock.lwp.ui.SettingsActivity;
import paris.boat.clock.lwp.ui.TopAppsActivity;

@RunWith(AppTestRunner.class)
public class HomeTest {

    @Test
    public void buttonsOpenTheirScreensAndIntents() throws Exception {
        // Order is home activity, wallpaper service, settings screen, then the more-apps screen.
        Jobs.homeButtons(MainActivity.class, ClockWallpaperService.class, SettingsActivity.class, TopAppsActivity.class);
    }

    @Test
    public void withoutStoreOrWallpaperPreviewTheFallbacksAreUsed() throws Exception {
        Jobs.homeFallbacks(MainActivity.class, LiveWallpaperChooserActivity.class);
    }

    @Test
    public void theChooserAsksForThePreviewOfThisAppsWallpaperAndClosesOnItsResult() {
        // No throws clause here, so Jobs.chooser declares no checked exception.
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
