package paris.buddha.clock.lwp.commune;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AdRequestPolicy {

    /** True when the device has a connected network, asked through the application instance. */
    public static boolean canRequest() {
        ConnectivityManager manager = (ConnectivityManager) VolleyApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // If getActiveNetworkInfo returns null, there is no active network, and this gives false.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
