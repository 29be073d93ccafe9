package paris.beauty.clock.lwp.commune;

import paris.cross.clock.lwp.R;

/** The wallpaper's art, in the order of the pickers' arrays (AppActions), so a stored index means the same art. */
public class ClockResources {

    /**
     * These fields hold the same array objects as AppActions, not copies. A change made through
     * either class is seen by both.
     */
    public static int[] backgroundIds = AppActions.backgroundIds;
    public static int[] dialIds = AppActions.clockDials;
    public static int[] handIds = AppActions.clockHands;
    public static int[] minuteHandIds = {R.drawable.hand_minute_1, R.drawable.hand_minute_2};
    public static int[] secondHandIds = {R.drawable.hand_second_1, R.drawable.hand_second_2};
    public static int[] digitIds = AppActions.clockDigits;
}
