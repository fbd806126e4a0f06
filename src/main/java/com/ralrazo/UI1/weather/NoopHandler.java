/*
 * Handler that accepts any message and does nothing with it; the stored activity reference is
 * never read.
 */
package com.ralrazo.UI1.weather;

import android.os.Handler;
import android.os.Message;

class NoopHandler extends Handler {

    final UIWeatherHomeAty home;

    NoopHandler(UIWeatherHomeAty uin) {
        super();
        home = uin;
    }

    @Override
    public void handleMessage(final Message msg) {
    }
}
