/*
 * Requests a list of promoted apps from a server and passes them to a listener. The constructor
 * stores the activity and ad type. If the activity implements OnAdsLoadedListener, it becomes the
 * listener. If ConnectionChecker reports a connection, loading starts at once. requestAds posts
 * the ad type and package name through the AppController queue. The reply arrives asynchronously
 * in parseResponse, which turns each JSON entry into an AppInfo, appends it to apps and hands the
 * whole list to onAdsLoaded.
 */
package paris.beauty.clock.lwp.commune;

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

    Activity activity;
    String adType;
    private ArrayList<AppInfo> apps;
    private OnAdsLoadedListener listener;
    private String packageName = "";
    /**
     * Base64 text that getAdsUrl turns into the request URL each time it is called.
     */
    public static String encodedUrl = "aHR0cDovL3hlbXVwdGVjaC5pbi9wYXJpc19hZHNlcnZpY2VzL2dldGFkc19kZWZhdWx0LnBocA==";

    public AdsFetcher(Activity activity, String type) {
        super();
        this.activity = activity;
        this.adType = type;
        packageName = this.activity.getPackageName();
        apps = new ArrayList<>();
        setListener(listener);
        // Only an activity that implements the interface becomes the listener here. For any other
        // activity, setListener must run before the asynchronous reply arrives, because
        // parseResponse calls the listener directly.
        if (activity instanceof OnAdsLoadedListener) {
            listener = (OnAdsLoadedListener) this.activity;
        }

        // With no connection nothing is requested, and this class makes no later attempt.
        loadIfConnected();
    }

    private void loadIfConnected() {
        if (ConnectionChecker.isConnected()) {
            requestAds();
        }

    }

    public void setListener(OnAdsLoadedListener listener) {

        this.listener = listener;
    }

    private void requestAds() {

        try {

            String url = getAdsUrl();

            // Sent as a form POST, with the adtype and packagename fields URL-encoded in the body
            // by the overridden getBodyContentType and getParams.
            StringRequest jsonReq = new StringRequest(
                    Request.Method.POST, url,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            // Volley delivers this on the main thread by default, after the whole
                            // body has been received.
                            parseResponse(response);
                        }
                    }, new Response.ErrorListener() {

                // Errors are dropped, so the listener is not called and apps stays empty.
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }) {

                @Override
                public String getBodyContentType() {
                    return "application/x-www-form-urlencoded; charset=UTF-8";
                }

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("adtype", adType);
                    params.put("packagename", activity.getPackageName());

                    return params;
                }

            };
            // The request is queued under AppController.TAG, so
            // cancelPendingRequests(AppController.TAG) would cancel it.
            AppController.getInstance().addToRequestQueue(jsonReq);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Expects an object with an integer errFlag. When errFlag is 0, it also expects a result array
     * whose entries each carry app_name, app_packagename and app_icon strings. For example,
     * {"errFlag":0,"result":[]} passes an empty list to the listener, and any other errFlag
     * produces no callback.
     */
    private void parseResponse(String response) {
        try {

            JSONObject responseObj = new JSONObject(response);

            int errFlag = responseObj.getInt("errFlag");

            if (errFlag == 0) {
                JSONArray appArray = responseObj.getJSONArray("result");

                // A missing key in any entry throws JSONException and ends the loop. Entries
                // already appended stay in apps, but the listener is not called.
                for (int i = 0; i < appArray.length(); i++) {
                    JSONObject appObj = appArray.getJSONObject(i);
                    String name = appObj.getString("app_name");
                    String packagename = appObj.getString("app_packagename");
                    String icon = appObj.getString("app_icon");

                    AppInfo app = new AppInfo();
                    app.setName(name);
                    app.setPackageName(packagename);
                    app.setIcon(icon);

                    // apps is never cleared here, and the listener receives this same list
                    // instance rather than a copy.
                    apps.add(app);
                }

                if (apps != null)
                    listener.onAdsLoaded(apps);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Decodes encodedUrl with Base64.DEFAULT and reads the bytes as UTF-8. The method is public
     * and static, so other code can get the same address without an instance.
     */
    public static String getAdsUrl() throws UnsupportedEncodingException {
        byte[] encodedBytes = Base64.decode(encodedUrl, Base64.DEFAULT);
        String url = new String(encodedBytes, "UTF-8");
        return url;
    }

    public interface OnAdsLoadedListener {
        public void onAdsLoaded(ArrayList<AppInfo> items);
    }


    /**
     * A non-static inner class, so each instance keeps a reference to the AdsFetcher that created
     * it. Its fields start as empty strings, not null.
     */
    public class AppInfo {

        String name = "";
        String packageName = "";
        String icon = "";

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

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }


    }
}
