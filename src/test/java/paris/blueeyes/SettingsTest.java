package paris.blueeyes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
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
import paris.blueeyes.clock.lwp.ui.BackgroundChooserActivity;
import paris.blueeyes.clock.lwp.ui.ClockSettingsActivity;
import paris.cross.clock.lwp.R;

@RunWith(AppTestRunner.class)
public class SettingsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Test
    public void controlsStoreWhatTheWallpaperReads() {
        prefs.edit().putBoolean("pref_show_data", false).commit();
        ClockSettingsActivity settings = Robolectric.buildActivity(ClockSettingsActivity.class).setup().get();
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
    public void rowsOpenTheBackgroundPickerAndTheStoreTheClockRowIsHiddenAndThePreviewFollowsTheChoice() {
        ActivityController<ClockSettingsActivity> controller = Robolectric.buildActivity(ClockSettingsActivity.class).setup();
        ClockSettingsActivity settings = controller.get();
        assertEquals(View.GONE, settings.findViewById(R.id.layout_clock_theme).getVisibility());
        settings.findViewById(R.id.layout_background_theme).performClick();
        assertEquals(BackgroundChooserActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.layout_royal_clock).performClick();
        assertEquals(Uri.parse("market://details?id=paris.blueeyes.clock.lwp"), shadowOf(app).getNextStartedActivity().getData());

        ImageView background = settings.findViewById(R.id.imgbackground);
        prefs.edit().putInt("pref_background_posittion", 1).commit();
        controller.pause().resume();
        assertEquals(ClockFace.color(app, R.drawable.bg_2, 0, 0),
                ((BitmapDrawable) background.getDrawable()).getBitmap().getPixel(0, 0));
    }
}
