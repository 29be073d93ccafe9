package paris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import adservice.PromotedAppsServer;
import paris.cross.clock.lwp.R;

/**
 * The jobs every app does alike, checked through the app's own classes (as its manifest joins
 * them); the app is the one the calling test runs as, its package the application's.
 */
public final class Jobs {

    /**
     * The one-entry list under key "1". homeEmptyOrRefusedList drops its first character and puts
     * "{" plus the error flag in front of the rest, so this must stay a JSON object that starts
     * with "{".
     */
    private static final String LIST = "{\"1\":[{\"app_name\":\"Sky Clock\",\"app_packagename\":\"promoted.sky\",\"app_icon\":\"http://icons.test/sky.png\"}]}";

    /** The clock-style previews, and the second dial, hour hand and digits with a point of each. */
    private static final int[] PREVIEWS = {R.id.img_dial_change, R.id.img_hand_change, R.id.img_digit_change};
    /**
     * Each row holds an art resource and the (x, y) point where its colour is sampled. Rows follow
     * PREVIEWS and the picker's tabs: dial, hand, digit.
     */
    private static final int[][] SECOND_STYLES = {{R.drawable.dial_2, 128, 128}, {R.drawable.hand_hour_2, 128, 100},
            {R.drawable.digit_2, 128, 18}};

    /**
     * Holds only static checks, so it is never instantiated.
     */
    private Jobs() {
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Robolectric's getNextStartedActivity takes the intent off its queue. Read each click's
     * intent before the next click, or a later call returns an earlier intent. It is null when the
     * click started nothing.
     */
    private static Intent click(Activity screen, int button) {
        screen.findViewById(button).performClick();
        return shadowOf(app()).getNextStartedActivity();
    }

    /** The home's buttons: set wallpaper, settings, more apps, share, rate and privacy policy. */
    public static void homeButtons(Class<? extends Activity> home, Class<? extends WallpaperService> wallpaper,
            Class<? extends Activity> settings, Class<? extends Activity> moreApps) throws Exception {
        String name = app().getPackageName();
        // The home posts for its list when it is built. An empty answer keeps the promoted section
        // out of these checks.
        PromotedAppsServer server = TestSupport.serve("{}");
        try {
            Activity main = Robolectric.buildActivity(home).setup().get();
            Intent preview = click(main, R.id.btn_setwallpaper_main);
            assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
            assertEquals(new ComponentName(name, wallpaper.getName()),
                    preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
            assertEquals(settings.getName(), click(main, R.id.btn_settings_main).getComponent().getClassName());
            assertEquals(moreApps.getName(), click(main, R.id.btn_topapps_main).getComponent().getClassName());

            Intent share = click(main, R.id.btn_sharing_main);
            assertEquals(Intent.ACTION_CHOOSER, share.getAction());
            Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            // Only the end of the text is fixed, so words before the store link may change freely.
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + name));

            assertEquals(Uri.parse("market://details?id=" + name), click(main, R.id.btn_rating_main).getData());
            Intent privacy = click(main, R.id.btn_privacy_main);
            assertEquals(Intent.ACTION_VIEW, privacy.getAction());
            assertEquals(Uri.parse(app().getString(R.string.privacy_policy_url)), privacy.getData());
        } finally {
            server.stop();
        }
    }

    /** Without a store app rating opens the store's web page; without a live wallpaper preview, the chooser. */
    public static void homeFallbacks(Class<? extends Activity> home, Class<? extends Activity> chooser) throws Exception {
        PromotedAppsServer server = TestSupport.serve("{}");
        try {
            Activity main = Robolectric.buildActivity(home).setup().get();
            // The only intent given a resolver is the store's web page. With checkActivities on,
            // starting any intent that nothing resolves throws. That makes both the store-app
            // rating intent and the live-wallpaper preview fail, which drives the home to its
            // fallbacks.
            Intent web = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + app().getPackageName()));
            ResolveInfo browser = new ResolveInfo();
            browser.activityInfo = new ActivityInfo();
            browser.activityInfo.packageName = "browser";
            browser.activityInfo.name = "Browser";
            shadowOf(app().getPackageManager()).addResolveInfoForIntent(web, browser);
            // This must be set after the home is built and before the clicks, so only the clicks
            // meet the check.
            shadowOf(app()).checkActivities(true);

            assertEquals(web.getData(), click(main, R.id.btn_rating_main).getData());
            assertEquals(chooser.getName(), click(main, R.id.btn_setwallpaper_main).getComponent().getClassName());
        } finally {
            server.stop();
        }
    }

    /** The chooser asks for the preview of the app's wallpaper, for a result, and closes on any result. */
    public static void chooser(Class<? extends Activity> chooser, Class<? extends WallpaperService> wallpaper) {
        // Both results must close the chooser, so each one gets a fresh screen.
        for (int result : new int[]{Activity.RESULT_OK, Activity.RESULT_CANCELED}) {
            Activity screen = Robolectric.buildActivity(chooser).setup().get();
            Intent preview = shadowOf(screen).getNextStartedActivityForResult().intent;
            assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
            assertEquals(new ComponentName(app().getPackageName(), wallpaper.getName()),
                    preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
            // This delivers the result to onActivityResult, as the preview would on returning.
            shadowOf(screen).receiveResult(preview, result, null);
            assertTrue(screen.isFinishing());
        }
    }

    /** List 1, asked for with the app's package, fills the home's grid; a tap opens the app's store page. */
    public static void homePromotedApps(Class<? extends Activity> home) throws Exception {
        PromotedAppsServer server = TestSupport.serve(LIST);
        try {
            Activity main = Robolectric.buildActivity(home).setup().get();
            View section = main.findViewById(R.id.layout_recycleads);
            // The list arrives asynchronously. Wait for the section to show before reading posts
            // or rows.
            TestSupport.idleUntil(() -> section.getVisibility() == View.VISIBLE);

            // Post 0 is the home's first request. Its form fields name the list number and the
            // asking package.
            assertEquals("1", server.getPosts().get(0).get("adtype"));
            assertEquals(app().getPackageName(), server.getPosts().get(0).get("packagename"));
            List<View> rows = TestSupport.rows(main.findViewById(R.id.recycleview_serviceads), R.id.img_applogo);
            assertEquals(1, rows.size());
            assertEquals("Sky Clock", ((TextView) rows.get(0).findViewById(R.id.txt_appname)).getText().toString());
            rows.get(0).performClick();
            assertEquals(Uri.parse("market://details?id=promoted.sky"), shadowOf(app()).getNextStartedActivity().getData());
        } finally {
            server.stop();
        }
    }

    /** An empty list, or one with the error flag, is asked for once and leaves the home's section hidden. */
    public static void homeEmptyOrRefusedList(Class<? extends Activity> home) throws Exception {
        // The second answer is {"errFlag":1,"1":[...]}: the list is present but flagged. It must
        // still leave the section hidden.
        for (String json : new String[]{"{}", "{\"errFlag\":1," + LIST.substring(1)}) {
            PromotedAppsServer server = TestSupport.serve(json);
            try {
                Activity main = Robolectric.buildActivity(home).setup().get();
                // Settling lets the request and reply finish before the count. Exactly one post
                // means neither answer causes a retry.
                TestSupport.settle();
                assertEquals(1, server.getPosts().size());
                assertEquals(View.GONE, main.findViewById(R.id.layout_recycleads).getVisibility());
            } finally {
                server.stop();
            }
        }
    }

    /** Without a network the home asks for no list and keeps its section hidden. */
    public static void homeOffline(Class<? extends Activity> home) throws Exception {
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the app sees being offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        // A full list is served, so a section that stays hidden, with no post made, comes from the
        // offline check and not from an empty answer.
        PromotedAppsServer server = TestSupport.serve(LIST);
        try {
            Activity main = Robolectric.buildActivity(home).setup().get();
            TestSupport.settle();
            assertTrue(server.getPosts().isEmpty());
            assertEquals(View.GONE, main.findViewById(R.id.layout_recycleads).getVisibility());
        } finally {
            server.stop();
        }
    }

    /** The more-apps screen shows list 2 (not list 1) in its grid; a tap opens the store. */
    public static void moreAppsList(Class<? extends Activity> moreApps) throws Exception {
        // List 1 holds a different app, so seeing Rain and Sun proves the screen reads key "2".
        PromotedAppsServer server = TestSupport.serve("{\"1\":[{\"app_name\":\"Other\",\"app_packagename\":\"o\",\"app_icon\":\"http://icons.test/o.png\"}],"
                + "\"2\":[{\"app_name\":\"Rain\",\"app_packagename\":\"promoted.rain\",\"app_icon\":\"http://icons.test/r.png\"},"
                + "{\"app_name\":\"Sun\",\"app_packagename\":\"promoted.sun\",\"app_icon\":\"http://icons.test/s.png\"}]}");
        try {
            Activity more = Robolectric.buildActivity(moreApps).setup().get();
            View grid = more.findViewById(R.id.recycleview_serviceads);
            // Wait for both rows before reading the post and tapping.
            TestSupport.idleUntil(() -> TestSupport.rows(grid, R.id.img_applogo).size() == 2);

            assertEquals("2", server.getPosts().get(0).get("adtype"));
            List<View> rows = TestSupport.rows(grid, R.id.img_applogo);
            assertEquals(2, rows.size());
            // Row 1 is the second entry, so the grid keeps the served order.
            assertEquals("Sun", ((TextView) rows.get(1).findViewById(R.id.txt_appname)).getText().toString());
            rows.get(1).performClick();
            assertEquals(Uri.parse("market://details?id=promoted.sun"), shadowOf(app()).getNextStartedActivity().getData());
        } finally {
            server.stop();
        }
    }

    /** An empty list is said in a toast, the unfilled banner hides and the back button closes the screen. */
    public static void moreAppsEmpty(Class<? extends Activity> moreApps) throws Exception {
        PromotedAppsServer server = TestSupport.serve("{}");
        try {
            Activity more = Robolectric.buildActivity(moreApps).setup().get();
            // The toast comes only after the reply, so wait for it rather than settling once.
            TestSupport.idleUntil(() -> ShadowToast.getLatestToast() != null);
            assertEquals("No More Apps Right now", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, more.findViewById(R.id.my_adsview).getVisibility());
            more.findViewById(R.id.btn_back_top).performClick();
            assertTrue(more.isFinishing());
        } finally {
            server.stop();
        }
    }

    /**
     * Each screen with a banner (a null clock-style picker for the apps without one): the banner
     * hides when no ad fills it, its back button closes it, and so does the system's back.
     */
    public static void bannersHideAndBackClose(Class<? extends Activity> settings, Class<? extends Activity> backgroundPicker,
            Class<? extends Activity> clockPicker, Class<? extends Activity> moreApps) throws Exception {
        // The banner checks assume ads are switched on in resources. With them off, a hidden
        // banner would not show that an unfilled ad hides it.
        assertTrue(app().getResources().getBoolean(R.bool.IS_ADS_LOADED));
        Class<?>[] screens = {settings, backgroundPicker, clockPicker, moreApps};
        // This pairs by index with screens. A null screen skips its back button too.
        int[] backButtons = {R.id.btn_back_settings, R.id.btn_back_bg, R.id.btn_back_clockselection, R.id.btn_back_top};
        PromotedAppsServer server = TestSupport.serve("{}");
        try {
            for (int i = 0; i < screens.length; i++) {
                if (screens[i] == null) {
                    continue;
                }
                String name = screens[i].getName();
                // The screens array is Class<?>, so each entry is narrowed back to an Activity
                // class to build it.
                Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
                TestSupport.idleUntil(() -> screen.findViewById(R.id.my_adsview).getVisibility() == View.GONE);
                // The screen's name is the message, so a failure says which screen it was.
                assertEquals(name, View.GONE, screen.findViewById(R.id.my_adsview).getVisibility());
                screen.findViewById(backButtons[i]).performClick();
                assertTrue(name, screen.isFinishing());

                // This is a fresh instance, because the first one is already finishing. The main
                // looper is idled so start-up work runs before back is pressed.
                Activity other = Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
                other.onBackPressed();
                assertTrue(name, other.isFinishing());
            }
        } finally {
            server.stop();
        }
    }

    /** The settings' size bar and switches store what the wallpaper reads; opening them turns pref_show_data on. */
    public static void settingsControls(Class<? extends Activity> settings) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app());
        // Stored false first, so the next assertion shows that opening settings turned it on.
        prefs.edit().putBoolean("pref_show_data", false).commit();
        Activity screen = Robolectric.buildActivity(settings).setup().get();
        assertTrue(prefs.getBoolean("pref_show_data", false));

        SeekBar size = screen.findViewById(R.id.seekbar_size);
        // The bar starts at 30 with nothing stored, and setProgress writes at once. The default of
        // 30 in getInt means 45 can only come from a stored value.
        assertEquals(30, size.getProgress());
        size.setProgress(45);
        assertEquals(45, prefs.getInt("pref_clock_size", 30));
        for (int id : new int[]{R.id.chk_showsecond, R.id.chk_showdigit, R.id.chk_showanimation}) {
            CheckBox box = screen.findViewById(id);
            // All three switches start checked. One click each must store false, since the reads
            // below default to true.
            assertTrue(box.isChecked());
            box.performClick();
        }
        assertFalse(prefs.getBoolean("pref_show_second", true));
        assertFalse(prefs.getBoolean("pref_show_digit", true));
        assertFalse(prefs.getBoolean("pref_show_animation", true));
    }

    /**
     * The settings' rows open the pickers and the app's store page, and the previews follow the
     * stored choice when the screen comes back; an app without a clock-style picker (null) hides
     * that row.
     */
    public static void settingsRows(Class<? extends Activity> settings, Class<? extends Activity> backgroundPicker,
            Class<? extends Activity> clockPicker) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(settings).setup();
        Activity screen = controller.get();
        assertEquals(clockPicker == null ? View.GONE : View.VISIBLE, screen.findViewById(R.id.layout_clock_theme).getVisibility());
        assertEquals(backgroundPicker.getName(), click(screen, R.id.layout_background_theme).getComponent().getClassName());
        if (clockPicker != null) {
            assertEquals(clockPicker.getName(), click(screen, R.id.layout_clock_theme).getComponent().getClassName());
        }
        assertEquals(Uri.parse("market://details?id=" + app().getPackageName()), click(screen, R.id.layout_royal_clock).getData());

        // These key spellings must match the app's keys exactly. Index 1 picks bg_2 and dial_2.
        prefs.edit().putInt("pref_background_posittion", 1).putInt("pref_clock_dial", 1).commit();
        // Pause and resume run onResume, where the previews reread the stored choice.
        controller.pause().resume();
        assertEquals(ClockFace.color(app(), R.drawable.bg_2, 0, 0), pixel(((ImageView) screen.findViewById(R.id.imgbackground)).getDrawable(), 0, 0));
        if (clockPicker != null) {
            assertEquals(ClockFace.color(app(), R.drawable.dial_2, 128, 128), pixel(((ImageView) screen.findViewById(R.id.imgClock)).getDrawable(), 128, 128));
        }
    }

    /**
     * The background picker lists both backgrounds and opens on the stored one (the first when
     * none is stored); a tap stores the row's index and previews it; save says so and closes, back
     * closes.
     */
    public static void backgroundPicker(Class<? extends Activity> picker) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app());
        Activity screen = Robolectric.buildActivity(picker).setup().get();
        View preview = screen.findViewById(R.id.imageview_bg);
        // With nothing stored, the first background shows.
        assertShows(R.drawable.bg_1, 0, 0, preview.getBackground());
        List<View> rows = TestSupport.rows(screen.findViewById(R.id.recycleview_bglist), R.id.img_bg_row);
        assertEquals(2, rows.size());
        rows.get(1).performClick();
        assertEquals(1, prefs.getInt("pref_background_posittion", 0));
        assertShows(R.drawable.bg_2, 0, 0, preview.getBackground());
        screen.findViewById(R.id.btn_save_bg).performClick();
        assertEquals("Clock Background Set Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());

        Activity again = Robolectric.buildActivity(picker).setup().get();
        preview = again.findViewById(R.id.imageview_bg);
        assertShows(R.drawable.bg_2, 0, 0, preview.getBackground());
        TestSupport.rows(again.findViewById(R.id.recycleview_bglist), R.id.img_bg_row).get(0).performClick();
        // The default of -1 means the 0 must really be stored, not just defaulted.
        assertEquals(0, prefs.getInt("pref_background_posittion", -1));
        assertShows(R.drawable.bg_1, 0, 0, preview.getBackground());
        again.findViewById(R.id.btn_back_bg).performClick();
        assertTrue(again.isFinishing());
    }

    /**
     * The clock-style picker: each tab (taken out of order) shows its own list only, a tap on a
     * list's second row stores its index and previews its art, save says so and closes; opened
     * again it shows the stored background and styles.
     */
    public static void clockStyles(Class<? extends Activity> picker) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app());
        int[] tabs = {R.id.btn_dial_clockselection, R.id.btn_hand_clockselection, R.id.btn_dt_clockselection};
        int[] lists = {R.id.recycleview_dial, R.id.recycleview_hand, R.id.recycleview_digit};
        int[] rows = {R.id.img_dial_row, R.id.img_hand_row, R.id.img_hand_row};
        String[] keys = {"pref_clock_dial", "pref_hand_style_posittion", "pref_digit_style_posittion"};
        Activity screen = Robolectric.buildActivity(picker).setup().get();
        // The tabs are taken as hand, digit, dial, so every tab is chosen after another one,
        // including the dial tab that comes last.
        for (int tab : new int[]{1, 2, 0}) {
            screen.findViewById(tabs[tab]).performClick();
            for (int list = 0; list < 3; list++) {
                assertEquals(list == tab ? View.VISIBLE : View.GONE, screen.findViewById(lists[list]).getVisibility());
            }
            TestSupport.rows(screen.findViewById(lists[tab]), rows[tab]).get(1).performClick();
            // The default of 0 means the 1 must be stored by the tap.
            assertEquals(1, prefs.getInt(keys[tab], 0));
            assertShows(SECOND_STYLES[tab][0], SECOND_STYLES[tab][1], SECOND_STYLES[tab][2],
                    ((ImageView) screen.findViewById(PREVIEWS[tab])).getDrawable());
        }
        screen.findViewById(R.id.btn_save_clockselection).performClick();
        assertEquals("Clock Theme Set Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());

        // The background is stored before reopening, so the picker's background shows bg_2 as well
        // as the stored styles.
        prefs.edit().putInt("pref_background_posittion", 1).commit();
        Activity again = Robolectric.buildActivity(picker).setup().get();
        assertShows(R.drawable.bg_2, 0, 0, again.findViewById(R.id.img_bg_clockselection).getBackground());
        showsTheSecondStyles(again);
    }

    /**
     * Each preview of the picker shows the style-1 art of its tab, sampled at that row's point in
     * SECOND_STYLES.
     */
    private static void showsTheSecondStyles(Activity picker) {
        for (int i = 0; i < 3; i++) {
            assertShows(SECOND_STYLES[i][0], SECOND_STYLES[i][1], SECOND_STYLES[i][2],
                    ((ImageView) picker.findViewById(PREVIEWS[i])).getDrawable());
        }
    }

    /**
     * Stored second choices (of the background only, for an app without a clock-style picker)
     * are what the pickers show and the wallpaper draws, with its hands ticking at the current
     * time. Wants native graphics.
     */
    public static void storedArtInPickersAndWallpaper(Class<? extends Activity> backgroundPicker,
            Class<? extends Activity> clockPicker, Class<? extends WallpaperService> wallpaper) throws Exception {
        // Everything is stored before any screen or engine is built, since they read it when
        // created.
        SharedPreferences.Editor stored = PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putInt("pref_background_posittion", 1).putBoolean("pref_show_animation", false);
        if (clockPicker != null) {
            stored.putInt("pref_clock_dial", 1).putInt("pref_hand_style_posittion", 1).putInt("pref_digit_style_posittion", 1);
        }
        stored.commit();
        Activity background = Robolectric.buildActivity(backgroundPicker).setup().get();
        assertShows(R.drawable.bg_2, 0, 0, background.findViewById(R.id.imageview_bg).getBackground());
        if (clockPicker != null) {
            Activity styles = Robolectric.buildActivity(clockPicker).setup().get();
            assertShows(R.drawable.bg_2, 0, 0, styles.findViewById(R.id.img_bg_clockselection).getBackground());
            showsTheSecondStyles(styles);
        }

        // Only the background is stored when there is no clock-style picker, so the style index
        // stays 0.
        drawn(wallpaper, 1, clockPicker == null ? 0 : 1);
    }

    /** The wallpaper draws the first background, dial, digits and hands, ticking at the current time. Wants native graphics. */
    public static void wallpaperDraws(Class<? extends WallpaperService> wallpaper) throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("pref_show_animation", false).commit();
        drawn(wallpaper, 0, 0);
    }

    /**
     * A second engine of the same service, as a preview opened over the running wallpaper, on a
     * surface of another size: the first engine's next frame still fills its own surface with the
     * background and centres the clock on it.
     */
    public static void enginesKeepTheirOwnSurface(Class<? extends WallpaperService> wallpaper) throws Exception {
        WallpaperService service = Robolectric.setupService(wallpaper);
        Bitmap home = TestSupport.giveSurface(service.onCreateEngine(), 480, 800);
        // The second engine of the same service gets a surface with the width and height swapped.
        TestSupport.giveSurface(service.onCreateEngine(), 800, 480);
        // Erased so any colour found afterwards must come from a frame drawn after the second
        // engine took its surface.
        home.eraseColor(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        // (479, 799) is the far corner of the 480x800 surface. If the 800x480 size leaked into
        // this engine, the background would end at y=479 and leave this corner erased.
        assertTrue(ClockFace.near(color(R.drawable.bg_1, 0, 0), home.getPixel(479, 799)));
        assertTrue(new ClockFace(home, 250).shows(color(R.drawable.dial_1, 128, 128), 121,
                ClockFace.quietAngle(ClockFace.angles(Calendar.getInstance()))));
    }

    /**
     * A new engine's first frames, on a 480x800 surface, show the background of the given index
     * (to the corners and around the 250-pixel clock), and the dial, digits and ticking hands of
     * the given style index at the current time.
     */
    private static void drawn(Class<? extends WallpaperService> wallpaper, int background, int style) throws Exception {
        // Index 0 picks bg_1, 1 picks bg_2. The same holds for each style array below.
        int bg = new int[]{R.drawable.bg_1, R.drawable.bg_2}[background];
        WallpaperService.Engine engine = Robolectric.setupService(wallpaper).onCreateEngine();
        // The angles taken before and after the first frames bound where each ticking hand may be
        // drawn.
        double[] before = ClockFace.angles(Calendar.getInstance());
        Bitmap screen = TestSupport.giveSurface(engine, 480, 800);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        double[] after = ClockFace.angles(Calendar.getInstance());
        ClockFace clock = new ClockFace(screen, 250);
        double quiet = ClockFace.quietAngle(before);
        assertTrue(ClockFace.near(color(bg, 0, 0), screen.getPixel(0, 0)));
        assertTrue(ClockFace.near(color(bg, 0, 0), screen.getPixel(479, 799)));
        // Radius 130 is outside the 121-pixel dial ring, so it must still show the background.
        assertTrue(clock.shows(color(bg, 0, 0), 130, quiet));
        assertTrue(clock.shows(color(new int[]{R.drawable.dial_1, R.drawable.dial_2}[style], 128, 128), 121, quiet));
        assertTrue(clock.shows(color(new int[]{R.drawable.digit_1, R.drawable.digit_2}[style], 128, 18), 108, quiet));
        // The angles are in the order hour [0], minute [1], second [2]. The radii 40, 80 and 115
        // fall along each hand.
        assertTrue(clock.shows(color(new int[]{R.drawable.hand_hour_1, R.drawable.hand_hour_2}[style], 128, 100), 40, before[0], after[0]));
        assertTrue(clock.shows(color(new int[]{R.drawable.hand_minute_1, R.drawable.hand_minute_2}[style], 128, 60), 80, before[1], after[1]));
        assertTrue(clock.shows(color(new int[]{R.drawable.hand_second_1, R.drawable.hand_second_2}[style], 128, 20), 115, before[2], after[2]));
    }

    /**
     * A settings visit makes a running wallpaper reload the stored size and digit switch, and the
     * background and dial-and-hands indexes given (stored where 1): its next frames show them.
     * Wants native graphics.
     */
    public static void settingsVisitReloads(Class<? extends WallpaperService> wallpaper, Class<? extends Activity> settings,
            int background, int style) throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app());
        WallpaperService.Engine engine = Robolectric.setupService(wallpaper).onCreateEngine();
        Bitmap screen = TestSupport.giveSurface(engine, 480, 800);
        // The flag is still off while only the wallpaper has run. Building settings below turns it
        // on, which makes the running engine reload.
        assertFalse(prefs.getBoolean("pref_show_data", true));

        // A stored size of 60 gives the 340-pixel clock checked in reloaded, against 250 at the
        // default of 30.
        SharedPreferences.Editor stored = prefs.edit().putInt("pref_clock_size", 60).putBoolean("pref_show_digit", false);
        if (background == 1) {
            stored.putInt("pref_background_posittion", 1);
        }
        if (style == 1) {
            stored.putInt("pref_clock_dial", 1).putInt("pref_hand_style_posittion", 1);
        }
        stored.commit();
        Robolectric.buildActivity(settings).setup();
        // Erased so the checks see only frames drawn after the reload.
        screen.eraseColor(0);
        double[] before = ClockFace.angles(Calendar.getInstance());
        TestSupport.settle();
        double[] after = ClockFace.angles(Calendar.getInstance());
        reloaded(screen, before, after, background, style);
    }

    /**
     * After a reload of a stored size of 60 with the digits off: the screen shows the background
     * of the given index at its corner, a 340-pixel clock whose dial of the given style shows where
     * the digits were, and that style's minute hand and smooth second hand between the times
     * before and after the frame.
     */
    public static void reloaded(Bitmap screen, double[] before, double[] after, int background, int style) {
        ClockFace clock = new ClockFace(screen, 340);
        double quiet = ClockFace.quietAngle(before);
        int dial = color(new int[]{R.drawable.dial_1, R.drawable.dial_2}[style], 128, 128);
        assertTrue(ClockFace.near(color(new int[]{R.drawable.bg_1, R.drawable.bg_2}[background], 0, 0), screen.getPixel(479, 799)));
        assertTrue(clock.shows(dial, 121, quiet));
        // The digits are off, so radius 108, where the digits were drawn, shows the dial colour.
        assertTrue(clock.shows(dial, 108, quiet));
        assertTrue(clock.shows(color(new int[]{R.drawable.hand_minute_1, R.drawable.hand_minute_2}[style], 128, 60), 80, before[1], after[1]));
        // Index 3 of the angles is used for the smooth second hand, not index 2.
        assertTrue(clock.shows(color(new int[]{R.drawable.hand_second_1, R.drawable.hand_second_2}[style], 128, 20), 115, before[3], after[3]));
    }

    private static int color(int art, int x, int y) {
        return ClockFace.color(app(), art, x, y);
    }

    /** That the drawable is made from the art resource and shows its pixel at (x, y). */
    private static void assertShows(int art, int x, int y, Drawable drawable) {
        // The resource id shows which art was chosen. The pixel shows it is actually drawn.
        assertEquals(art, shadowOf(drawable).getCreatedFromResId());
        assertEquals(ClockFace.color(app(), art, x, y), pixel(drawable, x, y));
    }

    private static int pixel(Drawable drawable, int x, int y) {
        // This only works for bitmap drawables. Any other kind throws ClassCastException.
        return ((BitmapDrawable) drawable).getBitmap().getPixel(x, y);
    }
}
