/*
 * Tests the home screen through shared routines in Jobs, giving each routine this app's classes.
 * Here the more-apps screen is AppsActivity and the fallback chooser is WallpaperPickerActivity.
 * The steps and assertions are the same as in every other app's HomeTest.
 */
package paris.buddha;

import org.junit.Test;
import org.junit.runner.RunWith;

import paris.AppTestRunner;
import paris.Jobs;
import paris.buddha.clock.lwp.ui.AppsActivity;
import paris.buddha.clock.lwp.ui.ClockWallpaperService;
import paris.buddha.clock.lwp.ui.MainActivity;
import paris.buddha.clock.lwp.ui.SettingsActivity;
import paris.buddha.clock.lwp.ui.WallpaperPickerActivity;

@RunWith(AppTestRunner.class)
public class HomeTest {

    @Test
    public void buttonsOpenTheirScreensAndIntents() throws Exception {
        // Order is home activity, wallpaper service, settings screen, then the more-apps screen.
        Jobs.homeButtons(MainActivity.class, ClockWallpaperService.class, SettingsActivity.class, AppsActivity.class);
    }

    @Test
    public void withoutStoreOrWallpaperPreviewTheFallbacksAreUsed() throws Exception {
        Jobs.homeFallbacks(MainActivity.class, WallpaperPickerActivity.class);
    }

    @Test
    public void theChooserAsksForThePreviewOfThisAppsWallpaperAndClosesOnItsResult() {
        // No throws clause, so Jobs.chooser declares no checked exception.
        Jobs.chooser(WallpaperPickerActivity.class, ClockWallpaperService.class);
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
