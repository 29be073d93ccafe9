package paris.beauty.clock.lwp.commune;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

	@Override
	protected int sizeOf(String key, Bitmap value) {
		return getBitmapSize(key, value);
	}

	public static int getDefaultCacheSize() {

		// Both the limit and sizeOf work in KiB. Example: a 256 MiB heap is 262144 KiB, which
		// gives a 32768 KiB cache.
		final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		// Use 1/8th of the available memory for this memory cache.
		final int cacheSize = maxMemory / 8;
		return cacheSize;
	}

	/**
	 * Constructs this cache with a specified size.
	 * 
	 * @param maxSizeKB
	 *            Maximum size in KiB to be used by the cache
	 */
	public BitmapLruCache(int maxSizeKB) {
		super(maxSizeKB);
	}

	/**
	 * Constructs this cache with the default size.
	 */
	public BitmapLruCache() {
		this(getDefaultCacheSize());
	}

	/**
	 * Returns the size of a Bitmap in KiB.
	 */
	protected int getBitmapSize(String key, Bitmap bitmap) {
		// Example: 4000 row bytes × 500 rows = 2,000,000 bytes, which is 1953 KiB. Bitmaps under 1
		// KiB count as 0.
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
