/*
 * Volley ImageCache backed by an LruCache of bitmaps keyed by URL. Capacity and entry sizes are
 * both measured in kilobytes, so eviction follows memory use.
 */
package paris.black.clock.lwp.commune;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    public BitmapLruCache() {
        this(defaultCacheSize());
    }

    public BitmapLruCache(int sizeInKiloBytes) {
        super(sizeInKiloBytes);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return bitmapSizeKb(key, value);
    }

    // One eighth of the maximum heap size, in kilobytes.
    public static int defaultCacheSize() {
        // Example: a 256 MB heap gives 262144 KB / 8 = 32768 KB.
        return (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;
    }

    protected int bitmapSizeKb(String url, Bitmap bitmap) {
        // Integer division rounds down. A 100x100 ARGB_8888 bitmap has 400 row bytes, so it counts
        // as 400 * 100 / 1024 = 39 KB.
        return (bitmap.getRowBytes() * bitmap.getHeight()) / 1024;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return this.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        this.put(url, bitmap);
    }
}
