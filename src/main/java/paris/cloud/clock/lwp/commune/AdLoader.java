/*
 * Fetches a list of app entries from a remote endpoint and hands them to a listener as AdItem
 * objects. The constructor records the activity and ad type and makes the activity the listener if
 * it implements OnAdsLoadedListener. If AdsConfig.isEnabled() returns true, it then posts a form
 * request through the shared VolleyApplication queue. The response callback parses the JSON,
 * appends one AdItem per entry to a list kept for the loader's lifetime, and passes that list to
 * the listener. A failed request produces no callback at all.
 */
package paris.cloud.clock.lwp.commune;

import android.app.Activity;
import android.util.Base64;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.VolleyError;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads other apps in playstore
 */
public class AdLoader {

    private String packageName = "";
    private OnAdsLoadedListener listener;
    Activity activity;
    String adType;
    /**
     * Created once in the constructor and only ever appended to; the listener receives this same
     * list instance rather than a copy.
     */
    private ArrayList<AdItem> adItems;

    /**
     * Base64 text of the endpoint address; decodeAdsUrl turns it back into a string each time a
     * request is built.
     */
    public static String ENCODED_ADS_URL =
            "aHR0cDovL3hlbXVwdGVjaC5pbi9wYXJpc19hZHNlcnZpY2VzL2dldGFkc19kZWZhdWx0LnBocA==";


    public AdLoader(Activity activity, String adType) {
        this.activity = activity;
        this.adType = adType;
        this.packageName = activity.getPackageName();
        adItems = new ArrayList<>();
        setListener(listener);
        // When the activity does not implement the callback, listener stays null until setListener
        // is called; Volley delivers responses asynchronously, so a call made right after
        // construction is still in place when parsing runs.
        if (activity instanceof OnAdsLoadedListener) {
            this.listener = (OnAdsLoadedListener) activity;
        }
        // The request goes out from the constructor, so each new AdLoader sends one request
        // whenever AdsConfig.isEnabled() is true.
        requestAdsIfEnabled();
    }

    private void requestAdsIfEnabled() {
        boolean isVersionPro = AdsConfig.isEnabled();
        if (isVersionPro) {
            requestAds();
        }
    }

    public void setListener(OnAdsLoadedListener listener) {
        this.listener = listener;
    }


    /**
     * The POST body is form-encoded from getParams; any exception while decoding the address or
     * queueing is printed, and then no request is sent.
     */
    private void requestAds() {
        try {
            String adsUrl = decodeAdsUrl();
            StringRequest request =
                    new StringRequest(
                            Request.Method.POST,
                            adsUrl,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    // Volley calls this on the main thread with the whole response
                                    // body as text.
                                    parseAds(response);
                                }
                            },
                            new Response.ErrorListener() {
                                // With an empty error handler, a network or server failure never
                                // reaches the listener.
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                }
                            }) {
                        @Override
                        public String getBodyContentType() {
                            // Declares the same form encoding that Volley uses for the map
                            // returned by getParams.
                            return "application/x-www-form-urlencoded; charset=UTF-8";
                        }

                        @Override
                        protected Map<String, String> getParams() {
                            Map<String, String> params =
                                    new HashMap<>();
                            params.put("adtype", adType);
                            params.put(
                                    "packagename",
                                    activity.getPackageName());
                            return params;
                        }
                    };
            // Needs VolleyApplication.onCreate to have run, since getInstance returns the instance
            // set there.
            VolleyApplication.getInstance()
                    .addToRequestQueue(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Expects an object with an integer errFlag and a result array of objects holding app_name,
     * app_packagename and app_icon strings. Any non-zero errFlag adds nothing and skips the
     * callback. A missing key throws JSONException: with three entries where the second lacks
     * app_icon, the first is added, the loop stops, and the listener is not called.
     */
    private void parseAds(String response) {
        try {
            JSONObject jobj = new JSONObject(response);
            int errFlag = jobj.getInt("errFlag");
            if (errFlag == 0) {
                JSONArray result = jobj.getJSONArray("result");
                for (int i = 0; i < result.length(); i++) {
                    JSONObject app = result.getJSONObject(i);
                    String appName = app.getString("app_name");
                    String appPackage = app.getString("app_packagename");
                    String appIcon = app.getString("app_icon");
                    AdItem adItem = new AdItem();
                    adItem.setAppName(appName);
                    adItem.setPackageName(appPackage);
                    adItem.setIconUrl(appIcon);
                    adItems.add(adItem);
                }
                if (adItems != null) {
                    listener.onAdsLoaded(adItems);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes with Base64.DEFAULT and reads the bytes as UTF-8; being public and static, other
     * code can get the address without a loader.
     */
    public static String decodeAdsUrl() throws UnsupportedEncodingException {
        byte[] data = Base64.decode(ENCODED_ADS_URL, Base64.DEFAULT);
        return new String(data, "UTF-8");
    }

    /**
     * Implemented by whoever shows the entries; it receives the loader's own list.
     */
    public interface OnAdsLoadedListener {

        void onAdsLoaded(ArrayList<AdItem> adItems);
    }

    /**
     * One parsed entry. It is an inner class, so each item holds a reference to its AdLoader;
     * fields start as empty strings rather than null.
     */
    public class AdItem {

        String appName;
        String packageName;
        String iconUrl;

        public AdItem() {
            this.appName = "";
            this.packageName = "";
            this.iconUrl = "";
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }
    }
}
