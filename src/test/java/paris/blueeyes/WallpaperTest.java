/*
 * Checks this app's clock wallpaper. The first two tests pass the service class to shared routines
 * in Jobs. The third changes the size, digit switch and background through the real settings
 * screen and background chooser while the engine is hidden. It also stores the dial and hand
 * styles straight into default shared preferences. It then shows the engine and hands the drawn
 * bitmap, plus hand angles read around the next frame, to Jobs.reloaded. NATIVE graphics mode has
 * Robolectric draw real pixels into that bitmap.
 */
package paris.blueeyes;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.widget.SeekBar;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import paris.AppTestRunner;
import paris.ClockFace;
import paris.Jobs;
import paris.TestSupport;
import paris.blueeyes.clock.lwp.ui.BackgroundChooserActivity;
import paris.blueeyes.clock.lwp.ui.ClockSettingsActivity;
import paris.blueeyes.clock.lwp.ui.ClockWallpaperService;
import paris.cross.clock.lwp.R;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Used directly to seed values no screen writes and to check the stored starting value of
     * pref_show_data.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /** The hands' angles now, and one more frame drawn right away, so the last frame shows about that time. */
    private static double[] drawNow() {
        // Read before the looper moves, so these angles come from just before the frame drawn
        // below.
        double[] now = ClockFace.angles(Calendar.getInstance());
        // Idling the main looper for 10 ms of fake time runs the tasks queued in that span, which
        // per the note above include the engine's next frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        return now;
    }

    @Test
    public void drawsTheScaledBackgroundDialDigitsAndTickingHandsAtTheCurrentTime() throws Exception {
        Jobs.wallpaperDraws(ClockWallpaperService.class);
    }

    @Test
    public void aSecondEngineLeavesTheFirstItsOwnSizeAndBackground() throws Exception {
        Jobs.enginesKeepTheirOwnSurface(ClockWallpaperService.class);
    }

    @Test
    public void aPickedBackgroundAndTheSettingsAreDrawnAfterTheReload() throws Exception {
        // A fresh service and engine for this test alone. giveSurface returns the 480 by 800
        // bitmap that Jobs.reloaded later inspects.
        WallpaperService.Engine engine = Robolectric.setupService(ClockWallpaperService.class).onCreateEngine();
        Bitmap screen = TestSupport.giveSurface(engine, 480, 800);
        // Read with a default of true, so this passes only if the key is stored as false; an
        // absent key fails too.
        assertFalse(prefs.getBoolean("pref_show_data", true));

        // The app's screens cover the wallpaper, which draws again when they are left.
        engine.onVisibilityChanged(false);
        // No screen of this app writes the dial and hand styles: they are stored as a picker would.
        prefs.edit().putInt("pref_clock_dial", 1).putInt("pref_hand_style_posittion", 1).commit();
        // setup() takes the activity through create, start and resume while the engine is hidden,
        // so its controls can be driven as a user would.
        ClockSettingsActivity settings = Robolectric.buildActivity(ClockSettingsActivity.class).setup().get();
        ((SeekBar) settings.findViewById(R.id.seekbar_size)).setProgress(60);
        // performClick toggles the box, so the stored result is the opposite of its starting
        // state, not a fixed value.
        settings.findViewById(R.id.chk_showdigit).performClick();
        BackgroundChooserActivity picker = Robolectric.buildActivity(BackgroundChooserActivity.class).setup().get();
        // Row index 1 is the second row, matching index 1 for the stored dial and hand styles and
        // the two 1s passed to Jobs.reloaded.
        TestSupport.rows(picker.findViewById(R.id.recycleview_bglist), R.id.img_bg_row).get(1).performClick();
        // Shown again only after every change is stored, so any frame drawn from here on can
        // reflect all of them.
        engine.onVisibilityChanged(true);
        // Taken before settling, and after is taken by drawNow after the last frame. Any hands
        // drawn in between were computed for a time inside this pair.
        double[] before = ClockFace.angles(Calendar.getInstance());
        TestSupport.settle();
        double[] after = drawNow();
        Jobs.reloaded(screen, before, after, 1, 1);
    }
}
