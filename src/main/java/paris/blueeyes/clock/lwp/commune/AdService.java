/*
 * Fetches a list of promoted apps from a remote endpoint and hands it to a callback. The
 * constructor captures the calling activity's package name, picks up the activity as the listener
 * if it implements AdsListener, and sends a request at once if NetworkUtils reports the device
 * online. sendRequest decodes the endpoint URL, builds a Volley POST with form fields, and queues
 * it on the shared AppController queue. When the response arrives, parseResponse turns each JSON
 * entry into an AppInfo, appends it to appList, and passes that list to the listener.
 */
package paris.blueeyes.clock.lwp.commune;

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

public class AdService {

    Activity activity;
    /**
     * Sent as the "adtype" form field in every request this instance makes.
     */
    String adType;

    /**
     * Created empty in the constructor and only ever appended to by parseResponse; the listener
     * receives this same list object.
     */
    private ArrayList<AppInfo> appList;
    private AdsListener listener;

    /**
     * Base64 text of the endpoint address; getAdsUrl turns it into the real URL at request time.
     */
    public static String ENCODED_URL = "aHR0cDovL3hlbXVwdGVjaC5pbi9wYXJpc19hZHNlcnZpY2VzL2dldGFkc19kZWZhdWx0LnBocA==";

    private String packageName = "";

    public AdService(Activity activity, String adType) {
        this.activity =  activity ;
        this.adType =  adType ;
        packageName = activity.getPackageName();
        appList = new ArrayList<>();
        setListener(listener);
        // The listener has to be set before requestIfOnline runs, so that a response arriving
        // later finds a callback already in place.
        if (this.activity instanceof AdsListener)
            this.listener = (AdsListener)this.activity;

        // The request starts during construction, so creating an AdService is enough to trigger
        // the network call.
        requestIfOnline();
    }

    private void requestIfOnline() {
        boolean online = NetworkUtils.isOnline();
        if (online)
            sendRequest();
    }

    public void setListener(AdsListener listener) {
        this.listener = listener;
    }

    private void sendRequest() {
        try {
            // An UnsupportedEncodingException from decoding ends up in the catch below, and no
            // request is queued in that case.
            String url = getAdsUrl();
            // Request a string response from the provided URL.
            StringRequest request = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String result) {
                            parseResponse(result);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    })
            {

                @Override
                public String getBodyContentType() {
                    // This matches the form encoding Volley applies to the map returned by
                    // getParams.
                    return "application/x-www-form-urlencoded; charset=UTF-8";
                }
                /**
                 * Form parameters sent with the request
                 * */
                @Override
                protected Map<String, String> getParams() {
                    // The body carries two fields: the ad type given to the constructor and the
                    // activity's package name, read again at send time.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("adtype", adType);
                    params.put("packagename", activity.getPackageName());
                    return params;
                }

            };

            // The call returns at once; Volley runs the request in the background and delivers
            // onResponse later.
            AppController.getInstance().addToRequestQueue(request);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseResponse(String result) {
        try {
            JSONObject response = new JSONObject(result);
            // getInt throws JSONException if "errFlag" is missing, which aborts parsing before any
            // entry is read.
            int flag = response.getInt("errFlag");

            // Any flag other than 0 is dropped without calling the listener.
            if (flag == 0) {
                JSONArray apps = response.getJSONArray("result");
                // Each element must have all three string keys. If one is missing, the exception
                // leaves the loop, entries added before it stay in appList, and the listener is
                // not called.
                for (int i = 0; i < apps.length(); i++) {
                    JSONObject info = apps.getJSONObject(i);
                    String appName = info.getString("app_name");
                    String appPackage = info.getString("app_packagename");
                    String appLogo = info.getString("app_icon");

                    AppInfo appInfo = new AppInfo();

                    appInfo.setName(appName);
                    appInfo.setPackageName(appPackage);
                    appInfo.setIconUrl(appLogo);
                    appList.add(appInfo);
                }

                if (appList != null)
                    listener.onAdsLoaded(appList);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback that receives the parsed list once a response with errFlag 0 has been processed.
     */
    public interface AdsListener {
        void onAdsLoaded(ArrayList<AppInfo> appList);
    }

    /*
     Encoded ads url is decoded using Base64 mechanism
     */
    public static String getAdsUrl() throws UnsupportedEncodingException {
        // The decoded bytes are read as UTF-8 to give the URL string.
        byte[] data = Base64.decode(ENCODED_URL, Base64.DEFAULT);
        String adsUrl = new String(data, "UTF-8");
        return adsUrl;
    }

    /**
     * AppInfo is a non-static inner class, so creating one outside AdService needs an enclosing
     * AdService instance. Its fields start as empty strings until the setters fill them from the
     * response.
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
