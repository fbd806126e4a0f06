/*
 * Runs when a theme is deleted. It resets the widget skins only if the deleted theme's skin path
 * equals the Panda skin currently stored.
 */
package com.ralrazo.Widget.PandaHome.Receiver;

import android.content.Context;
import android.text.TextUtils;

import com.ralrazo.Widget.PandaHome.WeatherPage;
import com.ralrazo.Widget.WidgetUtils;

class ThemeDeleteTask
implements Runnable {
    final PandaHomeThemeImportReceiver receiver;
    private final String themeId;
    private final Context context;

    ThemeDeleteTask(PandaHomeThemeImportReceiver pandaHomeThemeImportReceiver, String themeId, Context context) {
        this.receiver = pandaHomeThemeImportReceiver;
        this.themeId = themeId;
        this.context = context;
    }

    @Override
    public void run() {
        // The theme's skin path is looked up through WeatherPage; an empty result means there is
        // nothing to compare, so nothing is reset.
        String skinPath = WeatherPage.getSkinPath(this.themeId);
        if (!TextUtils.isEmpty((CharSequence)skinPath)) {
            String string = WidgetUtils.getPandaSkinPath(this.context);
            // the deleted theme's skin is the one in use
            if (!TextUtils.isEmpty((CharSequence)string) && skinPath.equals(string)) {
                // Skins stay unchanged when the deleted theme is not the one in use.
                WidgetUtils.resetSkins(this.context);
            }
        }
    }
}
