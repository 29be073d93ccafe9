package paris.beauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.widget.ImageView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import paris.AppTestRunner;
import paris.ClockFace;
import paris.TestSupport;
import paris.beauty.clock.lwp.ui.BackgroundPickerActivity;
import paris.beauty.clock.lwp.ui.ClockSelectionActivity;
import paris.beauty.clock.lwp.ui.ClockWallpaperService;
import paris.beauty.clock.lwp.ui.MainSettingsActivity;
import paris.beauty.clock.lwp.ui.WallpaperChooserActivity;
import paris.cross.clock.lwp.R;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    private int color(int drawable, int x, int y) {
        return ClockFace.color(app, drawable, x, y);
    }


    @Test
    public void aSettingsVisitReloadsTheStoredSizeAndSwitches() throws Exception {
        WallpaperService.Engine engine = Robolectric.setupService(ClockWallpaperService.class).onCreateEngine();
        Bitmap screen = TestSupport.giveSurface(engine, 480, 800);
        assertFalse(prefs.getBoolean("pref_show_data", true));

        prefs.edit().putInt("pref_clock_size", 60).putBoolean("pref_show_digit", false).commit();
        Robolectric.buildActivity(MainSettingsActivity.class).setup();
        screen.eraseColor(0);
        double[] before = ClockFace.angles(Calendar.getInstance());
        TestSupport.settle();
        double[] after = ClockFace.angles(Calendar.getInstance());
        ClockFace clock = new ClockFace(screen, 340);
        double quiet = ClockFace.quietAngle(before);

        assertTrue(ClockFace.near(color(R.drawable.bg_1, 0, 0), screen.getPixel(479, 799)));
        assertTrue(clock.shows(color(R.drawable.dial_1, 128, 128), 121, quiet));
        assertTrue(clock.shows(color(R.drawable.dial_1, 128, 128), 108, quiet));
        assertTrue(clock.shows(color(R.drawable.hand_minute_1, 128, 60), 80, before[1], after[1]));
        assertTrue(clock.shows(color(R.drawable.hand_second_1, 128, 20), 115, before[3], after[3]));
    }

    @Test
    public void aStoredIndexPicksTheSameArtInPickersAndWallpaperWithHandsAtTheCurrentTime() throws Exception {
        prefs.edit().putInt("pref_background_posittion", 1).putInt("pref_clock_dial", 1)
                .putInt("pref_hand_style_posittion", 1).putInt("pref_digit_style_posittion", 1)
                .putBoolean("pref_show_animation", false).commit();
        Activity background = Robolectric.buildActivity(BackgroundPickerActivity.class).setup().get();
        assertEquals(color(R.drawable.bg_2, 0, 0), PickersTest.pixel(background.findViewById(R.id.imageview_bg).getBackground(), 0, 0));
        Activity styles = Robolectric.buildActivity(ClockSelectionActivity.class).setup().get();
        assertEquals(color(R.drawable.dial_2, 128, 128), PickersTest.pixel(((ImageView) styles.findViewById(R.id.img_dial_change)).getDrawable(), 128, 128));
        assertEquals(color(R.drawable.hand_hour_2, 128, 100), PickersTest.pixel(((ImageView) styles.findViewById(R.id.img_hand_change)).getDrawable(), 128, 100));
        assertEquals(color(R.drawable.digit_2, 128, 18), PickersTest.pixel(((ImageView) styles.findViewById(R.id.img_digit_change)).getDrawable(), 128, 18));

        WallpaperService.Engine engine = Robolectric.setupService(ClockWallpaperService.class).onCreateEngine();
        double[] before = ClockFace.angles(Calendar.getInstance());
        Bitmap screen = TestSupport.giveSurface(engine, 480, 800);
        double[] after = ClockFace.angles(Calendar.getInstance());
        ClockFace clock = new ClockFace(screen, 250);
        double quiet = ClockFace.quietAngle(before);
        assertTrue(ClockFace.near(color(R.drawable.bg_2, 0, 0), screen.getPixel(479, 799)));
        assertTrue(clock.shows(color(R.drawable.dial_2, 128, 128), 121, quiet));
        assertTrue(clock.shows(color(R.drawable.digit_2, 128, 18), 108, quiet));
        assertTrue(clock.shows(color(R.drawable.hand_hour_2, 128, 100), 40, before[0], after[0]));
        assertTrue(clock.shows(color(R.drawable.hand_minute_2, 128, 60), 80, before[1], after[1]));
        assertTrue(clock.shows(color(R.drawable.hand_second_2, 128, 20), 115, before[2], after[2]));
    }

    @Test
    public void theChooserOpensThisAppsWallpaperPreviewAndClosesOnReturn() {
        WallpaperChooserActivity chooser = Robolectric.buildActivity(WallpaperChooserActivity.class).setup().get();
        ShadowActivity.IntentForResult preview = shadowOf(chooser).getNextStartedActivityForResult();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.intent.getAction());
        assertEquals(new ComponentName("paris.beauty.clock.lwp", ClockWallpaperService.class.getName()),
                preview.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        shadowOf(chooser).receiveResult(preview.intent, Activity.RESULT_CANCELED, null);
        assertTrue(chooser.isFinishing());
    }
}
