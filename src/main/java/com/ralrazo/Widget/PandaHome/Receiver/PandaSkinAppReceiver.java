/*
 * Applies a skin sent by an external skin app. The intent must carry the apply action and a
 * "skinAppID" equal to ThemeConfig's id, plus a non-empty "skinPath". When all three hold, it
 * stores that path as the Panda skin, turns off theme-following and shows a short toast.
 */
package com.ralrazo.Widget.PandaHome.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ralrazo.Widget.WidgetUtils;
import com.nd.hilauncherdev.lib.theme.ThemeConfig;

public class PandaSkinAppReceiver
extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            if (intent.getAction().equals("nd.pandahome.external.request.skin.apply")) {
                String string = intent.getStringExtra("skinAppID");
                // An id that differs from ThemeConfig.getSkinAppId(), or is empty, ends handling,
                // so other apps' skins are not applied.
                if (!TextUtils.isEmpty((CharSequence)string) && string.equals(ThemeConfig.getSkinAppId())) {
                    string = intent.getStringExtra("skinPath");
                    if (!TextUtils.isEmpty((CharSequence)string)) {
                        Log.v("PandaSkinAppReceiver", "onReceive skinPath = " + string);
                        WidgetUtils.setPandaSkin(context, string, true);
                        // Theme-following is turned off after the explicit skin is stored, so a
                        // later theme change does not replace it.
                        WidgetUtils.setPandaSkinWithTheme(context, false);
                        Toast.makeText(context, "插件皮肤设置成功！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }
}
