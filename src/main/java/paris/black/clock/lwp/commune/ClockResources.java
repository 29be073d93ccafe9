package paris.black.clock.lwp.commune;

import paris.cross.clock.lwp.R;

/**
 * The wallpaper's full-size art, one array per kind, all in one order (index 0 is the default), so
 * that an index stored by a picker means the same art here.
 */
public class ClockResources {

    /**
     * Each array is read by the index a picker stored. With two entries each, only 0 and 1 are
     * valid, and AppLinks must list its thumbnails in this same order.
     */
    public static int[] backgroundIds = {R.drawable.bg_1, R.drawable.bg_2};
    public static int[] dialIds = {R.drawable.dial_1, R.drawable.dial_2};
    public static int[] hourHandIds = {R.drawable.hand_hour_1, R.drawable.hand_hour_2};
    public static int[] minuteHandIds = {R.drawable.hand_minute_1, R.drawable.hand_minute_2};
    public static int[] secondHandIds = {R.drawable.hand_second_1, R.drawable.hand_second_2};
    public static int[] digitIds = {R.drawable.digit_1, R.drawable.digit_2};
}
