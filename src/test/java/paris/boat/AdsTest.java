package paris.boat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import adservice.PromotedAppsServer;
import paris.AppTestRunner;
import paris.TestSupport;
import paris.boat.clock.lwp.ui.BackgroundPickerActivity;
import paris.boat.clock.lwp.ui.ClockSelectionActivity;
import paris.boat.clock.lwp.ui.SettingsActivity;
import paris.boat.clock.lwp.ui.TopAppsActivity;
import paris.cross.clock.lwp.R;

@RunWith(AppTestRunner.class)
public class AdsTest {

    @Test
    public void eachBannerIsHiddenAfterNoFillAndBackStillCloses() throws Exception {
        PromotedAppsServer server = TestSupport.serve("{}");
        assertTrue(RuntimeEnvironment.getApplication().getResources().getBoolean(R.bool.IS_ADS_LOADED));
        for (Class<? extends Activity> screen : new Class[]{SettingsActivity.class, BackgroundPickerActivity.class,
                ClockSelectionActivity.class, TopAppsActivity.class}) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            TestSupport.idleUntil(() -> activity.findViewById(R.id.my_adsview).getVisibility() == View.GONE);
            assertEquals(screen.getName(), View.GONE, activity.findViewById(R.id.my_adsview).getVisibility());
            activity.onBackPressed();
            assertTrue(screen.getName(), activity.isFinishing());
        }
        server.stop();
    }
}
