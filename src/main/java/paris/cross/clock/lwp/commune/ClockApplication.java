/*
 * Application subclass that keeps a static reference to itself, plus one Volley request queue and
 * one image loader for the whole process. getInstance returns null until onCreate has run. The
 * queue is built on first use by getRequestQueue, getImageLoader or either addToRequestQueue.
 * Before that, cancelAll does nothing.
 */
package paris.cross.clock.lwp.commune;

import android.app.Application;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class ClockApplication extends Application {

    public static final String TAG = ClockApplication.class.getSimpleName();
    private static ClockApplication instance;

    private RequestQueue requestQueue;
    private ImageLoader imageLoader;


    public static synchronized ClockApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    public ImageLoader getImageLoader() {
        // Called only for its side effect, so requestQueue is non-null before the loader is built
        // from that field.
        getRequestQueue();
        if (imageLoader == null) {
            // Bitmaps are cached in memory with BitmapLruCache's default size of one eighth of the
            // heap.
            imageLoader = new ImageLoader(this.requestQueue, new BitmapLruCache());
        }
        return this.imageLoader;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // A null or empty tag falls back to TAG, so every queued request carries a tag that
        // cancelAll can match.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    public void cancelAll(Object tag) {
        if (this.requestQueue != null) {
            this.requestQueue.cancelAll(tag);
        }
    }
}
