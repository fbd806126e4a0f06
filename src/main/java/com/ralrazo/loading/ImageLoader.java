package com.ralrazo.loading;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nd.android.update.util.AssistantDownloader;
import com.nd.calendar.almanac2.AppFolderUtils;
import com.nd.calendar.almanac2.ZipUtils;
import com.nd.calendar.core.ConfigHelper;
import com.nd.calendar.request.RequestUrl;
import com.nd.calendar.request.NetworkUtil;
import com.ralrazo.Widget.render.DownloadTask;
import com.ralrazo.Widget.render.SkinList;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The widget skin store: the skins the skin server offers, and whether it offers ones the device has
 * not seen at an earlier check.
 */
public class ImageLoader {

	static final String SKIN_LIST_URL = "http://calendar.example/api/?act=321";
	static final int FIRST_PAGE_SIZE = 8;

	private static ImageLoader instance;
	private final Context context;

	private ImageLoader(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized ImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoader(context);
		}
		return instance;
	}

	/** The store's first page of skins (its JSON: nBaseHost, arrSkinList) into list; false when it failed. */
	public static boolean loadSkinList(SkinList list) {
		return fetchPage(list, 0, FIRST_PAGE_SIZE) == 1;
	}

	/** The skin store's requests (the skin manager's pages). */
	public ImageLoader getRequest() {
		return this;
	}

	/** Page (from 0) of up to size skins into list: 1 when it holds skins, -4 past the end, 0 on failure. */
	public int loadSkinList(SkinList list, int page, int size) {
		return fetchPage(list, page, size);
	}

	private static int fetchPage(SkinList list, int page, int size) {
		RequestUrl request = new RequestUrl(SKIN_LIST_URL);
		request.addParam("page", page);
		request.addParam("size", size);
		NetworkUtil.prepare(request);
		StringBuffer out = new StringBuffer();
		// No context: the plain connection, without the mobile network's proxy.
		if (new NetworkUtil(null).request(request.toString(), out) != NetworkUtil.RESULT_SUCCESS
				|| !list.SetJsonString(out.toString())) {
			return 0;
		}
		return list.isEmpty() ? -4 : 1;
	}

	/** Whether the skin's files are on the device (its folder under the app folder's skins/). */
	public static boolean isSkinSaved(DownloadTask skin) {
		return new File(skinDir(skin)).isDirectory();
	}

	/** The skin's folder on the device, ending with a separator. */
	public static String skinDir(DownloadTask skin) {
		return new File(AppFolderUtils.getAppFolder(), "skins/" + skin.getSkinId()).getPath() + File.separator;
	}

	/**
	 * Fetches the skin's package and unpacks it into its folder (the package kept there under its
	 * file name); listener, when given, is told around the replacement of the old files.
	 */
	public boolean download(Context context, DownloadTask skin, SkinDownloadListener listener) {
		File dir = new File(skinDir(skin));
		File part = new File(dir.getParentFile(), skin.getSkinId() + ".part");
		if (skin.getDownloadUrl() == null || !AssistantDownloader.fetch(skin.getDownloadUrl(), part, null, null)) {
			return false;
		}
		if (listener != null) {
			listener.onSkinReplaceStart(skin);
		}
		try {
			delete(dir);
			dir.mkdirs();
			File pkg = new File(dir, skin.getFileName() != null ? skin.getFileName() : part.getName());
			if (!part.renameTo(pkg)) {
				return false;
			}
			ZipUtils.unzip(pkg.getPath(), dir.getPath());
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			delete(dir);
			return false;
		} finally {
			part.delete();
			if (listener != null) {
				listener.onSkinReplaceEnd(skin);
			}
		}
	}

	/** Keeps the skin's description (its JSON) in its folder. */
	public static void saveSkin(DownloadTask skin) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(new File(skinDir(skin), "skin.json"));
			out.write(skin.toJsonObject().toString().getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** Removes the folder of skin id; true when it was there and is gone. */
	public static boolean deleteSkin(int id) {
		File dir = new File(AppFolderUtils.getAppFolder(), "skins/" + id);
		return dir.isDirectory() && delete(dir);
	}

	private static boolean delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		return !file.exists() || file.delete();
	}

	/**
	 * The image at path when it is there; else null, and the image is fetched from url into path on
	 * another thread and handed to callback with path.
	 */
	public Bitmap load(final String url, final String path, final ImageLoadedListener callback) {
		if (new File(path).isFile()) {
			return BitmapFactory.decodeFile(path);
		}
		new Thread() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				if (url != null && AssistantDownloader.fetch(url, new File(path), null, null)) {
					bitmap = BitmapFactory.decodeFile(path);
				}
				callback.onImageLoaded(bitmap, path);
			}
		}.start();
		return null;
	}

	/**
	 * Whether list holds a skin with a higher id than any seen at the previous check (kept in the
	 * setting skin_max_id); the highest id is kept for the next check.
	 */
	public boolean hasNewSkin(SkinList list) {
		ConfigHelper prefs = ConfigHelper.getInstance(context);
		int seen = prefs.getInt("skin_max_id", 0);
		int max = seen;
		for (DownloadTask skin : list) {
			max = Math.max(max, skin.getSkinId());
		}
		prefs.putInt("skin_max_id", max);
		prefs.commit();
		return max > seen;
	}
}
