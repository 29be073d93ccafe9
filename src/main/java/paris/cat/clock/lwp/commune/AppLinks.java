package paris.cat.clock.lwp.commune;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import paris.cross.clock.lwp.R;

/**
 * The background picker's thumbnails and the share, rate and privacy actions of the home screen.
 * The picker stores a position in this array and the wallpaper reads it in
 * ClockResources.backgroundIds, so both are the same array.
 */
public class AppLinks {

    /**
     * This is the same array object as ClockResources.backgroundIds, not a copy. Reassigning
     * either field would let the picker and the wallpaper disagree on what an index means.
     */
    public static int[] backgrounds = ClockResources.backgroundIds;

    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The shared link is the store page of the running package, so each app build shares its
        // own listing.
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }

    public static void rateApp(Activity activity) {
        // A market: link needs a store app to handle it. When none does, the same listing opens as
        // a web page.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }

    public static void openPrivacyPolicy(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.privacy_policy_url))));
    }
}
