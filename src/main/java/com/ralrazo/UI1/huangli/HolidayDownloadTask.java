/*
 * Refreshes holidays on a worker thread. It syncs holidays through the holiday manager, reads
 * those between the two dates, and sends them with the reference date as arg1 1012. It is started
 * from DateRangeLoadTask on the owner's first load and takes no lock.
 */
package com.ralrazo.UI1.huangli;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ralrazo.CommData.DateInfo;
import com.ralrazo.CommData.HolidayInfo;
import com.ralrazo.Control.WeatherBackgroundManager;

import java.util.ArrayList;

class HolidayDownloadTask implements Runnable {
    private final DateInfo from;
    private final DateInfo to;
    private final DateInfo date;
    private final Handler handler;
    final TodayTracker owner;

    HolidayDownloadTask(TodayTracker owner, DateInfo start, DateInfo end, DateInfo date, Handler handler) {
        this.owner = owner;
        this.from = start;
        this.to = end;
        this.date = date;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            // If the sync or any later step throws, the error is logged and no message is sent.
            // The handler then keeps the holidays it got from the 106 message.
            WeatherBackgroundManager.getInstance(owner.activity).getHolidayManager().syncHolidays();
            ArrayList<HolidayInfo> holidays = new ArrayList<>();
            owner.fillHolidays(from, to, holidays);
            Message msg = new Message();
            msg.arg1 = 1012;
            Bundle data = new Bundle();
            data.putSerializable("date", date);
            data.putSerializable("holidays", holidays);
            msg.setData(data);
            handler.sendMessage(msg);
        } catch (Exception e) {
            owner.logger.log("download_holiday error ");
        }
    }
}
