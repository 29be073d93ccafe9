/*
 * Tests the home screen by giving its activity, its wallpaper service and the screens it leads to
 * to shared routines in Jobs, one routine per test. Each test only chooses classes, and the steps
 * and assertions live in Jobs. A change there therefore reaches every app's HomeTest at once, and
 * this file changes only when a class is renamed or moved.
 */
package paris.blueeyes;

import org.junit.Test;
import org.junit.runner.RunWith;

import paris.AppTestRunner;
import paris.Jobs;
import paris.blueeyes.clock.lwp.ui.ClockSettingsActivity;
import paris.blueeyes.clock.lwp.ui.ClockWallpaperService;
import paris.blueeyes.clock.lwp.ui.MainActivity;
import paris.blueeyes.clock.lwp.ui.TopAppsActivity;
import paris.blueeyes.clock.lwp.ui.WallpaperChooserActivity;

@RunWith(AppTestRunner.class)
public class HomeTest {

    @Test
    public void buttonsOpenTheirScreensAndIntents() throws Exception {
        // Argument order is home activity, wallpaper service, settings screen, then the more-apps
        // screen, the same order each app's HomeTest uses.
        Jobs.homeButtons(MainActivity.class, ClockWallpaperService.class, ClockSettingsActivity.class, TopAppsActivity.class);
    }

    @Test
    public void withoutStoreOrWallpaperPreviewTheFallbacksAreUsed() throws Exception {
        Jobs.homeFallbacks(MainActivity.class, WallpaperChooserActivity.class);
    }

    @Test
    public void theChooserAsksForThePreviewOfThisAppsWallpaperAndClosesOnItsResult() {
        // This test has no throws clause, so the Jobs routine it calls declares no checked
        // exception.
        Jobs.chooser(WallpaperChooserActivity.class, ClockWallpaperService.class);
    }

    @Test
    public void promotedAppsFillTheGridAndATapOpensTheirStorePage() throws Exception {
        Jobs.homePromotedApps(MainActivity.class);
    }

    @Test
    public void anEmptyOrRefusedListLeavesTheSectionHidden() throws Exception {
        // Takes only the home activity, like the other promoted-list tests here.
        Jobs.homeEmptyOrRefusedList(MainActivity.class);
    }

    @Test
    public void withoutANetworkNoListIsAskedFor() throws Exception {
        Jobs.homeOffline(MainActivity.class);
    }
}
