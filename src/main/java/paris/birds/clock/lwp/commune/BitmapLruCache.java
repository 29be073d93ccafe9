/*
 * Memory cache of decoded bitmaps keyed by URL, used by Volley's ImageLoader. Capacity and entry
 * sizes are both in kilobytes, and the default capacity is one eighth of the heap limit.
 */
package paris.birds.clock.lwp.commune;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {
    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        // Counts entries in KB to match the KB capacity.
        return getBitmapSize(key, bitmap);
    }

    public BitmapLruCache() {
        this(calculateCacheSize());
    }

    public BitmapLruCache(final int size) {
        super(size);
    }

    /**
     * @return 1/8th of the available memory for this memory cache.
     */
    public static int calculateCacheSize() {
        // Example: a maxMemory of 268435456 bytes gives 262144 KB, and dividing by 8 gives a 32768
        // KB cache.
        final int memClass = (int) (Runtime.getRuntime().maxMemory() / 1024);
        return memClass / 8;
    }

    protected int getBitmapSize(String url, Bitmap bitmap) {
        // Example: a 100x100 ARGB_8888 bitmap has 400 row bytes, so 400*100/1024 = 39 KB after
        // integer division; a bitmap under 1 KB counts as 0.
        return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }

}
