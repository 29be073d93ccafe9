/*
 * An in-memory LRU cache of bitmaps keyed by URL, which Volley's ImageLoader uses. Entry sizes and
 * the limit are both counted in kilobytes, and the default limit is one eighth of the heap the
 * runtime may use.
 */
package paris.cat.clock.lwp.commune;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class BitmapLruCache extends LruCache implements ImageLoader.ImageCache {
    @Override
    protected int sizeOf(Object key, Object value) {
        // Weighs each entry in KB, so the weights match the KB limit given to the constructor.
        return bitmapSizeKb((String) key, (Bitmap) value);
    }

    public BitmapLruCache() {
        this(defaultCacheSize());
    }

    public BitmapLruCache(int maxSizeKb) {
        super(maxSizeKb);
    }

    public static int defaultCacheSize() {
        long maxMemory = Runtime.getRuntime().maxMemory();
        // The heap limit in kilobytes. Example: a 256 MB heap gives 262144 KB, so the default
        // limit is 32768 KB.
        final int memoryClassBytes = (int) (maxMemory / 1024L);

        return memoryClassBytes / 8;
    }

    protected int bitmapSizeKb(String key, Bitmap value) {
        // Bytes per row times the number of rows. Integer division truncates, so a bitmap under 1
        // KB weighs 0. Example: 100x100 ARGB_8888 gives 400*100 = 40000 bytes, which is 39 KB.
        int bitmapByteCount = value.getRowBytes() * value.getHeight();
        int bitmapKbCount = bitmapByteCount / 1024;
        return bitmapKbCount;
    }

    @Override
    public Bitmap getBitmap(String url) {

        return (Bitmap) get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {

        put(url, bitmap);
    }
}
