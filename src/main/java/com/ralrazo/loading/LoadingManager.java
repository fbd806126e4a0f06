/*
 * Process-wide singleton that queues background and logo image descriptions, downloads them into a
 * cache folder on the SD card and reads them back as bitmaps. checkDownload starts a chain of
 * BackgroundDownloadThreads, one per queued background, which BackgroundHandler advances. After
 * the last background, all logos are downloaded in one LogoDownloadThread. Cached file names are a
 * hash of the image URL plus .jpg, so the static decode methods only find a file given the same
 * URL that was downloaded. checkUpdate refreshes the stored logo and background lists and records
 * when it ran.
 */
package com.ralrazo.loading;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;

import com.ralrazo.CommData.BackgroudInfo;
import com.ralrazo.CommData.LogoInfo;
import com.ralrazo.Control.ManagerProvider;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.UI1.CalendarHelper;
import com.common.android.lib.util.hash.HashUtil;
import com.nd.calendar.almanac2.AppFolderUtils;
import com.nd.calendar.core.ConfigHelper;
import com.nd.calendar.request.NetworkUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

public class LoadingManager {

	Context context;
	/**
	 * Download queue shared with BackgroundDownloadThread and BackgroundHandler, whose head entry
	 * is the one being downloaded; Vector's methods are synchronized.
	 */
	Vector<BackgroudInfo> backgrounds;
	Vector<LogoInfo> logos;
	Handler handler;
	/**
	 * True while a background chain is running, so checkDownload does not start a second one.
	 */
	boolean downloading = false;
	private static LoadingManager instance;
	/**
	 * Passed to QuietDownloadTask.setSaveDir by both download threads, and joined to the SD card
	 * path when files are read back.
	 */
	static String loadingDir = ".exampleApp" + File.separator + "loading" + File.separator;
	
	/**
	 * Returns null when the folder is missing or cannot be listed; otherwise returns a possibly
	 * empty list of the files that CalendarHelper.isValidFile accepts.
	 */
	public static ArrayList<File> listCachedFiles() {
		ArrayList<File> files = null;
		File dir = new File(AppFolderUtils.getSdCardPath() + File.separator + loadingDir);
		if (dir.exists() && dir.isDirectory()) {
			File[] foundFiles = dir.listFiles();
			if (foundFiles != null) {
				files = new ArrayList<File>();
				for (int i = 0; i < foundFiles.length; i++) {
					if (CalendarHelper.isValidFile(foundFiles[i])) {
						files.add(foundFiles[i]);
					}
				}
			}
		}
		return files;
	}
	
	public static String backgroundFilePath(BackgroudInfo info) {
		return AppFolderUtils.getSdCardPath() + File.separator + loadingDir + File.separator + backgroundFileName(info);
	}
	
	public static String backgroundFileName(BackgroudInfo info) {
		String filename = HashUtil.hash(info.image);
		filename += ".jpg";
		return filename;
	}
	
	public static Bitmap decodeBackground(BackgroudInfo background) throws FileNotFoundException {
		String path = backgroundFilePath(background);
		return decodeFile(path);
	}
	
	/**
	 * The stream is closed even when decoding throws, and BitmapFactory returns null for data it
	 * cannot decode.
	 */
	private static Bitmap decodeFile(String path) throws FileNotFoundException {
		FileInputStream in = new FileInputStream(path);
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}
	
	/**
	 * A null or empty icon URL gives null without touching the disk; a missing file throws
	 * FileNotFoundException.
	 */
	public static Bitmap decodeLogo(LogoInfo logoInfo) throws FileNotFoundException {
		Bitmap ret = null;
		if (TextUtils.isEmpty(logoInfo.icon)) {
			ret = null;
		}
		else {			
			String path = AppFolderUtils.getSdCardPath() + File.separator + loadingDir + File.separator + HashUtil.hash(logoInfo.icon) + ".jpg";
			ret = decodeFile(path);
		}
		return ret;
	}

	/**
	 * The Handler binds to the calling thread's Looper, and constructing it on a thread without
	 * one throws.
	 */
	private LoadingManager(Context context) {
		this.context = context;

		handler = new BackgroundHandler(this);
	}

	/**
	 * Only the context from the first call is kept; contexts passed in later calls are ignored.
	 */
	public static LoadingManager getInstance(Context context) {
		if (instance == null)
			instance = new LoadingManager(context);
		return instance;
	}

	final void startLogoDownload() {
		LogoDownloadThread t = new LogoDownloadThread(this);
		t.start();
	}

	final void startBackgroundDownload() {
		// 开始下载
		BackgroundDownloadThread t = new BackgroundDownloadThread(this);
		t.start();
	}

	/**
	 * Returns the text after the last '/' of the stored loading_logo value, so "a/b/c.png" gives
	 * "c.png"; a value with no '/' is returned whole because lastIndexOf gives -1.
	 */
	public static String getLogoFileName(Context context)
	{
		ConfigHelper pref = ConfigHelper.getInstance(context);
		final String logoKey = "loading_logo";
		final String logoFileName = pref.getString(logoKey);
		return logoFileName.substring(logoFileName.lastIndexOf("/") + 1);
	}
	
	/**
	 * Appends without removing duplicates, so a background queued twice is downloaded twice.
	 */
	public void addBackgrounds(ArrayList<BackgroudInfo> infos) {
		if(backgrounds == null) {
			backgrounds = new Vector<BackgroudInfo>();
		}
		backgrounds.addAll(infos);
	}
	
	/**
	 * addBackgrounds must have run first, because the download thread reads the queue.
	 */
	public void checkDownload() {
		// 如果已经开始，就立刻返回
		if (downloading) {
			return;
		}
		downloading = true;
		startBackgroundDownload();
	}
	
	public void addLogos(ArrayList<LogoInfo> infos) {
		if (logos == null) {
			logos = new Vector<LogoInfo>();
		}
		logos.addAll(infos);
	}
	
	/**
	 * Returns false and changes nothing when no network is available. Otherwise it saves the lists
	 * that readLoadingInfo fills and stamps loading_check_date; nothing is queued or downloaded
	 * here.
	 */
	public boolean checkUpdate(Context context) {
		ConfigHelper pref = ConfigHelper.getInstance(context);
		// 检查网络
		if (!NetworkUtil.isNetworkAvailable(context)) {
			return false;
		}
		long now = System.currentTimeMillis();

		ArrayList<LogoInfo> logos = new ArrayList<LogoInfo>();
		ArrayList<BackgroudInfo> infos = new ArrayList<BackgroudInfo>();

		ManagerProvider provider = WeatherBackgroundManager.getInstance(context);
		provider.getAlarmDataSource().readLoadingInfo(logos, infos);

		provider.getAlarmStore().saveBackgrounds(infos);
		provider.getAlarmStore().saveLogos(logos);

		// 更新检查时间
		pref.putLong("loading_check_date", now);
		pref.commit();
		return true;
	}
}
