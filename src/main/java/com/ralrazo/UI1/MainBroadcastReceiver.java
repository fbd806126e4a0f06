/*
 * Forwards broadcasts to the main activity by action string: a flush action reloads its config
 * helper, a load-end action shows the tip flag, and five other action names pass the intent on to
 * the matching show method. When system dialogs close, the HuangLi and string caches are cleared.
 */
package com.ralrazo.UI1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ralrazo.UI1.cache.StringCache;
import com.ralrazo.UI1.huangli.cache.HuangLiCache;

/**
 * Receives broadcasts for the main activity.
 */
class MainBroadcastReceiver extends BroadcastReceiver {
    final UIMainActivity activity;

    MainBroadcastReceiver(UIMainActivity ma) {
        activity = ma;
    }

    @Override
    public void onReceive(Context arg0, Intent intent) {
        // A broadcast with no action is ignored; otherwise only the first matching branch in the
        // chain acts.
        String action = intent.getAction();
        if (action != null) {
            // Every action is logged at error level before it is dispatched.
            Log.e("SSS", "changedbg" + action.toString());
            if (action.equals("nd.calendar.share.flush")) {
                activity.mConfigHelper.reload();
            } else if (action.equals("nd.calendar.app.loadend")) {
                activity.showTipFlag();
            } else if (action != null && action.equals("com.ralrazo.UI1.UIMainActivity.MyBroadcastReceiver.nocity")) {
                activity.showNoCityTheme(intent);
            } else if (action != null && action.equals("com.ralrazo.UI1.UIMainActivity.MyBroadcastReceiver.show.dynamic")) {
                activity.showDynamic(intent);
            } else if (action != null && action.equals("com.ralrazo.UI1.UIMainActivity.MyBroadcastReceiver.show.dynamic.and.bitmap")) {
                activity.showAll(intent);
            } else if (action != null && action.equals("com.ralrazo.UI1.UIMainActivity.MyBroadcastReceiver.show.server.bitmap")) {
                activity.showServerBitmap(intent);
            } else if (action != null && action.equals("com.ralrazo.UI1.UIMainActivity.MyBroadcastReceiver.show.local.bitmap")) {
                activity.showLocalBitmap(intent);
            } else if (action != null && action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                HuangLiCache.getInstance().clearCache();
                StringCache.getInstance().clear();
            }
        }
    }

}
