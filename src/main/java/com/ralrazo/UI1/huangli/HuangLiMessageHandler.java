package com.ralrazo.UI1.huangli;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralrazo.CommData.DateInfo;
import com.ralrazo.CommData.YjcInfo;

import java.util.ArrayList;

/**
 * Receives a day page's loads (DayDetailTask) on the main thread, by msg.arg1: 102 the day's
 * almanac, 1021 its tasks, 103 whether the fortune entry is shown. A result for a date the page no
 * longer shows (the page was reused) is dropped.
 */
class HuangLiMessageHandler extends Handler {
    final HuangLiInfoView view;

    HuangLiMessageHandler(HuangLiInfoView view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle data = msg.getData();
        DateInfo date = (DateInfo) data.getSerializable("date");
        if (!TodayTracker.isSameDay(date, view.date)) {
            return;
        }
        switch (msg.arg1) {
            case 102:
                view.fillHuangLi(date, (YjcInfo) data.getSerializable("yjc"), data.getString("sx"));
                break;
            case 1021:
                view.fillTasks(date, (ArrayList) data.getSerializable("tasks"));
                break;
            case 103:
                view.updateFortune(data.getBoolean("is_show"), data.getInt("date_diff"));
                break;
        }
    }
}
