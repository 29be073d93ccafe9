/*
 * Requests a list of promoted apps from a remote endpoint and hands the parsed list to a listener.
 * The constructor stores the activity and ad type. If the activity implements AdsListener, it
 * becomes the listener. The fetch then starts at once, but only when the network is available. The
 * ad type and package name go as a form POST through the application's shared Volley queue. The
 * success callback parses the JSON reply into AppInfo objects and passes the filled list to the
 * listener. A request error, a nonzero errFlag or a parse failure produces no callback.
 */
package paris.cross.clock.lwp.commune;

import android.app.Activity;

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
    private AdsListener listener;
    private ArrayList<AppInfo> apps;
    private String packageName = "";

    /**
     * Base64 text that getAdsUrl decodes as UTF-8 on every fetch to get the request URL.
     */
    public static String adsUrl = "aHR0cDovL3hlbXVwdGVjaC5pbi9wYXJpc19hZHNlcnZpY2VzL2dldGFkc19kZWZhdWx0LnBocA==";

    public AdsFetcher(Activity activity,String adType) {
        this.activity = activity;
        this.adType = adType;
        this.packageName = activity.getPackageName();
        apps = new ArrayList<>();
        setListener(listener);
        // The reply arrives asynchronously, so a listener set with setListener right after
        // construction still receives it.
        if(activity instanceof AdsListener){
            listener = (AdsListener) activity;
        }
        // Constructing the object is what starts the request. With no network nothing is sent, and
        // no later retry is scheduled here.
        loadAdsIfAllowed();
    }

    private void loadAdsIfAllowed() {
        if(NetworkUtils.isNetworkAvailable()){
            fetchAds();
        }
    }

    public void setListener(AdsListener listener) {
        this.listener = listener;
    }

    private void fetchAds() {
        try{
            // This local decoded value shadows the static Base64 field of the same name.
            String adsUrl = getAdsUrl();
            StringRequest stringRequest = new StringRequest(
                    Request.Method.POST,
                    adsUrl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            parseAds(response);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    }
            ) {
                // Form encoding makes Volley send the getParams map as key=value pairs in the POST
                // body.
                @Override
                public String getBodyContentType() {
                    return "application/x-www-form-urlencoded; charset=UTF-8";
                }

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("adtype",adType);
                    // Reads the package name from the activity again; it is the same value stored
                    // in packageName.
                    params.put("packagename",activity.getPackageName());
                    return params;
                }
            };
            // Tagged with ClockApplication.TAG, so cancelAll with that tag also cancels this
            // request.
            ClockApplication.getInstance().addToRequestQueue(stringRequest);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void parseAds(String response) {
        try{
            JSONObject jsonObject = new JSONObject(response);
            // getInt throws JSONException when errFlag is missing, which skips the callback. Only
            // errFlag 0 leads to reading the result array.
            int errFlag = jsonObject.getInt("errFlag");
            if(errFlag == 0){
                JSONArray jsonArray = jsonObject.getJSONArray("result");
                // Each entry needs app_name, app_packagename and app_icon strings. A missing key
                // aborts the loop before the listener is called, though entries already added stay
                // in apps.
                for(int i=0;i<jsonArray.length();i++){
                    JSONObject obj = jsonArray.getJSONObject(i);
                    String appName = obj.getString("app_name");
                    String appPackage = obj.getString("app_packagename");
                    String appIcon = obj.getString("app_icon");
                    AppInfo info = new AppInfo();
                    info.setAppName(appName);
                    info.setAppPackage(appPackage);
                    info.setAppIcon(appIcon);
                    apps.add(info);
                }
                if(apps!=null)
                listener.onAdsLoaded(apps);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }


    /**
     * Decodes with Android Base64 DEFAULT flags and reads the bytes as UTF-8. UTF-8 is always
     * supported, but the checked exception must still be declared.
     */
    public static String getAdsUrl() throws UnsupportedEncodingException {
        //Decoding
        byte[] valueDecoded = android.util.Base64.decode(adsUrl,android.util.Base64.DEFAULT);
        String decodedStr = new String(valueDecoded, "UTF-8");
        return decodedStr;
    }

    public interface AdsListener{
        void onAdsLoaded(ArrayList<AppInfo> apps);
    }

    /**
     * A non-static inner class, so each instance needs an enclosing AdsFetcher, as parseAds
     * provides. Its fields start as empty strings.
     */
    public class AppInfo{

        String appName = "";
        String appPackage = "";
        String appIcon = "";

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getAppPackage() {
            return appPackage;
        }

        public void setAppPackage(String appPackage) {
            this.appPackage = appPackage;
        }

        public String getAppIcon() {
            return appIcon;
        }

        public void setAppIcon(String appIcon) {
            this.appIcon = appIcon;
        }
    }
}
