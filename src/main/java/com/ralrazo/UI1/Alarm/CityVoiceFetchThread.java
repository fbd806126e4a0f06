/*
 * Fetches the city-voice task list on a background thread and reports the result through the given
 * ItemListener. The request gets the host's parameters and is prepared before its string form is
 * sent. On success the JSON reply replaces host.pendingTasks and onItemSelected receives
 * host.currentAlarm. On failure or error onItemRemoved receives it, and any other state triggers
 * no callback.
 */
package com.ralrazo.UI1.Alarm;

import com.nd.calendar.request.RequestUrl;
import com.nd.calendar.request.NetworkUtil;

class CityVoiceFetchThread extends Thread {
    ItemListener callback;
    final AlarmCityVoiceUpdater host;

    public CityVoiceFetchThread(AlarmCityVoiceUpdater host, ItemListener callback) {
        this.host = host;
        this.callback = callback;
    }

    @Override
    public void run() {
        super.run();
        NetworkUtil networkUtil = new NetworkUtil(this.host.context);
        RequestUrl request = new RequestUrl("http://api.weather.example/voice?act=203");
        this.host.fillRequestParams(request);
        NetworkUtil.prepare(request);
        String url = request.toString();
        StringBuffer response = new StringBuffer();
        int state = networkUtil.request(url, response);
        if(state == NetworkUtil.RESULT_SUCCESS) {
            // pendingTasks is replaced before the callback runs, so the listener already sees the
            // new list.
            this.host.pendingTasks = new AlarmFileList();
            this.host.pendingTasks.SetJsonString(response.toString());
            this.callback.onItemSelected(this.host.currentAlarm);
        } else if(state == NetworkUtil.RESULT_FAILED || state == NetworkUtil.RESULT_ERROR) {
            this.callback.onItemRemoved(this.host.currentAlarm);
        }

    }
}
