/*
 * Adds live download state to a GameDownloadInfo: progress bytes, a queue or completed category, a
 * notify flag, a FileDownloader and weakly held progress listeners. start builds the target path
 * under external storage and hands the URL, path, expected size and a TaskStatusCallback to a new
 * FileDownloader, and pause and stopDownloader cancel it. Persistence goes through GameDatabase
 * and is keyed by package identifier plus version code. saveToDatabase inserts the full row, while
 * markDownloadCategory and markNotified each update a single column.
 */
package com.nd.commplatform.promot_obf;

import android.content.ContentValues;
import android.content.Context;
import android.os.Environment;

import com.nd.analytics.NdAnalytics;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class GameDownloadItem extends GameDownloadInfo {

	/**
	 * Created together with this item, so every FileDownloader this item starts reports to this
	 * same callback object.
	 */
	private TaskStatusCallback callback = new TaskStatusCallback(this);
	// 是否通知完成=1，未通知=0
	public int notifyFlag = 0;
	/** 已下载的字节数 **/
	public long downloadedBytes = 0;
	// 下载类别：1=已完成，0=在下载队列中
	public int downloadCategory;
	// 下载或加入时间
	public long downloadTicks;
	/** 下载状态 **/
	public volatile GameDownloadState state = GameDownloadState.Queue;
	/**
	 * Cleared by stopDownloader and by start just before start creates a replacement.
	 */
	private FileDownloader downloader;
	Context context;
	/** 真实的下载地址 **/
	public String resolvedUrl;
	/** 侦听器们 **/
	private ArrayList<WeakReference<GameDownloadListener>> listeners;

	public GameDownloadItem() {
	}

	public GameDownloadItem(GameDownloadInfo source) {
		super(source);
		this.appId = source.appId;
		this.resolvedUrl = source.realDownloadUrl;
		// A copied item always starts as a new queue entry: category 0, zero bytes, the Queue
		// state, and the current time as its ticks.
		resetState();
	}

	private String getDownloadDir() {
		// Falls back to the fixed /sdcard path when external storage is not mounted. For a host
		// package p the result is <root>/com.nd.promot/p/pkg_cache/, and the trailing slash lets
		// getFileName be appended directly.
		StringBuilder sd = new StringBuilder(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? Environment
				.getExternalStorageDirectory().getAbsolutePath() : "/sdcard");
		String pkg = AppContext.context.getPackageName();

		sd.append("/com.nd.promot").append('/').append(pkg).append("/pkg_cache").append('/');
		return sd.toString();
	}

	private String ensureDownloadDir() {
		String dir = getDownloadDir();

		File path = new File(dir);
		try {
			if (!path.exists()) {
				// The boolean result of mkdirs is ignored, so the directory may still be missing
				// when the path is returned.
				path.mkdirs();
			}
		} catch (Exception exp) {
			exp.printStackTrace();
		}

		return dir;
	}

	private void resetState() {
		this.downloadCategory = 0;
		this.downloadTicks = System.currentTimeMillis();
		this.downloadedBytes = 0;
		this.state = GameDownloadState.Queue;
	}

	private ContentValues toContentValues() {
		ContentValues cv = new ContentValues();
		cv.put(DownloadGameContract.APP_ID, this.appId);
		cv.put(DownloadGameContract.ICON_URL, this.iconUrl);
		cv.put(DownloadGameContract.GAME_NAME, this.gameName);
		cv.put(DownloadGameContract.DETAIL_URL, this.detailUrl);
		cv.put(DownloadGameContract.PKG_IDENTIFIER, this.pkgIdentifier);
		cv.put(DownloadGameContract.VERSION_NAME, this.versionName);
		cv.put(DownloadGameContract.VERSION_CODE, this.versionCode);
		cv.put(DownloadGameContract.PKG_SIZE_BYTES, this.pkgSizeBytes);
		cv.put(DownloadGameContract.PKG_SIZE_DISPLAY, this.pkgSizeDisplay);
		cv.put(DownloadGameContract.DOWNLOAD_URL, this.downloadUrl);
		cv.put(DownloadGameContract.KEPT_DOWNLOAD_CATEGORY, this.downloadCategory);
		cv.put(DownloadGameContract.DOWNLOAD_TICKS, this.downloadTicks);
		cv.put(DownloadGameContract.DOWNLOAD_NOTIFY, this.notifyFlag);
		cv.put(DownloadGameContract.DOWNLOAD_PACKAGE_URI, this.packageUri);
		// When resolvedUrl is null this column is left out, so the inserted row stores null for
		// download_real_url.
		if (this.resolvedUrl != null) {
			cv.put(DownloadGameContract.DOWNLOAD_REAL_URL, this.resolvedUrl);
		}
		return cv;
	}

	/**
	 * 在数据库中把下载类别标记为已完成.
	 */
	final void markDownloadCategory() {
		ContentValues cv = new ContentValues();
		cv.put(DownloadGameContract.KEPT_DOWNLOAD_CATEGORY, 1);

		// Only the database row changes here; the in-memory downloadCategory field keeps its
		// current value.
		GameDatabase.updateDownload(cv, this.pkgIdentifier, this.versionCode);
	}

	public void start(Context context) {
		this.context = context;
		// Calls made while the item is downloading or after it has finished return at once, so a
		// running or finished item does not get a second downloader.
		if (state == GameDownloadState.Go || state == GameDownloadState.Finish) {
			// 正在下载或下载完成
			return;
		}

		if (downloader != null) {
			// A leftover downloader from a paused or failed attempt is cancelled before a new one
			// is created.
			downloader.cancel(true);
			downloader = null;
		}

		String path = ensureDownloadDir();
		// The resolved address takes precedence; the server link is used only when resolvedUrl is
		// null.
		String downloadUrl = this.resolvedUrl != null ? this.resolvedUrl : this.downloadUrl;

		String finalDownloadUrl = downloadUrl;

		this.state = GameDownloadState.Go;
		downloader = new FileDownloader();
		downloader.setup(finalDownloadUrl, path + this.getFileName(), pkgSizeBytes, callback);
		downloader.start();
		return;
	}

	/**
	 * 获取目标路径.
	 * 
	 * @return 返回文件路径
	 */
	public String getTargetPath() {
		// Returns the same path that start writes to, but without creating the directory.
		return getDownloadDir() + this.getFileName();
	}

	// 删除文件
	private void deleteFile(Context context) {
		try {
			File file_install = new File(getTargetPath());
			if (file_install.exists()) {
				file_install.delete();
			}
		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}

	public void remove(Context context, boolean deleteDownloadedFile) {
		// The row is deleted first. The file is then removed when the caller asks for it, and
		// otherwise it is still removed whenever Wi-Fi is connected.
		GameDatabase.deleteDownload(this.pkgIdentifier, this.versionCode);

		if (deleteDownloadedFile) {
			deleteFile(context);
		} else {
			boolean wifi = NetworkUtil.isWifiConnected(context);
			if (wifi) {
				deleteFile(context);
			}
		}
	}

	/**
	 * 保存到磁盘.
	 */
	public void saveToDatabase(Context context) {
		GameDatabase.insertDownload(toContentValues());
	}

	// 标注已经通知过
	public void markNotified(Context context) {
		ContentValues cv = new ContentValues();
		this.notifyFlag = 1;
		cv.put(DownloadGameContract.DOWNLOAD_NOTIFY, this.notifyFlag);
		GameDatabase.updateDownload(cv, this.pkgIdentifier, this.versionCode);
	}

	/**
	 * 暂停下载.
	 */
	public void pause() {
		if (state != GameDownloadState.Go && state != GameDownloadState.Queue) {
			// 已暂停或完成(失败)
			return;
		}

		stopDownloader();

		// Only unfinished items become Pause. Their listeners then receive state 3842 with the
		// current percentage.
		if (state == GameDownloadState.Finish || this.downloadCategory == 1) {
			// 完成了
		} else {
			// 记录暂停状态
			this.state = GameDownloadState.Pause;
			// A size of zero or less falls back to Integer.MAX_VALUE so the division cannot be by
			// zero. For example, 512 of 2048 bytes gives 25 percent.
			long total = pkgSizeBytes > 0 ? pkgSizeBytes : Integer.MAX_VALUE;
			notifyPercent(3842, (int) ((downloadedBytes * 100) / total), downloadedBytes,
					total);
		}
	}

	// 停止下载器
	public void stopDownloader() {
		if (downloader != null) {
			// The argument passed to cancel is true unless the state is Go.
			downloader.cancel(state != GameDownloadState.Go);
			downloader = null;
		}
	}

	final void notifyPercent(int state, int percent, long position, long length) {
		Logger.log("NdDownloadGameItem notifyPercent:" + String.valueOf(percent));
		if (listeners != null) {
			// Locks the list so that code synchronizing on the same list cannot change it during
			// the loop. Entries whose listener has been garbage-collected are skipped but not
			// removed.
			synchronized (listeners) {
				for (WeakReference<GameDownloadListener> l : listeners) {
					GameDownloadListener listener = l.get();
					if (listener != null) {
						Logger.log("NdDownloadGameItem notifyPercent listener");
						listener.onProgress(this, state, percent, position, length);
					}
				}
			}
		}
	}

	public void reportStateTo(GameDownloadListener listener) {
		// A completed item reports state 1 with 100 percent, using the package size as both the
		// position and the length.
		if (downloadCategory == 1 || state == GameDownloadState.Finish) {
			// 下载完成了
			listener.onProgress(this, 1, 100, pkgSizeBytes, pkgSizeBytes);
		} else {
			// 3841 is the code for any other state, such as Go, while Queue, Pause and Fail map to
			// 3844, 3842 and 3848.
			int state = 3841;
			if (this.state == GameDownloadState.Queue) {
				state = 3844;
			} else if (this.state == GameDownloadState.Pause) {
				state = 3842;
			} else if (this.state == GameDownloadState.Fail) {
				state = 3848;
			}

			long totalSize = pkgSizeBytes > 0 ? pkgSizeBytes : Integer.MAX_VALUE;
			int percent = (int) ((downloadedBytes * 100) / totalSize);
			listener.onProgress(this, state, percent, downloadedBytes, totalSize);
		}
	}

	public void setListeners(ArrayList<WeakReference<GameDownloadListener>> listeners) {
		// The previous list is emptied before it is replaced, so any other holder of that same
		// list also loses its entries.
		if (this.listeners != null) {
			this.listeners.clear();
			this.listeners = null;
		}
		this.listeners = listeners;
	}

	// 报告下载
	public void reportDownload() {
		// Uses the context saved by the most recent start call, which is null if start has never
		// been called.
		RequestFactory.requestUserAction(context, appId, gameName, ServiceConfig.ticket, packageUri,
				new NoOpDownloadCallback(this));
		// Also counts analytics event 1003, passing the appid as a string.
		NdAnalytics.onAccumulatedEvent(context, 1003, String.valueOf(appId));
	}
}
