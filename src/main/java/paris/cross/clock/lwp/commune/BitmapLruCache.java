/*
 * Memory cache for Volley's ImageLoader that stores bitmaps by key. It evicts the least recently
 * used ones once their total size in kilobytes passes the limit.
 */
package paris.cross.clock.lwp.commune;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    public BitmapLruCache() {
        this(defaultCacheSize());
    }

    public BitmapLruCache(int maxSize) {
        super(maxSize);
    }

    public static int defaultCacheSize() {
        // The default budget is one eighth of the heap limit in KB. For example, a 256 MB max heap
        // gives 262144 KB / 8 = 32768 KB.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        final int cacheSize = maxMemory / 8;
        return cacheSize;
    }

    protected int sizeOf(String key, Bitmap bitmap) {
        return sizeInKb(key, bitmap);
    }

    protected int sizeInKb(String url, Bitmap bitmap) {
        // Size is row bytes times height, truncated to whole KB by integer division. A bitmap
        // under 1024 bytes therefore counts as 0 toward the limit.
        final int byteCount = bitmap.getRowBytes() * bitmap.getHeight();
        final int kbCount = byteCount / 1024;
        return kbCount;
    }

    @Override
    public Bitmap getBitmap(String key) {
        return get(key);
    }

    @Override
    public void putBitmap(String key, Bitmap bitmap) {
        put(key, bitmap);
    }
}
