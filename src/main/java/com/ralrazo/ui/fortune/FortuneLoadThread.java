/*
 * Loads one fortune in the background and reports to the screen's handler by message code. Message
 * 100 is queued with a 200 ms delay and removed when loading ends, so the progress dialog shows
 * only for loads longer than that; 200 then closes it. The result goes into owner.streamInfo
 * before 401 (found) or 300 (nothing) is sent with the mode in arg1. A final 501 carries the ad
 * info for that mode.
 */
package com.ralrazo.ui.fortune;

import android.os.Message;
import android.text.TextUtils;

import com.ralrazo.CommData.DateInfo;
import com.ralrazo.CommData.fortune.FortuneStreamInfo;
import com.ralrazo.UI1.huangli.UICalendarHuLiInfoAty;
import com.ralrazo.dialog.LoginManager;
import com.nd.calendar.almanac2.CalendarUtils;
import com.nd.calendar.core.ConfigHelper;

import java.util.Date;

/**
 * Data loading thread for fortune main page.
 */
class FortuneLoadThread extends Thread {
	/**
	 * 0 today, 1 tomorrow, 2 month, 3 year; any other value fetches nothing and ends in message
	 * 300.
	 */
	private final int mode;
	final UIFortuneMainAty owner;

	FortuneLoadThread(UIFortuneMainAty aty, int mode) {
		this.owner = aty;
		this.mode = mode;
	}

	@Override
	public void run() {
		boolean resultSent = false;
		try {
			owner.handler.sendEmptyMessageDelayed(100, 200L);
			FortuneStreamInfo streamInfo = null;
			Date calendarDate = owner.fortuneManager.fetchServerDate();
			// A null server date also skips the fetch and ends in message 300.
			if (calendarDate != null) {
				switch (mode) {
					case 0:
						streamInfo = owner.fortuneManager.getTodayFortune(owner.peopleInfo, calendarDate);
						break;
					case 1:
						ConfigHelper c = ConfigHelper.getInstance(owner);
						String shareDate = c.getStringOrDefault("last_share_date", null);
						if (!TextUtils.isEmpty(shareDate) && shareDate.equals(CalendarUtils.getTodayString())) {
						}
						LoginManager.getInstance(owner.context);
						streamInfo = owner.fortuneManager.getTomorrowFortune(owner.peopleInfo, calendarDate);
						UICalendarHuLiInfoAty.setReloadPending(true);
						break;
					case 2:
						streamInfo = owner.fortuneManager.getMonthFortune(owner.peopleInfo, calendarDate);
						break;
					case 3:
						streamInfo = owner.fortuneManager.getYearFortune(owner.peopleInfo, calendarDate);
						break;
				}
			}
			owner.handler.removeMessages(100);
			owner.handler.sendEmptyMessage(200);
			if (streamInfo == null) {
				owner.streamInfo = null;
				owner.handler.sendMessage(owner.handler.obtainMessage(300, mode, 0));
			} else {
				owner.streamInfo = streamInfo;
				// Without a date in the fetched stream, the server date fills it in, so the
				// handler always gets one with 401.
				if (owner.streamInfo.dateInfo == null) {
					owner.streamInfo.dateInfo = new DateInfo(calendarDate);
				}
				owner.handler.sendMessage(owner.handler.obtainMessage(401, mode, 0));
			}
			// Set before building the ad message, so a failure in getAdInfo does not send a second
			// result.
			resultSent = true;
			Message msg = owner.handler.obtainMessage(501, mode, 0);
			msg.obj = owner.getAdInfo(mode);
			owner.handler.sendMessage(msg);
		} catch (Exception e) {
			// A failure is logged. If it comes before the result, the dialog is closed and message
			// 300 is sent; no ad message is sent after it.
			e.printStackTrace();
			if (!resultSent) {
				owner.handler.removeMessages(100);
				owner.handler.sendEmptyMessage(200);
				owner.streamInfo = null;
				owner.handler.sendMessage(owner.handler.obtainMessage(300, mode, 0));
			}
		}
	}
}
