/*
 * Holds the context set by AppDownloader.init for code that has none of its own. It also reports
 * the free bytes on external and internal storage as StatFs available blocks times block size.
 */
package com.belnevio.mobomarket.download.helper;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageInfo {
	public static Context context = null;

	/**
	 * <p>
	 * 得到外存剩余容量
	 * </p>
	 */
	public static long getExternalFreeSpace() {
		long blockAvailableSpace = 0;

		// Returns the free bytes when storage is mounted, -1 when it is removed, and 0 for any
		// other state, such as unmounted or shared.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File sdcardDir = Environment.getExternalStorageDirectory();
			StatFs sdCardStat = new StatFs(sdcardDir.getPath());
			long blockSize = sdCardStat.getBlockSize();
			long blocks = sdCardStat.getAvailableBlocks();
			return blockAvailableSpace = blocks * blockSize;
		} else if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_REMOVED)) {
			blockAvailableSpace = -1;
		}

		return blockAvailableSpace;
	}

	/**
	 * 得到内存剩余容量
	 */
	public static long getDataFreeSpace() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		// Example: 4096-byte blocks with 250,000 available give 1,024,000,000 bytes.
		return blockSize * availableBlocks;
	}

	public static Context getContext() {
		return context;
	}

}
