package com.ralrazo.UI1.huangli;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralrazo.CommData.DateInfo;

import java.util.ArrayList;

/**
 * Receives the tasks of the day a page asked for (message 1021) and fills them in while the page
 * still shows that day.
 */
class TaskListMessageHandler extends Handler {
    final HuangLiInfoView view;
    final DateInfo date;

    TaskListMessageHandler(HuangLiInfoView view, DateInfo date) {
        super(Looper.getMainLooper());
        this.view = view;
        this.date = date;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.arg1 == 1021 && TodayTracker.isSameDay(date, view.date)) {
            view.fillTasks(date, (ArrayList) msg.getData().getSerializable("tasks"));
        }
    }
}
