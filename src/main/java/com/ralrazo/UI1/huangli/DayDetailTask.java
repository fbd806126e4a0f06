/*
 * Loads everything shown for one selected day on a worker thread and sends it in three messages,
 * in this order. First come the day's tasks (1021, through loadTasksSync), then the zodiac sign
 * and almanac entries (102), then whether to show the share entry (103). It holds the owner's
 * dayLock, which DayTasksTask also uses, so single-day loads never overlap.
 */
package com.ralrazo.UI1.huangli;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ralrazo.CommData.DateInfo;
import com.ralrazo.CommData.YjcInfo;
import com.nd.calendar.request.NetworkUtil;

import java.util.Date;

class DayDetailTask implements Runnable {
	private final DateInfo date;
	private final Handler handler;
	final TodayTracker owner;

	DayDetailTask(TodayTracker owner, DateInfo date, Handler handler) {
		this.owner = owner;
		this.date = date;
		this.handler = handler;
	}

	@Override
	public void run() {
		synchronized (owner.dayLock) {
              owner.loadTasksSync(this.date, this.handler);
              owner.shengXiao = owner.getShenXiao(this.date);
              YjcInfo yjc = new YjcInfo();
              // If the almanac lookup throws, the error is logged and the 102 message is still
              // sent, carrying an empty YjcInfo.
              try {
                    owner.activity.controller.getCalendarApi().getDayAlmanac(this.date, yjc);
              } catch (Exception e) {
                    owner.activity.debugLogger.log(" GetCYJResult error ");
              }
              Message msg = new Message();
              msg.arg1 = 102;
              Bundle data = new Bundle();
              data.putSerializable("date", this.date);
              data.putString("sx", owner.shengXiao);
              data.putSerializable("yjc", yjc);
              msg.setData(data);
              handler.sendMessage(msg);
              
              // If anything below throws, dayDiff stays -1 and the share entry stays hidden.
              int dayDiff = -1;
              boolean isShowShare = false;
              try {
                    Date serverDate = null;
                    // The server's date is used when the network is available. Without a network,
                    // or when the server returns null, the device clock is used instead.
                    if (NetworkUtil.isNetworkAvailable(owner.activity)) {
                          serverDate = owner.fortuneManager.fetchServerDate();
                    }
                    if (serverDate == null) {
                          serverDate = new Date(System.currentTimeMillis());
                    }
                    dayDiff = owner.dayDiff(serverDate, this.date);
                    // Sharing is shown for the current day. For the next day it is shown only when
                    // shouldShowShare allows it (logged in, or already shared today). It is never
                    // shown for any other day.
                    if (dayDiff == 0) {
                          isShowShare = true;
                    } else if (dayDiff == 1) {
                          isShowShare = owner.shouldShowShare();
                    } else {
                          isShowShare = false;
                    }
              } catch (Exception e2) {
                    e2.printStackTrace();
                    isShowShare = false;
              }
              Message shareMsg = new Message();
              shareMsg.arg1 = 103;
              Bundle shareData = new Bundle();
              shareData.putSerializable("date", this.date);
              shareData.putInt("date_diff", dayDiff);
              shareData.putBoolean("is_show", isShowShare);
              shareMsg.setData(shareData);
              handler.sendMessage(shareMsg);
		}
	}
}
