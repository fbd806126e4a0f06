package com.ralrazo.Widget.PandaHome.Receiver;

import android.content.Context;
import android.text.TextUtils;

import com.ralrazo.Widget.PandaHome.WeatherPage;
import com.ralrazo.Widget.WidgetUtils;

import java.io.File;

/**
 * PandaHome switched to the theme themeId: the widgets take that theme's skin when it brought
 * one (imported earlier through PandaHomeThemeImportReceiver), else go back to the default skins.
 */
class ThemeChangeThread extends Thread {
	final PandaHomeThemeChangeReceiver receiver;
	private final String themeId;
	private final Context context;

	ThemeChangeThread(PandaHomeThemeChangeReceiver receiver, String themeId, Context context) {
		this.receiver = receiver;
		this.themeId = themeId;
		this.context = context;
	}

	@Override
	public void run() {
		String skinPath = WeatherPage.getSkinPath(themeId);
		if (!TextUtils.isEmpty(skinPath) && new File(skinPath).isDirectory()) {
			WidgetUtils.setPandaSkin(context, skinPath, true);
		} else {
			WidgetUtils.resetSkins(context);
		}
	}
}
