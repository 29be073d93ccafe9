/*
 * Fetches a list of promoted apps from a remote service and hands it to a listener. The
 * constructor records the activity and ad type, uses the activity as listener when it implements
 * AdsListener, then asks AdRequestPolicy whether a request may go out. If it may, requestAds
 * queues a form-encoded POST to the URL from getServiceUrl on the shared Volley queue. The
 * response is parsed into AppInfo entries appended to the apps list, which is then passed to
 * listener.onAppsLoaded. The listener is not called when the policy refuses, the request fails,
 * errFlag is non-zero or the JSON does not parse.
 */
package paris.buddha.clock.lwp.commune;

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

public class AdAppsFetcher {

    /**
     * Service endpoint stored as Base64 text; getServiceUrl decodes it to UTF-8 on every call.
     */
    public static String ENCODED_URL = "aHR0cDovL3hlbXVwdGVjaC5pbi9wYXJpc19hZHNlcnZpY2VzL2dldGFkc19kZWZhdWx0LnBocA==";

    private String packageName = "";
    Activity activity;
    private AdsListener listener;
    private ArrayList<AppInfo> apps;

    String adType;

    public AdAppsFetcher(Activity activity, final String adType) {
        this.activity = activity;
        this.adType = adType;
        packageName  = this.activity.getPackageName();
        apps = new ArrayList<>();
        setListener(listener);

        // An activity implementing AdsListener becomes the receiver; otherwise a listener must be
        // supplied through setListener before the response arrives.
        if (activity instanceof AdsListener) {
            this.listener = (AdsListener)activity;
        }
        // The request starts from the constructor, so creating an instance is what triggers the
        // network call.
        maybeRequestAds();
    }

    /**
     * When AdRequestPolicy refuses, no request is sent and the listener is never called.
     */
    private void maybeRequestAds(){
        if(AdRequestPolicy.canRequest()){
            requestAds();
        }
    }

    public void setListener(AdsListener listener) {
        this.listener = listener;
    }

    /**
     * The success callback feeds the raw body to parseResponse; an error response leaves the
     * listener uncalled.
     */
    private void requestAds(){

        try {

            String url = getServiceUrl();
            StringRequest request = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            parseResponse(s);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }){
                @Override
                public String getBodyContentType() {
                    return "application/x-www-form-urlencoded; charset=UTF-8";
                }

                /**
                 * Form parameters sent with the request
                 * */
                @Override
                protected Map<String, String> getParams() {
                    // These are form fields encoded into the body, as getBodyContentType declares,
                    // not HTTP headers.
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("adtype", adType);
                    headers.put("packagename", activity.getPackageName());

                    return headers;
                }
            };
            // Tagged with VolleyApplication.TAG by this overload, so
            // cancelPendingRequests(VolleyApplication.TAG) can drop it while pending.
            VolleyApplication.getInstance().addToRequestQueue(request);

        } catch (Exception e){
            // An encoding failure from getServiceUrl, or any other setup failure, is printed and
            // no request is made.
            e.printStackTrace();
        }
    }

    /**
     * Expects an object with an int errFlag; only errFlag 0 is read further, from a result array
     * whose entries each need the app_name, app_packagename and app_icon strings. A result array
     * of two entries adds two AppInfo objects and notifies the listener once.
     */
    private void parseResponse(String response){
        try {
            JSONObject obj = new JSONObject(response);
            int errFlag = obj.getInt("errFlag");

            if(errFlag == 0){
                JSONArray result = obj.getJSONArray("result");
                for(int i=0; i< result.length(); i++){
                    JSONObject object = result.getJSONObject(i);
                    String appName = object.getString("app_name");
                    String pn = object.getString("app_packagename");
                    String iconUrl = object.getString("app_icon");
                    AppInfo app = new AppInfo();
                    app.setName(appName);
                    app.setPackageName(pn);
                    app.setIconUrl(iconUrl);

                    // Entries go into the instance's own list, and the listener receives that same
                    // list object.
                    apps.add(app);
                }

                if(apps != null){
                    listener.onAppsLoaded(apps);
                }
            }

        } catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Static, so the URL can be obtained without an instance; it throws only if UTF-8 is
     * unsupported.
     */
    public static String getServiceUrl() throws UnsupportedEncodingException {
        //Base 64 decoding
        byte[] data = Base64.decode(ENCODED_URL, Base64.DEFAULT);
        String text = new String(data, "UTF-8");

        return text;
    }

    /**
     * Mutable holder for one promoted app, with fields starting empty and filled by parseResponse;
     * as an inner class, each instance keeps a reference to its AdAppsFetcher.
     */
    public class AppInfo{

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

    /**
     * Called from Volley's response delivery, which runs on the main thread by default.
     */
    public interface AdsListener{
        void onAppsLoaded(ArrayList<AppInfo> apps);
    }

}
