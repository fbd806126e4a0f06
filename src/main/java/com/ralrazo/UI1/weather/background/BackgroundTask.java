/*
 * Wraps one background download job for a city. execute runs the download chosen by the type code
 * through the shared downloader, then posts the background info, the city code and the city's
 * clear and fuzzy image ids to replyHandler. The manager sets replyHandler and taskId before
 * queuing, and the worker thread calls execute.
 */
package com.ralrazo.UI1.weather.background;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ralrazo.CommData.CityWeatherInfo;
import com.ralrazo.UI1.weather.bean.WeatherEntity.WeatherBgInfo;

public class BackgroundTask {
   private Context context;

   private CityWeatherInfo cityInfo = null;
   public String cityCode = "";
   private WeatherBgInfo bgInfo;
   private int type;
   // 1 static, 2 dynamic, 3 both

   public static WeatherBackgroundDownloader downloader = WeatherBackgroundDownloader.getInstance();

   public Handler replyHandler;
   public int taskId;

   public BackgroundTask(Context context, CityWeatherInfo cityInfo, WeatherBgInfo info , int type) {
       this.context = context;

       this.cityInfo = cityInfo;
       this.cityCode = cityInfo.getCityCode();
       this.bgInfo = info;
       this.type = type;
   }

   /**
    * The reply is posted whatever the download returned, and also for a type outside 1 to 7; only
    * an exception thrown by the download skips it, because the worker thread catches that
    * exception above this call.
    */
   public void execute() {
       if(type == 1) {
           // 静态背景
           downloader.downloadStatic(context, bgInfo.bgImg);
       } else if(type == 2){
           // 动态背景
           downloader.downloadDynamic(context, bgInfo.ae);
       } else if(type == 3) {
           // 全部背景
           downloader.downloadBackground(context, bgInfo);
       } else if(type == 4) {
           downloader.downloadDynamicBackground(context, bgInfo.ae);
       } else if(type == 5) {
           downloader.downloadDynamicAll(context, bgInfo.ae);
       } else if(type == 6) {
           downloader.prefetchBackgroundAndDynamic(context, bgInfo);
       } else if(type == 7) {
           downloader.downloadBackgroundAndDynamic(context, bgInfo);
       }

       Message message = new Message();
       Bundle bundle = new Bundle();

       // These four keys are the ones the handler reads back.
       bundle.putSerializable("info", bgInfo);
       bundle.putString("cityCode", this.cityCode);
       bundle.putInt("clearId", this.cityInfo.getWeatherBkImg());
       bundle.putInt("fuzzyId", this.cityInfo.getHMWeatherBkImg());

       message.setData(bundle);
       replyHandler.sendMessage(message);
   }
}
