package paris.cross.clock.lwp.commune;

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
public class AppActions {

    /**
     * Static fields are set in textual order, so the aliases below must stay after the arrays they
     * name. Otherwise they would be null.
     */
    public static int[] backgrounds = {R.drawable.bg_1, R.drawable.bg_2};
    public static int[] dials = {R.drawable.dial_1, R.drawable.dial_2};
    public static int[] hourHands = {R.drawable.hand_hour_1, R.drawable.hand_hour_2};
    public static int[] minuteHands = {R.drawable.hand_minute_1, R.drawable.hand_minute_2};
    public static int[] secondHands = {R.drawable.hand_second_1, R.drawable.hand_second_2};
    public static int[] digits = {R.drawable.digit_1, R.drawable.digit_2};

    /**
     * Each alias holds the same array object as its source, not a copy. Reassigning a source field
     * later does not change the alias.
     */
    public static int[] backgroundIds = backgrounds;
    public static int[] dialStyles = dials;
    /**
     * handStyles is the hour-hand array, so its length is taken as the count for the minute and
     * second arrays too.
     */
    public static int[] handStyles = hourHands;
    public static int[] digitStyles = digits;

    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }

    public static void rateApp(Activity activity) {
        try {
            // A market: link needs a store app to handle it. When none does, the same listing
            // opens as a web page.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }

    public static void openPrivacyPolicy(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.privacy_policy_url))));
    }
}
