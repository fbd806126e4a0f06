package com.ralrazo.Widget;

import android.content.ComponentName;
import android.content.Context;

import com.ralrazo.Widget.render.SkinConfig;

/**
 * The 5x1 weather widget (widget type 2). One update thread per widget class, shared by the
 * provider instances the launcher's broadcasts create.
 */
public class WidgetProvider_5x1 extends WidgetBaseProvider {
	private static WidgetUpdateThread updateThread;

	@Override
	protected int getWidgetType() {
		return 2;
	}

	@Override
	protected ComponentName getComponentName(Context context) {
		return new ComponentName(context, WidgetProvider_5x1.class);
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
