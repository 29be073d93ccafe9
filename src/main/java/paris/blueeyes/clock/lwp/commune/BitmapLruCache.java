/*
 * In-memory LRU cache of Bitmaps keyed by URL strings, used as the ImageCache for AppController's
 * ImageLoader. Size is measured in kilobytes: sizeOf charges each bitmap's pixel bytes divided by
 * 1024 against a limit that defaults to one eighth of the maximum heap.
 */
package paris.blueeyes.clock.lwp.commune;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class BitmapLruCache extends LruCache implements ImageLoader.ImageCache {

    @Override
    protected int sizeOf(Object key, Object value) {
        return getBitmapSize((String)key, (Bitmap)value);
    }

    public BitmapLruCache() {
        // Example: with a 64 MB maximum heap, this gives 65536 KB / 8 = 8192 KB.
        this(defaultCacheSize());
    }

    /**
     * The limit must use the same unit as sizeOf, which is kilobytes.
     */
    public BitmapLruCache(int sizeInKiloBytes) {
        super(sizeInKiloBytes);
    }

    public static int defaultCacheSize() {
        final int max = (int) (Runtime.getRuntime().maxMemory() / 1024);
        final int div = 8;
        return max / div;
    }


    protected int getBitmapSize(String key, Bitmap bitmap) {
        // Integer division rounds down. For example, a 100x100 bitmap at 4 bytes per pixel has 400
        // row bytes, so 400 * 100 / 1024 = 39 KB, and a bitmap under 1 KB is charged 0.
        return (bitmap.getRowBytes() * bitmap.getHeight()) / 1024;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return (Bitmap)get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }

}
