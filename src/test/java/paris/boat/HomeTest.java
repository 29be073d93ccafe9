package paris.boat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import adservice.PromotedAppsServer;
import paris.AppTestRunner;
import paris.TestSupport;
import paris.boat.clock.lwp.ui.ClockWallpaperService;
import paris.boat.clock.lwp.ui.LiveWallpaperChooserActivity;
import paris.boat.clock.lwp.ui.MainActivity;
import paris.boat.clock.lwp.ui.SettingsActivity;
import paris.boat.clock.lwp.ui.TopAppsActivity;
import paris.cross.clock.lwp.R;

@RunWith(AppTestRunner.class)
public class HomeTest {

    private static final String LIST = "{\"1\":[{\"app_name\":\"Sail Clock\",\"app_packagename\":\"promoted.sail\",\"app_icon\":\"http://icons.test/sail.png\"}]}";
    private static final ComponentName SERVICE = new ComponentName("paris.boat.clock.lwp", ClockWallpaperService.class.getName());
    private final Application app = RuntimeEnvironment.getApplication();
    private PromotedAppsServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private MainActivity home(String json) throws Exception {
        server = TestSupport.serve(json);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Intent click(MainActivity home, int button) {
        home.findViewById(button).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void buttonsOpenTheirScreensAndIntents() throws Exception {
        MainActivity home = home("{}");
        Intent wallpaper = click(home, R.id.btn_setwallpaper_main);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, wallpaper.getAction());
        assertEquals(SERVICE, wallpaper.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertEquals(SettingsActivity.class.getName(), click(home, R.id.btn_settings_main).getComponent().getClassName());
        assertEquals(TopAppsActivity.class.getName(), click(home, R.id.btn_topapps_main).getComponent().getClassName());

        Intent share = click(home, R.id.btn_sharing_main);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=paris.boat.clock.lwp"));

        assertEquals(Uri.parse("market://details?id=paris.boat.clock.lwp"), click(home, R.id.btn_rating_main).getData());
        Intent privacy = click(home, R.id.btn_privacy_main);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(Uri.parse(app.getString(R.string.privacy_policy_url)), privacy.getData());
    }

    @Test
    public void withoutStoreOrWallpaperPreviewTheFallbacksAreUsedAndTheChooserAsksForThisAppsService() throws Exception {
        MainActivity home = home("{}");
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=paris.boat.clock.lwp"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(app).checkActivities(true);

        assertEquals(web.getData(), click(home, R.id.btn_rating_main).getData());
        Intent chooser = click(home, R.id.btn_setwallpaper_main);
        assertEquals(LiveWallpaperChooserActivity.class.getName(), chooser.getComponent().getClassName());

        shadowOf(app).checkActivities(false);
        ActivityController<LiveWallpaperChooserActivity> controller = Robolectric.buildActivity(LiveWallpaperChooserActivity.class, chooser).setup();
        Intent preview = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
        assertEquals(SERVICE, preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        shadowOf(controller.get()).receiveResult(preview, 0, null);
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void promotedAppsFillTheGridAndATapOpensTheirStorePage() throws Exception {
        final MainActivity home = home(LIST);
        final View section = home.findViewById(R.id.layout_recycleads);
        TestSupport.idleUntil(() -> section.getVisibility() == View.VISIBLE);

        assertEquals("1", server.getPosts().get(0).get("adtype"));
        assertEquals("paris.boat.clock.lwp", server.getPosts().get(0).get("packagename"));
        List<View> rows = TestSupport.rows(home.findViewById(R.id.recycleview_serviceads), R.id.img_applogo);
        assertEquals(1, rows.size());
        assertEquals("Sail Clock", ((TextView) rows.get(0).findViewById(R.id.txt_appname)).getText().toString());
        rows.get(0).performClick();
        assertEquals(Uri.parse("market://details?id=promoted.sail"), shadowOf(app).getNextStartedActivity().getData());
    }

    @Test
    public void anEmptyOrRefusedListOrNoNetworkLeavesTheSectionHidden() throws Exception {
        for (String json : new String[]{"{}", "{\"errFlag\":1," + LIST.substring(1)}) {
            MainActivity home = home(json);
            TestSupport.settle();
            assertEquals(1, server.getPosts().size());
            assertEquals(View.GONE, home.findViewById(R.id.layout_recycleads).getVisibility());
            server.stop();
        }

        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        MainActivity home = home(LIST);
        TestSupport.settle();
        assertTrue(server.getPosts().isEmpty());
        assertEquals(View.GONE, home.findViewById(R.id.layout_recycleads).getVisibility());
    }
}
