/*
 * Gathers, on a worker thread, the data for a screen's range of dates and sends it in one message.
 * It copies the holiday-label preferences into the owner, then collects holidays, lunar labels and
 * task counts from the first to the last date in the list. The owner's first load also starts a
 * separate holiday download. Holding the owner's taskLock keeps it from running at the same time
 * as TaskRangeLoadTask.
 */
package com.ralrazo.UI1.huangli;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ralrazo.CommData.DateInfo;
import com.ralrazo.CommData.HolidayInfo;
import com.ralrazo.UI1.huangli.data.LunarDateInfo;
import com.ralrazo.dialog.TaskManager;
import com.nd.todo.task.entity.TaskCounts;

import java.util.ArrayList;

class DateRangeLoadTask implements Runnable {
	private final ArrayList dates;
	private final DateInfo date;
	private final Handler handler;
	final TodayTracker owner;

	DateRangeLoadTask(TodayTracker owner, ArrayList dates, DateInfo date, Handler handler) {
		this.owner = owner;
		this.dates = dates;
		this.date = date;
		this.handler = handler;
	}

	@Override
	public void run() {
		synchronized (owner.taskLock) {
              // The festival preferences must be copied into the owner before fillLunarList,
              // because getLunarInfo reads them to choose each day's label.
              owner.jieriSingle = owner.prefs.getInt("jieriSingle", 0);
              owner.preferSolarTerm = owner.prefs.getBoolean("jieriYouXianJQ", true);
              owner.preferLunar = owner.prefs.getBoolean("jieriYouXianNL", true);
              owner.preferGregorian = owner.prefs.getBoolean("jieriYouXianXL", true);
              // dates must not be empty. Only its first and last entries are used, as the two ends
              // of the holiday and task queries.
              DateInfo first = (DateInfo) dates.get(0);
              DateInfo last = (DateInfo) dates.get(dates.size() - 1);

              ArrayList<HolidayInfo> holidays;
              // Only the first run starts a holiday download. Its result arrives later as a
              // separate 1012 message, so the holidays read below are whatever is stored at this
              // moment.
              if (owner.firstLoad) {
                    owner.firstLoad = false;
                    owner.downloadHolidaysAsync(first, last, this.date, this.handler);
              } else {
                    ArrayList<HolidayInfo> temp = new ArrayList<HolidayInfo>();
                    owner.fillHolidays(first, last, temp);
              }
              holidays = new ArrayList<HolidayInfo>();
              owner.fillHolidays(first, last, holidays);
              
              ArrayList<LunarDateInfo> lunarList = new ArrayList<LunarDateInfo>();
              owner.fillLunarList(dates, lunarList);
              ArrayList<TaskCounts> taskCounts = new ArrayList<TaskCounts>();
              TaskManager.getInstance().loadItemsInRange(owner.activity, first, last, taskCounts);
              // All results go out in one message with arg1 106, under the keys holidays, tasks,
              // nl_datas and date.
              Message msg = new Message();
              msg.arg1 = 106;
              Bundle data = new Bundle();
              data.putSerializable("holidays", holidays);
              data.putSerializable("tasks", taskCounts);
              data.putSerializable("nl_datas", lunarList);
              data.putSerializable("date", this.date);
              msg.setData(data);
              handler.sendMessage(msg);
		}
	}
}
