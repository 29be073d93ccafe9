package paris.boat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import paris.AppTestRunner;
import paris.ClockFace;
import paris.boat.clock.lwp.ui.BackgroundPickerActivity;
import paris.boat.clock.lwp.ui.ClockSelectionActivity;
import paris.boat.clock.lwp.ui.SettingsActivity;
import paris.cross.clock.lwp.R;

@RunWith(AppTestRunner.class)
public class SettingsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Test
    public void controlsStoreWhatTheWallpaperReads() {
        prefs.edit().putBoolean("pref_show_data", false).commit();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(prefs.getBoolean("pref_show_data", false));

        SeekBar size = settings.findViewById(R.id.seekbar_size);
        assertEquals(30, size.getProgress());
        size.setProgress(45);
        assertEquals(45, prefs.getInt("pref_clock_size", 30));
        for (int id : new int[]{R.id.chk_showsecond, R.id.chk_showdigit, R.id.chk_showanimation}) {
            CheckBox box = settings.findViewById(id);
            assertTrue(box.isChecked());
            box.performClick();
        }
        assertFalse(prefs.getBoolean("pref_show_second", true));
        assertFalse(prefs.getBoolean("pref_show_digit", true));
        assertFalse(prefs.getBoolean("pref_show_animation", true));
    }

    @Test
    public void rowsOpenThePickersAndTheStoreAndPreviewsFollowTheChoice() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settings = controller.get();
        settings.findViewById(R.id.layout_background_theme).performClick();
        assertEquals(BackgroundPickerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.layout_clock_theme).performClick();
        assertEquals(ClockSelectionActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.layout_royal_clock).performClick();
        assertEquals(Uri.parse("market://details?id=paris.boat.clock.lwp"), shadowOf(app).getNextStartedActivity().getData());

        ImageView background = settings.findViewById(R.id.imgbackground);
        ImageView dial = settings.findViewById(R.id.imgClock);
        prefs.edit().putInt("pref_background_posittion", 1).putInt("pref_clock_dial", 1).commit();
        controller.pause().resume();
        assertEquals(ClockFace.color(app, R.drawable.bg_2, 0, 0),
                ((BitmapDrawable) background.getDrawable()).getBitmap().getPixel(0, 0));
        assertEquals(ClockFace.color(app, R.drawable.dial_2, 128, 128),
                ((BitmapDrawable) dial.getDrawable()).getBitmap().getPixel(128, 128));
    }
}
