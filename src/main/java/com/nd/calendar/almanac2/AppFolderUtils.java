package com.nd.calendar.almanac2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's folders on the SD card (.acmeAgenda/voice with bk, image and cache below it: the voice alarm's
 * downloads are saved to .acmeAgenda/voice and read back from here, and VoiceDownloadManager.hasCityData
 * checks that folder), the names and paths of its private databases, and the file helpers the screens share.
 */
public class AppFolderUtils {
	private static final String TAG = "AppFolderUtils";
	private static final String APP_FOLDER = ".acmeAgenda" + File.separator + "voice";

	/** The SD card's root path, or "" when no card is mounted. */
	public static String getSdCardPath() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return "";
		}
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/** The app's folder on the SD card (created when missing), or the SD path's "" when no card. */
	public static String getAppFolder() {
		String sd = getSdCardPath();
		if (sd.length() == 0) {
			return "";
		}
		return createDirectory(sd + File.separator + APP_FOLDER);
	}

	public static String getBkFolder() {
		return subFolder("bk");
	}

	public static String getImageFolder() {
		return subFolder("image");
	}

	public static String getCacheDir() {
		return subFolder("cache");
	}

	private static String subFolder(String name) {
		String root = getAppFolder();
		if (root.length() == 0) {
			return "";
		}
		return createDirectory(root + File.separator + name);
	}

	/** Creates the folder and its parents when missing; returns the path. */
	public static String createDirectory(String path) {
		File dir = new File(path);
		if (!dir.exists() && !dir.mkdirs()) {
			Log.w(TAG, "cannot create " + path);
		}
		return path;
	}

	/** The file name of a database for a data version: "CustomResult.db", 33 gives "CustomResult33.db". */
	public static String buildName(String name, int folderId) {
		int dot = name.lastIndexOf('.');
		if (dot < 0) {
			return name + folderId;
		}
		return name.substring(0, dot) + folderId + name.substring(dot);
	}

	/** The full path of a file in the app's private database folder (the folder is created). */
	public static String buildPath(Context context, String name) {
		File dbFile = context.getDatabasePath(name.length() == 0 ? "x" : name);
		File dir = dbFile.getParentFile();
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return name.length() == 0 ? dir.getAbsolutePath() : dbFile.getAbsolutePath();
	}

	/** Path of a file in the app folder. */
	public static String getFilePath(String name) {
		return getAppFolder() + File.separator + name;
	}

	/** Writes the bitmap as JPEG to the app folder under the name; false on failure. */
	public static boolean saveBitmap(Bitmap bitmap, String name) {
		if (bitmap == null || getAppFolder().length() == 0) {
			return false;
		}
		OutputStream out = null;
		try {
			out = new FileOutputStream(getFilePath(name));
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			Log.w(TAG, "saveBitmap " + name, e);
			return false;
		} finally {
			close(out);
		}
	}

	public static boolean fileExists(String path) {
		return path != null && new File(path).exists();
	}

	public static boolean deleteFile(String path) {
		File f = new File(path);
		return f.isFile() && f.delete();
	}

	/** Deletes the folder with everything in it. */
	public static boolean deleteDirectory(String path) {
		return deleteTree(new File(path));
	}

	private static boolean deleteTree(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				deleteTree(c);
			}
		}
		return f.delete();
	}

	/** Copies a file, creating the target's folder; false when the source is missing or a write fails. */
	public static boolean copyFile(String src, String dst) {
		File in = new File(src);
		if (!in.isFile()) {
			return false;
		}
		File out = new File(dst);
		if (out.getParentFile() != null) {
			out.getParentFile().mkdirs();
		}
		InputStream is = null;
		OutputStream os = null;
		try {
			is = new FileInputStream(in);
			os = new FileOutputStream(out);
			byte[] buf = new byte[8192];
			int n;
			while ((n = is.read(buf)) > 0) {
				os.write(buf, 0, n);
			}
			return true;
		} catch (IOException e) {
			Log.w(TAG, "copy " + src + " -> " + dst, e);
			return false;
		} finally {
			close(is);
			close(os);
		}
	}

	/** Finds a file by name in the folder or any folder below it; null when absent. */
	public static File searchFile(String name, String dir) {
		if (name == null || dir == null) {
			return null;
		}
		File[] files = new File(dir).listFiles();
		if (files == null) {
			return null;
		}
		for (File f : files) {
			if (f.isFile() && f.getName().equals(name)) {
				return f;
			}
		}
		for (File f : files) {
			if (f.isDirectory()) {
				File found = searchFile(name, f.getAbsolutePath());
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Size in bytes; 0 for a missing file. */
	public static long getFileSize(File f) {
		return f != null && f.isFile() ? f.length() : 0;
	}

	/** Bytes of all files in the folder and below it. */
	public static long getFolderSize(File dir) {
		if (dir == null || !dir.exists()) {
			return 0;
		}
		if (dir.isFile()) {
			return dir.length();
		}
		long size = 0;
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				size += getFolderSize(f);
			}
		}
		return size;
	}

	/** Number of files in the folder and below it. */
	public static long getFileCount(File dir) {
		if (dir == null || !dir.exists()) {
			return 0;
		}
		if (dir.isFile()) {
			return 1;
		}
		long count = 0;
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				count += getFileCount(f);
			}
		}
		return count;
	}

	/** The file's text as a JSON object; null when it is missing or not JSON. */
	public static JSONObject readJson(String path) {
		if (!fileExists(path)) {
			return null;
		}
		return DateTextUtil.parseJson(TextFileUtils.readFile(path));
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				Log.w(TAG, e);
			}
		}
	}
}
