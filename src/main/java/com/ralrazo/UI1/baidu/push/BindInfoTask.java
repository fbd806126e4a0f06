/*
 * Stores the push channel id and user id through the weather background manager's alarm data
 * source on a background thread. It then hands the Boolean result to onResult on the UI thread,
 * which does nothing unless a subclass overrides it.
 */
package com.ralrazo.UI1.baidu.push;

import android.os.AsyncTask;

import com.ralrazo.Control.WeatherBackgroundManager;

/**
 * 保存绑定信息
 */
public class BindInfoTask extends AsyncTask {

    final MyPushMessageReceiver receiver;

    public BindInfoTask(final MyPushMessageReceiver receiver) {
        this.receiver = receiver;
    }

    /**
     * Expects params[0] to be the channel id and params[1] the user id; fewer than two entries
     * throws. receiver.context must already be set, which onBind does before it executes this
     * task.
     */
    protected Boolean checkBind(String... params) {
        String channelId = params[0];
        String userId = params[1];

        WeatherBackgroundManager weatherBackgroundManager = WeatherBackgroundManager.getInstance(receiver.context);
        return weatherBackgroundManager.getAlarmDataSource().saveBindInfo(channelId, userId);
    }

    protected void onResult(Boolean success) {
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The cast succeeds because onBind passes a String[], which the varargs execute call takes
        // as the params array itself.
        return this.checkBind((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.onResult((Boolean) result);
    }
}
