package paris.cloud.clock.lwp.commune;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import paris.cross.clock.lwp.R;

/**
 * The background picker's list, in the order of ClockResources.backgrounds so that a stored index
 * picks the same art in the picker and in the wallpaper, and the share, rate and privacy actions
 * of the home screen.
 */
public class AppActions {

    /**
     * This is the same array object as ClockResources.backgrounds, not a copy. Reassigning either
     * field would let the picker and the wallpaper disagree.
     */
    public static int[] backgroundIds = ClockResources.backgrounds;

    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The shared link is the store page of the running package, so each app build shares its
        // own listing.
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
