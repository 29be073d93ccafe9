/*
 * Launches the app's launcher activity with a promoted-apps server answering from a JSON file, and
 * waits until the screen has posted its first request and the follow-up work has settled. It then
 * lays out and draws the window's decor view into a bitmap, saves it as a PNG named after the app,
 * and prints every visible non-empty text. The server is started before the activity is built so
 * the screen's first request reaches it. It is stopped in the finally block even when a step
 * fails.
 */
package paris;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import adservice.PromotedAppsServer;

/**
 * The start: launches the app's launcher activity (-Dapp=<app>) as the launcher would, with the
 * promoted-apps stand-in serving src/test/resources/promoted.json, lets the list arrive, writes
 * target/screens/<app>-main.png and prints what the screen shows.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        PromotedAppsServer server = PromotedAppsServer.startAsProxy(new File("src/test/resources/promoted.json"));
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // The class comes from the package manager's launch intent, so the test follows the
            // manifest rather than naming an activity.
            Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(main, launch).setup().get();
            View root = activity.getWindow().getDecorView();
            TestSupport.idleUntil(() -> !server.getPosts().isEmpty());
            TestSupport.settle();
            TestSupport.settle();

            // Measuring again with EXACTLY specs at the current width and height keeps the root at
            // its window size for the off-screen draw.
            root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
            root.layout(0, 0, root.getWidth(), root.getHeight());
            Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            // The first draw starts the icons' cross-fade from their placeholder; the second shows them.
            root.draw(new Canvas(screen));
            TestSupport.settle();
            root.draw(new Canvas(screen));
            File file = new File("target/screens/" + AppTestRunner.app(Start.class) + "-main.png");
            // This creates target/screens when missing; a failure here surfaces when the stream is
            // opened.
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument of 100 has no effect on the pixels.
                screen.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println(context.getPackageName() + ": " + main.getName() + " shows:");
            print(root);
            System.out.println("Screenshot: " + file);
        } finally {
            server.stop();
        }
    }

    private static void print(View view) {
        // A hidden view ends the walk for its whole subtree, since its children are not shown
        // either; texts print depth-first in child order.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
