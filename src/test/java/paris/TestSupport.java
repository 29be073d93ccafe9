package paris;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.view.ViewGroup;

import com.android.internal.view.BaseSurfaceHolder;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import adservice.PromotedAppsServer;

/** What the apps' tests share: the list stand-in, waiting on the main looper, list rows, a wallpaper surface. */
public final class TestSupport {

    /**
     * Only static helpers live here, so the class is never instantiated.
     */
    private TestSupport() {
    }

    /** Starts the promoted-apps stand-in as the JVM's proxy, serving the given JSON. */
    public static PromotedAppsServer serve(String json) throws IOException {
        // Each call writes to its own temporary file, so two servers never share data.
        File data = File.createTempFile("promoted", ".json");
        // The file is removed when the JVM exits, not when the server stops.
        data.deleteOnExit();
        try (FileWriter writer = new FileWriter(data)) {
            writer.write(json);
        }
        // The writer was closed above, so the file holds the whole JSON before the server reads
        // it.
        return PromotedAppsServer.startAsProxy(data);
    }

    /** Runs the main looper until the condition holds (Volley and Glide answer from their own threads). */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        // This gives up after 200 rounds of 25 ms, about five seconds. It returns quietly if the
        // condition never holds, so callers must assert afterwards.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            // The real sleep lets other threads answer. idleFor then runs what they posted to the
            // main looper.
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
    }

    /** Runs the main looper for a second, long enough for a local answer that changes nothing. */
    public static void settle() throws Exception {
        idleUntil(new Callable<Boolean>() {
            // The counter belongs to this anonymous instance, so every settle call starts from
            // zero.
            int rounds;

            @Override
            public Boolean call() {
                // This first holds on the 41st call. The 40 rounds before it, at 25 ms each, make
                // the one second.
                return ++rounds > 40;
            }
        });
    }

    /** The row views of a list, in order, found by a view id that each row holds directly. */
    public static List<View> rows(View list, int rowChildId) {
        // collect walks depth first, so matches and their rows come out in screen order.
        List<View> found = new ArrayList<>();
        collect(list, rowChildId, found);
        List<View> rows = new ArrayList<>();
        for (View view : found) {
            // The row is the match's direct parent. A match nested deeper yields its inner group,
            // and a row with two matches appears twice.
            rows.add((View) view.getParent());
        }
        return rows;
    }

    private static void collect(View view, int id, List<View> found) {
        // The starting view counts too when it carries the id.
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /**
     * Does the host's part for a wallpaper engine: gives it a surface of the given size whose canvas
     * draws into the returned bitmap, then lets the engine draw its frames.
     */
    public static Bitmap giveSurface(WallpaperService.Engine engine, int width, int height) throws Exception {
        final Bitmap screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Only lockCanvas does real work. The other callbacks are empty or return fixed answers.
        BaseSurfaceHolder holder = new BaseSurfaceHolder() {
            @Override
            public void onUpdateSurface() {
            }

            @Override
            public void onRelayoutContainer() {
            }

            @Override
            public boolean onAllowLockCanvas() {
                return true;
            }

            @Override
            public boolean isCreating() {
                return false;
            }

            @Override
            public void setFixedSize(int w, int h) {
            }

            @Override
            public void setKeepScreenOn(boolean screenOn) {
            }

            @Override
            public Canvas lockCanvas() {
                // Every lock gives a new canvas over the same bitmap, so every frame lands in what
                // the caller gets back.
                return new Canvas(screen);
            }

            @Override
            public void unlockCanvasAndPost(Canvas canvas) {
            }
        };
        // The engine draws through its private holder field, so the holder is set here by
        // reflection. This depends on that field name.
        Field field = WallpaperService.Engine.class.getDeclaredField("mSurfaceHolder");
        field.setAccessible(true);
        field.set(engine, holder);
        // Only width and height are passed; the format is 0.
        engine.onSurfaceChanged(holder, 0, width, height);
        // Fifty milliseconds of looper time let the engine draw frames before the bitmap is
        // returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return screen;
    }
}
