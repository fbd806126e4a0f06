/*
 * Runs the host's city-voice download on a background thread, holding host.downloading true while
 * downloadCityVoice works on the host's current task and alarm with an adapter around this thread.
 */
package com.ralrazo.UI1.Alarm;

import android.content.Context;

class CityVoiceDownloadThread extends Thread {
    final AlarmCityVoiceUpdater host;

    CityVoiceDownloadThread(AlarmCityVoiceUpdater host) {
        this.host = host;
    }

    @Override
    public void run() {
        super.run();
        this.host.downloading = true;
        ItemListenerAdapter listener = new ItemListenerAdapter(this);
        Context context = this.host.context;
        this.host.downloader.downloadCityVoice(context, this.host.currentTask, this.host.currentAlarm, listener);
        this.host.downloading = false;
    }
}
