/*
 * Fetches a list of promoted apps from a remote endpoint and hands it to a listener. The
 * constructor stores the activity and ad type, takes the activity as listener when it implements
 * OnAppsLoadedListener, and starts a request if FetchPolicy allows it. The request goes through
 * the shared AppController queue with the ad type and package name as form fields. The JSON reply
 * becomes AppInfo objects appended to one list, and that list is passed to the listener. The
 * endpoint address is kept Base64-encoded, and getAdsUrl decodes it for each request.
 */
package paris.cat.clock.lwp.commune;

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

public class AdsFetcher {

    private String packageName;
    private OnAppsLoadedListener listener;

    Activity activity;
    private ArrayList<AppInfo> appList;
    String adType;

   /**
    * Base64 text of the endpoint address; getAdsUrl decodes it as UTF-8 before every request.
    */
   public static String ADS_URL_BASE64 = "aHR0cDovL3hlbXVwdGVjaC5pbi9wYXJpc19hZHNlcnZpY2VzL2dldGFkc19kZWZhdWx0LnBocA==";
    /**
     * Construction starts the network call at once. A listener passed to setListener afterwards is
     * used only if it is set before the reply arrives, because parseResponse reads the field at
     * reply time.
     */
    public AdsFetcher(Activity activity, String adType) {

        packageName = "";
        this.activity = activity;
        this.adType = adType;
        packageName = activity.getPackageName();
        appList = new ArrayList<AppInfo>();
        setListener(listener);
        if (activity instanceof OnAppsLoadedListener) {
            listener = (OnAppsLoadedListener) activity;
        }
        fetchIfAllowed();
    }

    private void fetchIfAllowed() {

        // When FetchPolicy refuses, no request is sent and the listener is never called.
        if (FetchPolicy.isAllowed()) {
            requestAds();
        }
    }

    public void setListener(OnAppsLoadedListener listener) {
        this.listener = listener;
    }

    private void requestAds() {

        // Any exception while building or queuing the request, including a failed decode of the
        // address, is printed and swallowed.
        try {
            String url = getAdsUrl();
            // A POST with a form-encoded body; Volley builds the body fields from getParams.
            final StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            parseResponse(response);
                        }
                    }, new Response.ErrorListener()

            {
                // Network and server errors are dropped here, so the listener hears nothing when a
                // fetch fails.
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            })

            {

                @Override
                public String getBodyContentType() {
                    return "application/x-www-form-urlencoded; charset=UTF-8";
                }

                @Override
                protected Map<String, String> getParams() {
                    // Sends the ad type given to the constructor and this app's own package name.
                    Map<String, String> params = new HashMap<>();
                    params.put("adtype", adType);
                    params.put("packagename", activity.getPackageName());
                    return params;
                }
            };

            // The no-tag overload tags the request with AppController.TAG, so
            // cancelPendingRequests(AppController.TAG) can cancel it.
            AppController.getInstance().addToRequestQueue(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects an object whose errFlag is 0 and whose result array holds objects with app_name,
     * app_packagename and app_icon strings. Any other errFlag notifies nobody. A missing key or
     * malformed JSON throws JSONException, which is printed; entries parsed before the failure
     * stay in appList, but the listener is not called. Example: errFlag 0 with a two-entry result
     * adds two AppInfo objects and then notifies once.
     */
    private void parseResponse(String response) {

        JSONObject responseObj;
        try {
            responseObj = new JSONObject(response);
            int errCode = responseObj.getInt("errFlag");
            if (errCode == 0) {
                JSONArray array = responseObj.getJSONArray("result");
                for (int i = 0; i < array.length(); i++) {

                    JSONObject jsonObject = array.getJSONObject(i);
                    String appName = jsonObject.getString("app_name");
                    String packageName = jsonObject.getString("app_packagename");
                    String logoUrl = jsonObject.getString("app_icon");
                    AppInfo appInfo = new AppInfo();
                    appInfo.setName(appName);
                    appInfo.setPackageName(packageName);
                    appInfo.setIconUrl(logoUrl);

                    // Entries are appended to the same list instance the listener receives, so a
                    // second parse adds to the earlier entries.
                    appList.add(appInfo);
                }

                if (appList != null) {
                    listener.onAppsLoaded(appList);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Decodes ADS_URL_BASE64 into the request URL. Java always supports UTF-8, so the declared
     * exception does not arise for that charset name.
     */
    public static String getAdsUrl() throws UnsupportedEncodingException {
        byte[] data = Base64.decode(ADS_URL_BASE64, Base64.DEFAULT);
        String text =  new String(data, "UTF-8");
        return text;
    }

    /**
     * Volley delivers responses on the main thread by default, so the callback runs there.
     */
    public interface OnAppsLoadedListener {

        void onAppsLoaded(ArrayList<AppInfo> apps);
    }

    /**
     * A non-static inner class, so each instance belongs to an AdsFetcher; every field stays an
     * empty string until a parsed value is set.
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
