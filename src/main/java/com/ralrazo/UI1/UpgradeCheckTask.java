/*
 * Runnable that fetches upgrade info for this app's id and the device's cuid, and on success posts
 * the result to the handler. The message has what 0, the filled UpgradeInfo as obj, and a Bundle
 * holding an AssistantInfo that CalendarHelper prepares. When the fetch returns false nothing is
 * sent, so the handler hears only about successes.
 */
package com.ralrazo.UI1;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ralrazo.CommData.ComDataDef;
import com.ralrazo.CommData.UpgradeInfo;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.UI1.baidu.assistant.a.AssistantInfo;
import com.ralrazo.analytics.CalendarAnalytics;

/**
 * 升级检查任务
 */
class UpgradeCheckTask implements Runnable {

    private final Context context;
    private final Handler handler;

    UpgradeCheckTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void run() {
        String cuid = CalendarAnalytics.getCuid(context);
        WeatherBackgroundManager weatherBackgroundManager = WeatherBackgroundManager.getInstance(context);
        UpgradeInfo upgradeInfo = new UpgradeInfo();
        
        // fetchUpgradeInfo fills the passed UpgradeInfo in place. Its boolean result decides
        // whether that object is sent at all.
        boolean getFlag = weatherBackgroundManager
                .getAlarmDataSource()
                .fetchUpgradeInfo(
                        ComDataDef.CalendarData.GET_APPID(), cuid,
                        upgradeInfo);
        
        if (getFlag) {
            AssistantInfo updateInfoForBaiduAssistant = new AssistantInfo();
            CalendarHelper.canFetchBaiduUpdate(context, updateInfoForBaiduAssistant);
            
            Bundle data = new Bundle();
            data.putSerializable("updateInfoForBaiduAssistant", updateInfoForBaiduAssistant);
            
            // Sending through the handler delivers the result on the handler's looper thread, with
            // the Bundle attached under the key the receiver must read.
            Message msg = handler.obtainMessage(0, upgradeInfo);
            msg.setData(data);
            handler.sendMessage(msg);
        }
    }
}
