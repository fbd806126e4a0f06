package com.ralrazo.Widget;

import android.content.Context;

import com.ralrazo.Widget.render.SkinConfig;

/**
 * What WidgetUpdateThread needs from the widget it renders for: WidgetViewUpdater (the
 * weather widgets) and PandaWidgetSkinCallback (the PandaHome widgets).
 */
public interface WidgetUpdateCallback {
	/** Gives the callback the context and the widget index before the thread runs. */
	void attach(Context context, int widgetId);

	/** Sets up the views before the first render. */
	void prepare();

	/** The skin layout to render with. */
	SkinConfig getRenderConfig();

	/** File name prefix of the rendered images. */
	String getFileKey();

	/** Shows the rendered image (null when rendering failed). */
	boolean onImageUpdated(String imagePath);
}
