/*
 * Requests a list of promoted apps from a remote endpoint and passes the parsed list to a
 * listener. Constructing an AppFetcher posts a form request through the AppController queue right
 * away when a connection is reported. Volley delivers the response later, and parseResponse turns
 * it into AppInfo objects, appends them to appInfos and hands that list to onAppsLoaded. The
 * listener is the activity if it implements OnAppsLoadedListener, and setListener can replace it
 * at any point before the response arrives.
 */
package paris.black.clock.lwp.commune;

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

public class AppFetcher {
    private ArrayList<AppInfo> appInfos;
    private OnAppsLoadedListener listener;
    private String packageName = "";
    /**
     * Base64 form of the endpoint URL. getEndpointUrl decodes it as UTF-8 when each request is
     * built.
     */
    public static String ENCODED_ENDPOINT = "aHR0cDovL3hlbXVwdGVjaC5pbi9wYXJpc19hZHNlcnZpY2VzL2dldGFkc19kZWZhdWx0LnBocA==";
    String adType;
    Activity activity;



    public AppFetcher(Activity activity, String adType) {
        this.activity = activity;
        this.adType = adType;
        packageName = this.activity.getPackageName();
        appInfos = new ArrayList();
        setListener(listener);

        // Only an activity that implements the interface becomes the listener here. Other callers
        // use setListener, which still takes effect because the response arrives asynchronously.
        if (activity instanceof AppFetcher.OnAppsLoadedListener) {
            listener =  (AppFetcher.OnAppsLoadedListener) activity;
        }
        fetchIfAllowed();
    }

    private void fetchIfAllowed() {

        // With no connection nothing is sent, and the listener is never called.
        if (ConnectivityChecker.isConnected()) {
            sendAdRequest();
        }

    }

    public void setListener(OnAppsLoadedListener listener) {
        this.listener = listener;
    }


    private void sendAdRequest() {
        try {

            final String url = getEndpointUrl();
            StringRequest request = new StringRequest(
                    Request.Method.POST,
                    url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            parseResponse(response);
                        }
                    },
                    new Response.ErrorListener() {
                        // A failed request produces no callback to the listener.
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    })
            {
                @Override
                public String getBodyContentType() {
                    return ("application/x-www-form-urlencoded; charset=UTF-8");
                }


                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    // Sent as form fields, matching getBodyContentType: the ad type given to the
                    // constructor and this app's package name.
                    params.put("adtype",adType );
                    params.put("packagename",  activity.getPackageName());

                    return params;
                }
            };

            AppController.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);

            // Any errFlag other than 0 leaves the list unchanged and skips the callback.
            if (jsonObject.getInt("errFlag") == 0) {
                JSONArray jsonArray = jsonObject.getJSONArray("result");

                // Each entry must have the string keys app_name, app_packagename and app_icon. A
                // missing key throws JSONException, which ends the loop with the earlier entries
                // already added and no callback made.
                for (int i = 0; jsonArray.length() > i; i++) {
                    JSONObject sObj = jsonArray.getJSONObject(i);
                    String appName = sObj.getString("app_name");
                    String appPackagename = sObj.getString("app_packagename");
                    String appIcon = sObj.getString("app_icon");

                    AppInfo appInfo = new AppInfo();
                    appInfo.setName(appName);
                    appInfo.setPackageName(appPackagename);
                    appInfo.setIconUrl(appIcon);

                    // Entries are appended to the kept list, so the listener receives the same
                    // ArrayList instance this object holds.
                    appInfos.add(appInfo);

                }

                if (appInfos != null && listener != null) {
                    listener.onAppsLoaded(appInfos);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static String getEndpointUrl() throws UnsupportedEncodingException {
        byte[] data = Base64.decode(ENCODED_ENDPOINT, Base64.DEFAULT);
        return new String(data, "UTF-8");
    }

    public interface OnAppsLoadedListener {
        void onAppsLoaded(ArrayList<AppInfo> apps);
    }

    /**
     * A non-static inner class, so each instance needs an enclosing AppFetcher. Its fields start
     * as empty strings rather than null.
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
