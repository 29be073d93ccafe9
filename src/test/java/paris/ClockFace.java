package paris;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.util.Calendar;

/**
 * Reads a drawn clock: the shared placeholder art puts the hour hand within 62/256 of the clock
 * size from the centre, the minute hand within 96/256, the second hand within 118/256, the digit
 * ring between 99/256 and 112/256, and the dial's edge at 124/256.
 */
public final class ClockFace {

    private final Bitmap screen;
    private final int size;

    /** A clock of the given size in pixels, drawn at the centre of the screen. */
    public ClockFace(Bitmap screen, int size) {
        this.screen = screen;
        this.size = size;
    }

    /** A pixel of a drawable of the shared art, as drawn at its own size. */
    public static int color(Context context, int drawable, int x, int y) {
        return BitmapFactory.decodeResource(context.getResources(), drawable).getPixel(x, y);
    }

    public static boolean near(int expected, int actual) {
        // Alpha is not compared, and each colour channel may differ by up to 39.
        return Math.abs(Color.red(expected) - Color.red(actual)) < 40
                && Math.abs(Color.green(expected) - Color.green(actual)) < 40
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40;
    }

    /** The pixel at a radius (in 256ths of the clock size) and a clock angle from the centre. */
    private int at(double radius, double degrees) {
        // For a 512-pixel clock, radius 62 lies 124 pixels from the centre. Angle 0 is twelve
        // o'clock and angles grow clockwise, because y grows downward.
        double r = radius * size / 256, a = Math.toRadians(degrees);
        return screen.getPixel((int) Math.round(screen.getWidth() / 2 + r * Math.sin(a)),
                (int) Math.round(screen.getHeight() / 2 - r * Math.cos(a)));
    }

    /**
     * Whether the colour is found at that radius within 5 pixels of the angle, or of the arc swept
     * from the first angle to the second (a hand's angles read before and after the frame was
     * drawn): a thin hand drawn over a wider one leaves the wider one's edges showing. The arc is
     * walked half a pixel at a time, so a thin hand's core is not stepped over.
     */
    public boolean shows(int color, double radius, double from, double... to) {
        // slack is the angle that spans 5 pixels at this radius. At 100 pixels, atan(0.05) is
        // about 2.86 degrees and a step is about 0.29 degrees.
        double pixels = radius * size / 256, slack = Math.toDegrees(Math.atan(5 / pixels));
        double step = Math.toDegrees(0.5 / pixels);
        // A second angle below the first means the arc crosses twelve, so 360 is added. For
        // example, 350 to 10 walks from 350 up to 370.
        double end = (to.length == 0 ? from : to[0] < from ? to[0] + 360 : to[0]) + slack;
        // The half step in the bound and the Math.min below make the last sample fall exactly on
        // end.
        for (double angle = from - slack; angle <= end + step / 2; angle += step) {
            if (near(color, at(radius, Math.min(angle, end)))) {
                return true;
            }
        }
        return false;
    }

    /** Hour, minute, ticking second and smooth second angles at a time, as the wallpapers compute them. */
    public static double[] angles(Calendar t) {
        int h = t.get(Calendar.HOUR), m = t.get(Calendar.MINUTE), s = t.get(Calendar.SECOND);
        // Integer division moves the hour hand in whole degrees, so 3:45 gives 90 + 22 = 112. The
        // minute hand advances one degree every 10 seconds.
        return new double[]{h * 30 + m / 2, m * 6 + s / 10, s * 6, s * 6 + t.get(Calendar.MILLISECOND) * 0.006};
    }

    /** A clock angle on the diagonals away from the three hands. */
    public static double quietAngle(double[] hands) {
        double best = 45, bestGap = -1;
        for (double candidate : new double[]{45, 135, 225, 315}) {
            double gap = 360;
            // Only the hour, minute and ticking second angles are compared. The smooth second is
            // ignored.
            for (int i = 0; i < 3; i++) {
                // The difference is wrapped into -180..180 before taking its size. For 45 against
                // a hand at 350, that gives ((-305 % 360) + 540) % 360 - 180 = 55.
                gap = Math.min(gap, Math.abs(((candidate - hands[i]) % 360 + 540) % 360 - 180));
            }
            // The comparison is strict, so on a tie the earlier diagonal in the list wins.
            if (gap > bestGap) {
                best = candidate;
                bestGap = gap;
            }
        }
        return best;
    }
}
