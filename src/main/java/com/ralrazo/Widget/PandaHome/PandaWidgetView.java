/*
 * A FrameLayout whose full-size image child sits under a centred text child, each with a fixed
 * resource id that incoming content targets. While attached to a window it listens for view
 * broadcasts through a receiver holding this view, and the package-private setters below apply
 * content to a child found by id. The static methods build those broadcasts from widget id, layout
 * id, view id, view type and content, and a tap turns into a refresh request.
 */
package com.ralrazo.Widget.PandaHome;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrazo.UI1.R;

import java.lang.ref.SoftReference;

/**
 * The weather widget view that the PandaHome launcher hosts. The app draws the widget into a
 * file and tells the view what to show through "com.nd.weahter.action.PANDAWIDGET_VIEW"
 * broadcasts (view_type 2 image file, 3 image resource, 4 text) addressed by the view's id
 * (widget_layout_id); taps go back to the app as widget refresh broadcasts (view_type 1).
 */
public class PandaWidgetView extends FrameLayout {
	static final String ACTION_VIEW = "com.nd.weahter.action.PANDAWIDGET_VIEW";

	/**
	 * A soft reference, so the collector may clear the bitmap under memory pressure and readers
	 * must handle a null get().
	 */
	SoftReference<Bitmap> bitmapCache;
	private final PandaWidgetUpdateReceiver receiver = new PandaWidgetUpdateReceiver(this);

	public PandaWidgetView(Context context, int layoutId) {
		super(context);
		setId(layoutId);
		ImageView image = new ImageView(context);
		image.setId(R.id.panda_widget_image);
		// FIT_XY stretches the image to the frame's size without keeping its aspect ratio.
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		TextView text = new TextView(context);
		text.setId(R.id.panda_widget_text);
		addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		setOnClickListener(v -> sendEventToApp(1, 6));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registration lasts only while attached; the detach callback below undoes it, keeping
		// each register matched by one unregister.
		getContext().registerReceiver(receiver, new IntentFilter(ACTION_VIEW));
	}

	@Override
	protected void onDetachedFromWindow() {
		getContext().unregisterReceiver(receiver);
		super.onDetachedFromWindow();
	}

	/** Asks the app to refresh (event 1) with the given ref_action. */
	void sendEventToApp(int event, int refAction) {
		// Only event 1 produces a broadcast; every other event is dropped silently.
		if (event != 1)
			return;
		Intent intent = new Intent("com.ralrazo.appwidget.refresh");
		// Restricting the intent to this app's package keeps the refresh request from reaching
		// receivers in other apps.
		intent.setPackage(getContext().getPackageName());
		intent.putExtra("ref_action", refAction);
		getContext().sendBroadcast(intent);
	}

	void setWidgetImageView(int viewId, Bitmap bitmap) {
		// An id with no matching descendant leaves the setter doing nothing.
		ImageView view = (ImageView) findViewById(viewId);
		if (view != null)
			view.setImageBitmap(bitmap);
	}

	void setWidgetImageViewResource(int viewId, int resId) {
		ImageView view = (ImageView) findViewById(viewId);
		if (view != null)
			view.setImageResource(resId);
	}

	void setWidgetTextView(int viewId, String text) {
		TextView view = (TextView) findViewById(viewId);
		if (view != null)
			view.setText(text);
	}

	private static Intent viewIntent(int widgetId, int layoutId, int viewId, int viewType) {
		Intent intent = new Intent(ACTION_VIEW);
		intent.putExtra("widget_id", widgetId);
		intent.putExtra("widget_layout_id", layoutId);
		intent.putExtra("view_id", viewId);
		intent.putExtra("view_type", viewType);
		return intent;
	}

	public static void setImageViewFile(Context context, int widgetId, int layoutId, int viewId, String path) {
		Intent intent = viewIntent(widgetId, layoutId, viewId, 2);
		intent.putExtra("view_content", path);
		context.sendBroadcast(intent);
	}

	public static void setImageViewResource(Context context, int widgetId, int layoutId, int viewId, int resId) {
		Intent intent = viewIntent(widgetId, layoutId, viewId, 3);
		intent.putExtra("view_content", resId);
		context.sendBroadcast(intent);
	}

	public static void setTextView(Context context, int widgetId, int layoutId, int viewId, String text) {
		Intent intent = viewIntent(widgetId, layoutId, viewId, 4);
		intent.putExtra("view_content", text);
		context.sendBroadcast(intent);
	}
}
