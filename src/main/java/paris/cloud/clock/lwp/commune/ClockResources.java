package paris.cloud.clock.lwp.commune;

import paris.cross.clock.lwp.R;

/**
 * The wallpaper's art, one array per kind, all listed in one order so that a stored index picks
 * the same art in the pickers and in the wallpaper.
 */
public class ClockResources {

    /**
     * A new style is appended to every array at the same position. Otherwise a stored index picks
     * mismatched art or runs past an end.
     */
    public static int[] backgrounds = {R.drawable.bg_1, R.drawable.bg_2};
    public static int[] dials = {R.drawable.dial_1, R.drawable.dial_2};
    public static int[] hourHands = {R.drawable.hand_hour_1, R.drawable.hand_hour_2};
    public static int[] minuteHands = {R.drawable.hand_minute_1, R.drawable.hand_minute_2};
    public static int[] secondHands = {R.drawable.hand_second_1, R.drawable.hand_second_2};
    public static int[] digits = {R.drawable.digit_1, R.drawable.digit_2};
}
