/*
 * Keeps a round animation going: each message restarts the animation view and queues what 0 on
 * home.refreshHandler after 3000 ms. Once the view is absent from the layout, nothing is restarted
 * or queued.
 */
package com.ralrazo.UI1.weather;

import android.os.Handler;
import android.os.Message;

import com.ralrazo.R;
import com.ralrazo.scenelib.customeview.RoundAnimationView;

class HomeHandler extends Handler {

    final UIWeatherHomeAty home;

    HomeHandler(UIWeatherHomeAty uin) {
        super();
        home = uin;
    }

    @Override
    public void handleMessage(final Message msg) {

        if(home.findViewById(R.id.roundAnimationView1) != null){
            ((RoundAnimationView)home.findViewById(R.id.roundAnimationView1)).startRoundAnimation();
            home.refreshHandler.sendEmptyMessageDelayed(0, 3000);
        }

    }
}
