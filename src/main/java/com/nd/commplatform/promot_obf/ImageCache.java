/*
 * Caches bitmaps by URL at two levels: weak references in memory, and files in a directory on
 * external storage when it is mounted or in the app cache directory otherwise. get checks memory
 * and, when asked, disk, rotating a disk hit to the wanted orientation; put stores in memory and
 * queues the disk write. Disk writes and removals run on one background thread, in the order they
 * are queued.
 */
package com.nd.commplatform.promot_obf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageCache {
	private ConcurrentHashMap<String, Reference<Bitmap>> memoryCache = new ConcurrentHashMap<String, Reference<Bitmap>>();

	private File cacheDir;
	String cachePath;

	private ExecutorService executor;

	boolean cacheReady = false;

	public ImageCache(Context context) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File sdDir = Environment.getExternalStorageDirectory();
			cacheDir = new File(sdDir, "com.nd.promot/web_image_cache/");
		} else {
			cacheDir = context.getCacheDir();
		}

		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}

		// If the directory could not be made, cacheReady is false, cachePath stays null and disk
		// lookups are skipped.
		cacheReady = cacheDir.exists();

		if (cacheReady) {
			cachePath = cacheDir.getAbsolutePath();
		}

		executor = Executors.newSingleThreadExecutor();

		initialize(context);
	}

	/**
	 * 图片不是正方形且方向与orientation（1竖向，2横向）不一致时，将其旋转90度
	 * 
	 * @param bitmap
	 *            原图，旋转后原图会被回收
	 * @param orientation
	 *            0表示不处理
	 * @return 旋转过的Bitmap，或者输入的bitmap；旋转失败时返回null
	 */
	public static Bitmap rotateBitmap(Bitmap bitmap, int orientation) {
		if (bitmap != null && orientation != 0) {
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();

			// Square images, or images already matching the orientation, come back unchanged; for
			// example 800x600 with orientation 2.
			if (w == h || (w > h && orientation == 2) || (w < h && orientation == 1)) {
				return bitmap;
			}

			Matrix m = new Matrix();
			m.reset();
			m.setRotate(90);
			Bitmap b2 = null;

			try {
				b2 = Bitmap.createBitmap(bitmap, 0, 0, w, h, m, true);
			} catch (OutOfMemoryError e) {
			}

			if (bitmap != b2) {
				bitmap.recycle();
				bitmap = b2;
			}
		}

		return bitmap;
	}

	private void initialize(final Context context) {
	}

	private void recycleBitmap(Reference<Bitmap> ref) {
		if (ref != null) {
			Bitmap bm = ref.get();

			if (bm != null) {
				if (!bm.isRecycled()) {
					bm.recycle();
				}
			}
		}
	}

	private Bitmap getFromMemory(String key) {
		Bitmap bitmap = null;

		Reference<Bitmap> ref = memoryCache.get(toKey(key));

		if (ref != null) {
			bitmap = ref.get();

			// A cleared weak reference means the bitmap was collected, so the entry is dropped.
			if (bitmap == null) {
				memoryCache.remove(toKey(key));
			}
		}

		return bitmap;
	}

	private void putInMemory(String key, Bitmap bitmap) {
		memoryCache.put(toKey(key), new WeakReference<Bitmap>(bitmap));
	}

	private Bitmap loadFromDisk(String key) {
		Bitmap bitmap = null;
		if (cacheReady) {
			String path = diskPathFor(key);
			if (new File(path).exists()) {
				bitmap = BitmapFactory.decodeFile(path);
			}
		}

		return bitmap;
	}

	private void saveToDiskAsync(String key, Bitmap bitmap) {
		executor.execute(new SaveToDiskTask(this, bitmap, key));
	}

	private String diskPathFor(String key) {
		return cachePath + "/" + toKey(key);
	}

	final String toKey(String key) {
		if (key == null) {
			throw new RuntimeException("Null url passed in");
		}

		return key.replaceAll("[.:/,%?&=]", "+").replaceAll("[+]+", "+");
	}

	public Bitmap get(String key, boolean align, int orientation) {
		Bitmap bitmap = getFromMemory(key);

		// Disk is read only when align is true and memory missed; a disk hit is rotated and put
		// back into memory.
		if (align && bitmap == null) {
			bitmap = loadFromDisk(key);

			bitmap = rotateBitmap(bitmap, orientation);

			if (bitmap != null) {
				putInMemory(key, bitmap);
			}
		}

		return bitmap;
	}

	public void clear() {
		try {
			// Stored keys are already converted and toKey leaves them unchanged, so remove finds
			// each one; the concurrent map allows removal while iterating.
			for (String key : memoryCache.keySet()) {
				remove(key);
			}

			memoryCache.clear();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void remove(String key) {
		key = toKey(key);

		Reference<Bitmap> ref = memoryCache.remove(key);

		// The removed reference, which may be null, goes to a RecycleTask on the background
		// thread.
		executor.execute(new RecycleTask(this, ref));
	}

	public void put(String key, Bitmap bitmap) {
		putInMemory(key, bitmap);
		saveToDiskAsync(key, bitmap);
	}
}
