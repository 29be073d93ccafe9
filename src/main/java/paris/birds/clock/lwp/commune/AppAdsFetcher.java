/*
 * Fetches a list of promoted apps from a remote service. On construction it reads the activity's
 * package name and an ad type, and when AdsConfig.isFetchEnabled() returns true it posts both as
 * form fields to an address made by Base64-decoding a stored constant, using the shared Volley
 * queue from AppController. The JSON reply is parsed into AppInfo records, which are added to a
 * list that is then handed to the AdsListener. The activity becomes the listener when it
 * implements that interface. A network error, a nonzero errFlag or a parse error leaves the
 * listener uncalled.
 */
package paris.birds.clock.lwp.commune;

import android.app.Activity;
import android.util.Base64;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppAdsFetcher {
    /**
     * Base64 form of the request address; getDecodedString turns it back into text each time a
     * fetch starts.
     */
    public static String ENCODED_STRING = "aHR0cDovL3hlbXVwdGVjaC5pbi9wYXJpc19hZHNlcnZpY2VzL2dldGFkc19kZWZhdWx0LnBocA==";

    private String packageName = "";

    /**
     * Created once per fetcher and only appended to, so the listener always receives this same
     * list object.
     */
    private ArrayList<AppAdsFetcher.AppInfo> appList;

    Activity activity;

    String adType;

    private AdsListener listener;

    /**
     * The request is started before the constructor returns, and Volley delivers the reply later
     * through the callbacks set up in fetchAds.
     */
    public AppAdsFetcher(Activity activity, String adType) {
        this.activity = activity;
        this.adType = adType;
        packageName = activity.getPackageName();
        appList = new ArrayList<>();
        setListener(listener);

        if (activity instanceof AdsListener) listener = (AdsListener) activity;

        checkAndFetch();
    }

    private void checkAndFetch() {
        // With fetching disabled no request is made, so the listener is never called.
        if (AdsConfig.isFetchEnabled()) {
            fetchAds();
        }
    }

    public void setListener(AdsListener listener) {
        this.listener = listener;
    }

    private void fetchAds() {
        try {
            String decoded = getDecodedString();
            // POST whose body is form-encoded from getParams; a successful body goes to
            // parseResponse, and the error callback is empty.
            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    decoded,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            parseResponse(response);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    }) {
                @Override
                public String getBodyContentType() {
                    // Declares the same form encoding Volley uses to encode the map from
                    // getParams.
                    return "application/x-www-form-urlencoded; charset=UTF-8";
                }

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    // Two fields are sent: the ad type given at construction and this app's
                    // package name.
                    params.put("adtype", adType);
                    params.put("packagename", activity.getPackageName());
                    return params;
                }
            };
            // Queued under AppController.TAG, so cancelling that tag also cancels this fetch.
            AppController.getInstance().addToRequestQueue(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getInt throws JSONException when errFlag is missing, which ends in the catch below;
            // only 0 counts as success.
            int errFlag = jsonObject.getInt("errFlag");
            if (errFlag == 0) {
                JSONArray jsonResultList = jsonObject.getJSONArray("result");
                // Each element must have all three string keys; a missing key throws, stops the
                // loop and skips the listener call, leaving earlier entries in appList.
                for (int i = 0; i < jsonResultList.length(); i++) {
                    JSONObject appJsonObject = jsonResultList.getJSONObject(i);
                    String appName = appJsonObject.getString("app_name");
                    String appPackage = appJsonObject.getString("app_packagename");
                    String appIconUrl = appJsonObject.getString("app_icon");
                    AppInfo appInfo = new AppInfo();
                    appInfo.setName(appName);
                    appInfo.setPackageName(appPackage);
                    appInfo.setIconUrl(appIconUrl);
                    appList.add(appInfo);
                }
                if (appList != null) listener.onAdsLoaded(appList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes with Base64.DEFAULT, then reads the bytes as UTF-8.
     */
    public static String getDecodedString() throws UnsupportedEncodingException {
        final byte[] textByte = Base64.decode(ENCODED_STRING, Base64.DEFAULT);
        return new String(textByte, "UTF-8");
    }

    public interface AdsListener {
        void onAdsLoaded(ArrayList<AppAdsFetcher.AppInfo> appInfoList);
    }

    /**
     * Inner, non-static class, so creating one needs an enclosing fetcher; each field is an empty
     * string until its setter runs.
     */
    public class AppInfo {
        String name = "";
        String packageName = "";
        String iconUrl = "";

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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
