/*
 * Keeps the process-wide list of game downloads, keyed by package id and version code, and runs at
 * most two at a time. addDownload saves a new item, gives it a fresh listener list indexed by
 * CacheKey and starts it if a slot is free; scheduleDownloads starts queued items as slots open.
 * Listeners are held through weak references, so one that nothing else keeps may stop receiving
 * events. The downloads list and the per-key listener map each serve as their own lock.
 */
package com.nd.commplatform.promot_obf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GameDownloadManager {
	private static GameDownloadManager instance;
	private List<GameDownloadItem> downloads = new ArrayList<GameDownloadItem>();
	private ArrayList<WeakReference<DataChangeListener>> listeners = new ArrayList<WeakReference<DataChangeListener>>();
	private boolean running = false;
	/** 侦听器们. **/
	private HashMap<CacheKey, ArrayList<WeakReference<GameDownloadListener>>> listenersByKey = new HashMap<CacheKey, ArrayList<WeakReference<GameDownloadListener>>>();

	/**
	 * 获取实例.
	 * 
	 * @return 返回实例。
	 */
	public static GameDownloadManager getInstance() {
		if (instance == null) {
			instance = new GameDownloadManager();
		}
		return instance;
	}

	/**
	 * 查找下载项.
	 * 
	 * @param id
	 *            包标识
	 * @param version
	 *            版本号
	 * @return 返回下载项
	 */
	public GameDownloadItem findDownload(String id, int version) {
		synchronized (downloads) {
			for (GameDownloadItem item : downloads) {
				// A match needs both the same package id and the same version, so two versions of
				// one game are separate downloads.
				if (item.pkgIdentifier.equals(id) && item.versionCode == version) {
					return item;
				}
			}
		}
		return null;
	}

	/**
	 * 刷新下载队列
	 */
	public void refreshQueue(Context context) {
		scheduleDownloads(context);
	}

	/**
	 * 删除下载
	 * 
	 * @param context
	 * @param item
	 * @param deleteDownloadedFile
	 */
	private void removeDownload(Context context, GameDownloadItem item, boolean deleteDownloadedFile) {
		synchronized (downloads) {
			downloads.remove(item);
			// The listener list is taken out of the map before anyone is notified, so
			// registerListener refuses any listener that arrives later for this key.
			synchronized (listenersByKey) { // 管理key->listenerList索引
				ArrayList<WeakReference<GameDownloadListener>> list = listenersByKey.remove(new CacheKey(item.pkgIdentifier,
						item.versionCode));
				if (list != null) {
					synchronized (list) {
						for (WeakReference<GameDownloadListener> l : list) {
							GameDownloadListener listener = l.get();
							if (listener != null) {
								// Following the listener contract, a completed item (category 1)
								// reports state 2 and any other item reports 3856 (removed), with
								// zero progress.
								listener.onProgress(item, item.downloadCategory == 1 ? 2 : 3856, 0, 0, 0);
							}
						}
					}
				}
			}
			item.setListeners(null);
			item.remove(context, deleteDownloadedFile);
		}
	}

	// 安装apk
	private static void installApk(Context context, String path) {
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	/**
	 * 添加下载项到管理器.
	 * 
	 * @param context
	 *            上下文
	 * @param info
	 *            下载信息
	 * @return 添加成功返回true
	 */
	public boolean addDownload(Context context, GameDownloadInfo info) {
		GameDownloadItem item;
		String pkg = info.pkgIdentifier;
		int version = info.versionCode;
		synchronized (downloads) {
			item = null;
			for (GameDownloadItem item2 : downloads) {
				if (item2.pkgIdentifier.equals(pkg) && item2.versionCode == version) {
					item = item2;
					break;
				}
			}

			if (item != null) {
				return false;
			}

			item = new GameDownloadItem(info);

			downloads.add(item);

			// The check, the add and the save happen under one lock, so two concurrent calls for
			// the same key cannot both pass the check.
			item.saveToDatabase(context);
		}

		synchronized (listenersByKey) {
			ArrayList<WeakReference<GameDownloadListener>> list = new ArrayList<WeakReference<GameDownloadListener>>();
			item.setListeners(list);
			// Until the list is in the map, registerListener treats the key as unknown and reports
			// state 0 (not found).
			listenersByKey.put(new CacheKey(item.pkgIdentifier, item.versionCode), list);
		}

		startIfSlotAvailable(context, item);

		notifyDataChanged();

		return true;
	}

	/**
	 * 触发数据改变事件.
	 */
	private void notifyDataChanged() {
		synchronized (listeners) {
			for (WeakReference<DataChangeListener> l : listeners) {
				DataChangeListener listener = l.get();
				if (listener != null) {
					listener.onDataChanged();
				}
			}
		}
	}

	// 如果网络有效,标注通知
	private boolean markIfNetworkAvailable(Context context, GameDownloadItem item) {
		if (NetworkUtil.isNetworkAvailable(context)) {
			item.markNotified(context);
			return true;
		}
		return false;

	}

	// 有足够通道,则启动下载
	private void startIfSlotAvailable(Context context, GameDownloadItem item) {
		int count = 0;
		synchronized (downloads) {
			for (GameDownloadItem item2 : downloads) {
				// Counts items of category 0 in state Go, which are the downloads running now;
				// when two are running, the new item is not started here.
				if (item2.downloadCategory == 0 && item2.state == GameDownloadState.Go) {
					count++;
				}
			}
		}
		if (count < 2) {
			item.start(context);
		}
	}

	/**
	 * 根据包ID和版本号注册监听器. 多个监听器可使用相同的键注册。
	 * 
	 * @param pkg
	 *            包ID
	 * @param version
	 *            版本号
	 * @param listener
	 *            侦听器
	 * @return 注册成功返回true
	 */
	public boolean registerListener(String pkg, int version, GameDownloadListener listener) {
		ArrayList<WeakReference<GameDownloadListener>> list;
		synchronized (listenersByKey) {
			list = listenersByKey.get(new CacheKey(pkg, version));
			if (list == null) {
				// 未找到对应的下载项
				listener.onProgress(null, 0, 0, 0, 0);
				return false;
			}

			synchronized (list) {
				list.add(new WeakReference<GameDownloadListener>(listener));
			}
		}

		// The item is looked up again outside the map lock; if it was removed in between, the
		// listener stays registered but gets no state report.
		GameDownloadItem item = findDownload(pkg, version);
		if (item != null) {
			item.reportStateTo(listener);
		}

		return true;
	}

	/**
	 * 根据包ID和版本号解除一个指定的监听器.
	 * 
	 * @param pkg
	 *            包ID
	 * @param version
	 *            版本号
	 * @param listener
	 *            侦听器
	 */
	public void unregisterListener(String pkg, int version, GameDownloadListener listener) {
		synchronized (listenersByKey) {
			ArrayList<WeakReference<GameDownloadListener>> list = listenersByKey.get(new CacheKey(pkg, version));
			if (list != null) {
				synchronized (list) {
					for (int i = 0; i < list.size(); i++) {
						WeakReference<GameDownloadListener> ref = list.get(i);
						if (listener == ref.get()) {
							list.remove(i);
							break;
						}
					}
				}
			}
		}
	}

	/** 最大并发下载数 **/
	static final int MAX_CONCURRENT_DOWNLOADS = 2;

	/**
	 * 排队下载.
	 * 
	 * @param context
	 *            上下文
	 */
	private void scheduleDownloads(Context context) {
		synchronized (downloads) {
			int count = 0;
			for (GameDownloadItem item : downloads) {
				if (item.downloadCategory == 0 && item.state == GameDownloadState.Go) {
					count++;
				}
			}
			// The free slots are the limit minus the running downloads; e.g. one running leaves
			// one slot, so only the first Queue item in list order starts.
			count = MAX_CONCURRENT_DOWNLOADS - count;
			if (count > 0) {
				for (GameDownloadItem item : downloads) {
					if (item.downloadCategory != 0) {
						continue;
					}
					if (item.state == GameDownloadState.Queue) {
						item.start(context);
						count--;
						if (count <= 0) {
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * 重新恢复下载.
	 * 
	 * @param context
	 * @param item
	 */
	public void resumeDownload(Context context, GameDownloadItem item) {
		scheduleDownloads(context);
		notifyDataChanged();
		// The item is marked, and installCompleted is tried, only when a network is available;
		// otherwise only the queue is rescheduled.
		if (markIfNetworkAvailable(context, item)) {
			installCompleted(context, item);
		}
	}

	/**
	 * 安装已完成的下载.
	 * 
	 * @param context
	 * @param item
	 * @return 已开始安装返回true
	 */
	public boolean installCompleted(Context context, GameDownloadItem item) {
		boolean cancelDownload = false;
		// Category 1 items are installed whatever their state; other items only once they reach
		// state Finish.
		if (item.downloadCategory == 1 || item.state == GameDownloadState.Finish) {
			// 已完成下载,安装之
			try {
				if (new File(item.getTargetPath()).exists()) {
					item.markNotified(context);
					installApk(context, item.getTargetPath());
					cancelDownload = true;
				} else {
					FileNotFoundException fnfe = new FileNotFoundException();
					throw fnfe;
				}
			} catch (Exception e) {
				// A missing file, or any failure while starting the installer, makes
				// cancelDownload run for the item, which removes it only when its category is 1.
				cancelDownload(context, item);
				e.printStackTrace();
			}
		}
		return cancelDownload;
	}

	/**
	 * 取消下载.
	 */
	public boolean cancelDownload(Context context, GameDownloadItem item) {
		// 取消下载
		boolean r = false;
		// Only category 1 items are stopped, removed with their downloaded file deleted, and
		// announced to the data-change listeners.
		if (item.downloadCategory == 1) { // 是已完成的
			item.stopDownloader();
			removeDownload(context, item, true);
			notifyDataChanged();
		}

		return r;
	}

}
