package paris.boat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import adservice.PromotedAppsServer;
import paris.AppTestRunner;
import paris.TestSupport;
import paris.boat.clock.lwp.ui.TopAppsActivity;
import paris.cross.clock.lwp.R;

@RunWith(AppTestRunner.class)
public class MoreAppsTest {

    private PromotedAppsServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void listTwoFillsTheGridAndATapOpensTheStore() throws Exception {
        server = TestSupport.serve("{\"2\":[{\"app_name\":\"Rain\",\"app_packagename\":\"promoted.rain\",\"app_icon\":\"http://icons.test/r.png\"},"
                + "{\"app_name\":\"Sun\",\"app_packagename\":\"promoted.sun\",\"app_icon\":\"http://icons.test/s.png\"}]}");
        TopAppsActivity more = Robolectric.buildActivity(TopAppsActivity.class).setup().get();
        View grid = more.findViewById(R.id.recycleview_serviceads);
        TestSupport.idleUntil(() -> TestSupport.rows(grid, R.id.img_applogo).size() == 2);

        assertEquals("2", server.getPosts().get(0).get("adtype"));
        List<View> rows = TestSupport.rows(grid, R.id.img_applogo);
        assertEquals("Sun", ((TextView) rows.get(1).findViewById(R.id.txt_appname)).getText().toString());
        rows.get(1).performClick();
        assertEquals(Uri.parse("market://details?id=promoted.sun"),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());
    }

    @Test
    public void anEmptyListSaysSo() throws Exception {
        server = TestSupport.serve("{}");
        Robolectric.buildActivity(TopAppsActivity.class).setup();
        TestSupport.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No More Apps Right now", ShadowToast.getTextOfLatestToast());
    }
}
