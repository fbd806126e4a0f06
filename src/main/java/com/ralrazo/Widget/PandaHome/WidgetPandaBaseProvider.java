package com.ralrazo.Widget.PandaHome;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrazo.UI1.R;
import com.ralrazo.Widget.WidgetHelper;
import com.ralrazo.Widget.WidgetUpdateThread;
import com.ralrazo.Widget.WidgetUtils;
import com.ralrazo.Widget.render.SkinConfig;

/**
 * The weather widgets that the PandaHome launcher hosts (type 0 = 4x1, 1 = 4x2). PandaHome
 * reports a widget placed or removed (TimeService action 140 -> updatePandaState); the app then
 * renders the widget with the PandaHome skin and hands the image to the PandaWidgetView whose
 * id is the widget's layout id.
 */
public class WidgetPandaBaseProvider {
	public static final String[] skinNames = { "4x1", "4x2" };
	private static final String[] stateKeys = { "widget_panda_4x1_enabled", "widget_panda_4x2_enabled" };
	private static final String[] layoutKeys = { "widget_panda_4x1_layout", "widget_panda_4x2_layout" };
	private static final WidgetUpdateThread[] updateThreads = new WidgetUpdateThread[2];

	private final int type;
	private final int layoutId;

	WidgetPandaBaseProvider(int type, int layoutId) {
		this.type = type;
		this.layoutId = layoutId;
	}

	/** The layout id of the PandaWidgetView this widget draws into. */
	public int getWidgetId() {
		return layoutId;
	}

	public int getDefaultImageRes() {
		return type == 0 ? R.drawable.widget_bg_51_sina_old_default : R.drawable.widget_bg_41_sina_old_default;
	}

	SkinConfig loadSkin(Context context, int index) {
		SkinConfig skinConfig = new SkinConfig();
		skinConfig.load(context, WidgetUtils.getPandaSkinPath(context),
				WidgetUtils.isPandaUserSkin(context), skinNames[index], "skin2/");
		return skinConfig;
	}

	private void update(Context context) {
		synchronized (updateThreads) {
			WidgetUpdateThread thread = updateThreads[type];
			if (thread != null && thread.isAlive()) {
				thread.requestUpdate();
				return;
			}
			thread = new WidgetUpdateThread();
			thread.init(context, type, new PandaWidgetSkinCallback(this));
			updateThreads[type] = thread;
			thread.start();
		}
	}

	private static SharedPreferences prefs(Context context) {
		return WidgetHelper.getWidgetPrefs(context, "widgeFileName");
	}

	public static boolean isWidgetEnabled(Context context) {
		SharedPreferences pref = prefs(context);
		for (String key : stateKeys) {
			if (pref.getBoolean(key, false))
				return true;
		}
		return false;
	}

	/** PandaHome placed (state true) or removed a widget of type (0/1) with layout id index. */
	public static void updatePandaState(Context context, int type, int index, boolean state) {
		SharedPreferences.Editor edit = prefs(context).edit();
		edit.putBoolean(stateKeys[type], state);
		if (state)
			edit.putInt(layoutKeys[type], index);
		edit.commit();
		if (state)
			new WidgetPandaBaseProvider(type, index).update(context);
	}

	/** Renders every placed PandaHome widget again; false when none is placed. */
	public static boolean refreshWidgets(Context context, int eventType) {
		SharedPreferences pref = prefs(context);
		boolean any = false;
		for (int type = 0; type < stateKeys.length; type++) {
			if (pref.getBoolean(stateKeys[type], false)) {
				any = true;
				new WidgetPandaBaseProvider(type, pref.getInt(layoutKeys[type], -1)).update(context);
			}
		}
		return any;
	}
}
