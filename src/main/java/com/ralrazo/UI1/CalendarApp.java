/*
 * Sets up the app when its process starts: onCreate reads settings from a stored JSON text,
 * initializes environment, client and device info, starts background tasks, the image loader,
 * scene recommendation and two SDKs, then starts a service that uploads recorded crash data. The
 * static instance and appContext fields expose the application to other code.
 */
package com.ralrazo.UI1;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;

import com.baidu.batsdk.BatSDK;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nd.crashcollection.lib.UploadCrashInfoService;
import com.baidu.ufosdk.UfoSDK;
import com.ralrazo.CommData.ComDataDef;
import com.ralrazo.common.ClientInfo;
import com.ralrazo.loading.BackgroundTaskManager;
import com.ralrazo.scenelib.manager.SceneManager;
import com.nd.calendar.core.DeviceInfo;
import com.nd.calendar.core.EnvironmentInfo;
import com.nd.calendar.util.FileHelper;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;

import org.json.JSONObject;

/**  
 * 项目名称：AndroidCalendar   
 * 类名称：CalendarApp   
 * 类描述： 程序入口，做一些初始化工作
 */

public class CalendarApp extends Application {

	private static CalendarApp instance;

	/** 
	 * 方法描述：初始化日历相关操作
	 */
	private void initNdCalendar() {
		DeviceInfo.init(CalendarApp.this);
	}

	// 初始化ImageLoader
	public static void initImageLoader(Context context) {
		File cacheDir = getImageCacheDir(context);
		// 缓存大小，单位MB
		int cacheSize = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED) ? 50 : 5;
		// mkdir creates only the last folder level and its result is ignored; a failure surfaces
		// when the disk cache is built below.
		if (!cacheDir.exists()) {
			cacheDir.mkdir();
		}
		DiskCache diskCache;
		try {
			// The limit is in bytes: with mounted media 50 * 1024 * 1024 = 52,428,800, otherwise 5
			// * 1024 * 1024 = 5,242,880.
			diskCache = new LruDiskCache(cacheDir, new Md5FileNameGenerator(), cacheSize * 1024 * 1024);
		} catch (IOException e) {
			// the folder cannot hold a size-limited journal: cache without a limit
			diskCache = new UnlimitedDiskCache(cacheDir, null, new Md5FileNameGenerator());
		}
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPoolSize(3)
				.denyCacheImageMultipleSizesInMemory()
				.diskCache(diskCache)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}

	/** 
	 * 方法描述：获取ImageLoader缓存目录 
	 */
	@SuppressLint("NewApi")
	public static File getImageCacheDir(Context ctx) {
		boolean hasSDCard = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		File cacheDirFile;
		if (hasSDCard) {
			// Mounted storage on API level 8 or higher uses the app's external cache folder, older
			// versions a folder at the storage root; without mounted storage the internal cache
			// folder is used.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
				cacheDirFile = new File(ctx.getExternalCacheDir(), "imageCache");
			else
				cacheDirFile = new File(Environment.getExternalStorageDirectory(), "91Calendar");
			
		} else
			cacheDirFile = new File(ctx.getCacheDir(), "imageCache");
		return cacheDirFile;
	}

	/** 
	 * 方法描述：第三方 模块的功能
	 */
	private void initSceneLib() {
		// 启动场景推荐
		SceneManager.getInstance(CalendarApp.this).start(CalendarApp.this);
	}
			
	private void loadAppDefine(Context ctx)
	{
		try
		{
			// APPID is read as a string and then converted, so a non-numeric value throws before
			// CHANNEL and SHOW_BANNER_AD are applied; a missing SHOW_BANNER_AD keeps the current
			// setting, and any error is only printed.
			String text=FileHelper.readText(ctx, "appdefine");
			
			JSONObject json=new JSONObject(text);
			ComDataDef.CalendarData.SET_APPID(Integer.valueOf(json.getString("APPID")));
			ComDataDef.CalendarData.setChannel(json.getString("CHANNEL"));

			// 是否显示广告条
			if (json.has("SHOW_BANNER_AD")) {
				ComDataDef.CalendarData.setShowBannerAd(json
						.getBoolean("SHOW_BANNER_AD"));
			}

		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	public static Context appContext;
	
	@Override
	public void onCreate() {
		super.onCreate();
		// An exception here skips the rest of this block, including the encoded client info, but
		// startup continues.
		try {
			loadAppDefine(this);
			ComDataDef.CalendarData.GET_APPID();
			
			EnvironmentInfo.init(this);
			ClientInfo.init(this);
			EnvironmentInfo.encodedClientInfo=URLEncoder.encode(ClientInfo.getClientInfo(this));
		} catch (Exception ex) {
			// 初始化失败时忽略，继续启动
		}
		appContext=getApplicationContext();
		initNdCalendar();
		
		// 委托后台操作
		BackgroundTaskManager.start(this);

		initImageLoader(getApplicationContext());

		initSceneLib();

		// Keeps the first Application object seen in this process; a later onCreate never replaces
		// it.
		if (instance == null) {
			instance = CalendarApp.this;
		}

		//BatSDK接入
		BatSDK.init(this, "YOUR_BATSDK_APP_KEY");

		//bug反馈
		UfoSDK.init(this.getApplicationContext());

		// 上传已记录的崩溃信息
		startService(new Intent(this, UploadCrashInfoService.class));
	}
}
