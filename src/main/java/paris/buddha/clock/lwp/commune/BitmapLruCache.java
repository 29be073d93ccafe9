/*
 * An LRU bitmap cache keyed by URL for Volley's ImageLoader, with entries weighed in kilobytes so
 * the cap is a memory budget rather than an item count.
 */
package paris.buddha.clock.lwp.commune;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

@SuppressWarnings("deprecation")
public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

	@Override
	protected int sizeOf(String key, Bitmap value) {
		return getBitmapSizeKb(key, value);
	}

	public BitmapLruCache() {
		this(getDefaultCacheSize());
	}

	public BitmapLruCache(int maxSize) {
		super(maxSize);
	}

	/**
	 * One eighth of the heap limit in KB: a 256 MB maxMemory gives 262144 KB / 8 = 32768 KB.
	 */
	public static int getDefaultCacheSize() {
		final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

		final int cacheSize = maxMemory / 8;
		return cacheSize;
	}

	/**
	 * Integer division rounds down, so a bitmap under 1 KB weighs 0.
	 */
	protected int getBitmapSizeKb(String key, Bitmap value) {
		return value.getRowBytes() * value.getHeight() / 1024;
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
