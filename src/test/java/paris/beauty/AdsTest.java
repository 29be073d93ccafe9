package paris.beauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import adservice.PromotedAppsServer;
import paris.AppTestRunner;
import paris.TestSupport;
import paris.beauty.clock.lwp.ui.BackgroundPickerActivity;
import paris.beauty.clock.lwp.ui.ClockSelectionActivity;
import paris.beauty.clock.lwp.ui.MainSettingsActivity;
import paris.beauty.clock.lwp.ui.MoreAppsActivity;
import paris.cross.clock.lwp.R;

@RunWith(AppTestRunner.class)
public class AdsTest {

    @Test
    public void withoutAnAdTheBannerIsHiddenAndBackStillCloses() throws Exception {
        PromotedAppsServer server = TestSupport.serve("{}");
        try {
            Class<?>[] screens = {MainSettingsActivity.class, BackgroundPickerActivity.class, ClockSelectionActivity.class, MoreAppsActivity.class};
            int[] backButtons = {R.id.btn_back_settings, R.id.btn_back_bg, R.id.btn_back_clockselection, R.id.btn_back_top};
            for (int i = 0; i < screens.length; i++) {
                Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
                ShadowLooper.idleMainLooper();
                assertEquals(View.GONE, screen.findViewById(R.id.my_adsview).getVisibility());
                screen.findViewById(backButtons[i]).performClick();
                assertTrue(screen.isFinishing());
                Activity other = Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
                ShadowLooper.idleMainLooper();
                other.onBackPressed();
                assertTrue(other.isFinishing());
            }
        } finally {
            server.stop();
        }
    }
}
