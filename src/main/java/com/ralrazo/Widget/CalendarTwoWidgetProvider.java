package com.ralrazo.Widget;

import android.content.ComponentName;
import android.content.Context;

import com.ralrazo.Widget.render.SkinConfig;

/**
 * The 4x1 weather widget (widget type 0). One update thread per widget class, shared by the
 * provider instances the launcher's broadcasts create.
 */
public class CalendarTwoWidgetProvider extends WidgetBaseProvider {
	private static WidgetUpdateThread updateThread;

	@Override
	protected int getWidgetType() {
		return 0;
	}

	@Override
	protected ComponentName getComponentName(Context context) {
		return new ComponentName(context, CalendarTwoWidgetProvider.class);
	}

	@Override
	protected void setUpdateThread(WidgetUpdateThread thread) {
		updateThread = thread;
	}

	@Override
	protected WidgetUpdateThread getUpdateThread() {
		return updateThread;
	}

	@Override
	protected SkinConfig createSkinLoader() {
		return new SkinConfig();
	}
}
