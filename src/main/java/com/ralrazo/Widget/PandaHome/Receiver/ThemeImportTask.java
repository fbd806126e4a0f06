/*
 * Carries a theme id and skin path onto a worker thread and imports them through WeatherPage.
 */
package com.ralrazo.Widget.PandaHome.Receiver;

import com.ralrazo.Widget.PandaHome.WeatherPage;

class ThemeImportTask
implements Runnable {
    final PandaHomeThemeImportReceiver receiver;
    private final String themeId;
    private final String skinPath;

    ThemeImportTask(PandaHomeThemeImportReceiver pandaHomeThemeImportReceiver, String string, String string2) {
        this.receiver = pandaHomeThemeImportReceiver;
        this.themeId = string;
        this.skinPath = string2;
    }

    @Override
    public void run() {
        // The receiver reference is held but not used here; the import gets only the id and path.
        WeatherPage.importTheme(this.themeId, this.skinPath);
    }
}
