/*
 * Drives the RemoteViews of one provider for the update thread: attach stores the context and
 * widget id, prepare inflates the layout for the provider's widgetType, wires click PendingIntents
 * from the shared intent maps and pushes it, and onImageUpdated sets the background or a fallback
 * and pushes again. views and context are shared between these calls, so attach must precede
 * prepare and prepare must precede onImageUpdated. getRenderConfig and getFileKey expose the
 * provider's skin loader and a per-size key.
 */
package com.ralrazo.Widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.ralrazo.Widget.render.SkinConfig;

class WidgetViewUpdater implements WidgetUpdateCallback {
	/**
	 * Replaced by each prepare, so a new set of views carries no image until onImageUpdated runs.
	 */
	private RemoteViews views;
	private Context context;
	private int widgetId;
	final WidgetBaseProvider provider;

	WidgetViewUpdater(WidgetBaseProvider provider) {
		this.provider = provider;
	}

	/**
	 * Distinct request codes keep each view's PendingIntent separate even when the intents compare
	 * equal; FLAG_UPDATE_CURRENT refreshes the extras of an existing one.
	 */
	private void setClickIntent(int viewId, Intent intent, int requestCode) {
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
				requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		views.setOnClickPendingIntent(viewId, pendingIntent);
	}

	@Override
	public void prepare() {
		try {
			String pkgName = context.getPackageName();
			// Types 0 and 2 use the 4x1 layout, 1 and 3 the 4x2 one; 0 and 1 read calendarIntents,
			// 2 and 3 widget5xIntents, and only type 0 wires img_live_4x1.
			if (provider.widgetType == 0) {
				views = new RemoteViews(pkgName, R.layout.widget_calendar_4x1);
				setClickIntent(
						R.id.date_layout_4x1,
						WidgetBaseProvider.calendarIntents.get(R.id.date_layout_4x1),
								0);
				setClickIntent(
						R.id.weather_layout_4x1,
						WidgetBaseProvider.calendarIntents.get(R.id.weather_layout_4x1),
								1);
				setClickIntent(
						R.id.info_layout_4x1,
						WidgetBaseProvider.calendarIntents.get(R.id.info_layout_4x1),
								2);
				setClickIntent(
						R.id.img_live_4x1,
						WidgetBaseProvider.calendarIntents.get(R.id.img_live_4x1),
								3);
			} else if (provider.widgetType == 1) {
				views = new RemoteViews(pkgName, R.layout.widget_calendar_4x2);
				setClickIntent(
						R.id.city_layout_1x1,
						WidgetBaseProvider.calendarIntents.get(R.id.city_layout_1x1),
								4);
				setClickIntent(
						R.id.city_layout_4x1,
						WidgetBaseProvider.calendarIntents.get(R.id.city_layout_4x1),
								5);
				setClickIntent(
						R.id.info_layout_1x1,
						WidgetBaseProvider.calendarIntents.get(R.id.info_layout_1x1),
								6);
				setClickIntent(
						R.id.weather_layout_1x1,
						WidgetBaseProvider.calendarIntents.get(R.id.weather_layout_1x1),
								7);
				setClickIntent(
						R.id.week_layout_1x1,
						WidgetBaseProvider.calendarIntents.get(R.id.week_layout_1x1),
								8);
			} else if (provider.widgetType == 2) {
				views = new RemoteViews(pkgName, R.layout.widget_calendar_4x1);
				setClickIntent(
						R.id.date_layout_4x1,
						WidgetBaseProvider.widget5xIntents.get(R.id.date_layout_4x1),
								0);
				setClickIntent(
						R.id.weather_layout_4x1,
						WidgetBaseProvider.widget5xIntents.get(R.id.weather_layout_4x1),
								1);
				setClickIntent(
						R.id.info_layout_4x1,
						WidgetBaseProvider.widget5xIntents.get(R.id.info_layout_4x1),
								2);
			} else {
				// Any other widgetType is treated as 5x2.
				views = new RemoteViews(pkgName, R.layout.widget_calendar_4x2);
				setClickIntent(
						R.id.city_layout_1x1,
						WidgetBaseProvider.widget5xIntents.get(R.id.city_layout_1x1),
								3);
				setClickIntent(
						R.id.city_layout_4x1,
						WidgetBaseProvider.widget5xIntents.get(R.id.city_layout_4x1),
								4);
				setClickIntent(
						R.id.info_layout_1x1,
						WidgetBaseProvider.widget5xIntents.get(R.id.info_layout_1x1),
								5);
				setClickIntent(
						R.id.weather_layout_1x1,
						WidgetBaseProvider.widget5xIntents.get(R.id.weather_layout_1x1),
								6);
				setClickIntent(
						R.id.week_layout_1x1,
						WidgetBaseProvider.widget5xIntents.get(R.id.week_layout_1x1),
								7);
			}
		} catch (Exception e) {
			// Without a context getPackageName throws and is caught here, leaving views as they
			// were.
			e.printStackTrace();
		}
		// Nothing is pushed until attach has supplied a context.
		if (context != null) {
			AppWidgetManager appWidgetManager = AppWidgetManager
					.getInstance(context);
			appWidgetManager.updateAppWidget(
					provider.getComponentName(context), views);
		}

	}

	@Override
	public void attach(Context context, int widgetId) {
		this.context = context;
		this.widgetId = widgetId;
	}

	@Override
	public boolean onImageUpdated(String skinPath) {
		boolean ret = false;
		// An empty or null path shows the failure text and a built-in background: the _51_
		// drawable for types 0 and 2, the _41_ one otherwise.
		if (!TextUtils.isEmpty(skinPath)) {
			Uri uri = Uri.parse(skinPath);
			views.setImageViewUri(R.id.widget_bg, uri);
			views.setTextViewText(R.id.error_info, "");
		} else {
			views.setTextViewText(R.id.error_info, "皮肤载入失败");
			if (provider.widgetType == 0 || provider.widgetType == 2) {
				views.setImageViewResource(R.id.widget_bg,
						R.drawable.widget_bg_51_sina_old_default);
			} else {
				views.setImageViewResource(R.id.widget_bg,
						R.drawable.widget_bg_41_sina_old_default);
			}
		}
		// True only when pushed, which needs attach to have supplied a context.
		if (context != null) {
			AppWidgetManager appWidgetManager = AppWidgetManager
					.getInstance(context);
			appWidgetManager.updateAppWidget(
					provider.getComponentName(context), views);
			ret = true;
		}
		return ret;
	}

	@Override
	public SkinConfig getRenderConfig() {
		// The attached widgetId is used by loadSkin as an index into widgetSizes.
		return provider.loadSkin(context, widgetId);
	}

	@Override
	public String getFileKey() {
		// E.g. type 0 gives "widget_4x1".
		return "widget_"
				+ WidgetBaseProvider.widgetSizes[provider.widgetType];
	}
}
