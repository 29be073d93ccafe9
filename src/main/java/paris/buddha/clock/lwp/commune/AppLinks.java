package paris.buddha.clock.lwp.commune;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import paris.cross.clock.lwp.R;

/**
 * The wallpaper's art, one array per kind, all listed in one order so that a stored index picks
 * the same art in the pickers and in the wallpaper, and the share, rate and privacy actions of
 * the home screen.
 */
public class AppLinks {

    /**
     * Entry i of every array is the art of style i, with two styles each. The pickers and the
     * wallpaper rely on this shared order, so entries are added or moved in all six arrays at
     * once.
     */
    public static int[] BACKGROUND_IDS = {R.drawable.bg_1, R.drawable.bg_2};
    public static int[] DIAL_IDS = {R.drawable.dial_1, R.drawable.dial_2};
    public static int[] HAND_IDS = {R.drawable.hand_hour_1, R.drawable.hand_hour_2};
    public static int[] MINUTE_HAND_IDS = {R.drawable.hand_minute_1, R.drawable.hand_minute_2};
    public static int[] SECOND_HAND_IDS = {R.drawable.hand_second_1, R.drawable.hand_second_2};
    public static int[] DIGIT_IDS = {R.drawable.digit_1, R.drawable.digit_2};

    /**
     * The lower-case names alias the arrays above. They are the same objects, not copies, so
     * either name sees any change.
     */
    public static int[] backgroundIds = BACKGROUND_IDS;
    public static int[] dialStyles = DIAL_IDS;
    public static int[] handStyles = HAND_IDS;
    public static int[] digitStyles = DIGIT_IDS;

    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * Opens the store app when one handles market: links, and the web listing otherwise.
     */
    public static void openRateApp(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }

    public static void openPrivacyPolicy(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.privacy_policy_url))));
    }
}
