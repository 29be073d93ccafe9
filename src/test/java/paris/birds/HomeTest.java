/*
 * Tests the home screen and the wallpaper chooser through six shared jobs in Jobs. Here the
 * wallpaper class is ClockWallpaper and the apps screen is AppsActivity. The three promoted-apps
 * cases get only MainActivity.
 */
package paris.birds;

import org.junit.Test;
import org.junit.runner.RunWith;

import paris.AppTestRunner;
import paris.Jobs;
import paris.birds.clock.lwp.ui.AppsActivity;
import paris.birds.clock.lwp.ui.ClockWallpaper;
import paris.birds.clock.lwp.ui.MainActivity;
import paris.birds.clock.lwp.ui.SettingsActivity;
import paris.birds.clock.lwp.ui.WallpaperChooserActivity;

@RunWith(AppTestRunner.class)
public class HomeTest {

    @Test
    public void buttonsOpenTheirScreensAndIntents() throws Exception {
        // The wallpaper class comes second, followed by the settings and apps screens that the
        // buttons open.
        Jobs.homeButtons(MainActivity.class, ClockWallpaper.class, SettingsActivity.class, AppsActivity.class);
    }

    @Test
    public void withoutStoreOrWallpaperPreviewTheFallbacksAreUsed() throws Exception {
        Jobs.homeFallbacks(MainActivity.class, WallpaperChooserActivity.class);
    }

    @Test
    public void theChooserAsksForThePreviewOfThisAppsWallpaperAndClosesOnItsResult() {
        // The chooser job gets the same wallpaper class as the buttons job.
        Jobs.chooser(WallpaperChooserActivity.class, ClockWallpaper.class);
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
