/*
 * Listens for one broadcast action and applies its payload to the single PandaWidgetView it was
 * built for. An event is handled only when its "widget_layout_id" equals that view's id. View type
 * 1 forwards an action code to the app. Types 2, 3 and 4 set an image file, an image resource or a
 * text on the view named by "view_id". The receiver also replaces the view's cached bitmap, so it
 * owns the recycling of the previous image.
 */
package com.ralrazo.Widget.PandaHome;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.lang.ref.SoftReference;

class PandaWidgetUpdateReceiver
extends BroadcastReceiver {
    final PandaWidgetView widgetView;

    PandaWidgetUpdateReceiver(PandaWidgetView pandaWidgetView) {
        this.widgetView = pandaWidgetView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Any other action, or a null intent, is ignored.
            if (intent != null && "com.nd.weahter.action.PANDAWIDGET_VIEW".equals(intent.getAction())) {
                int viewType = intent.getIntExtra("view_type", -1);
                int layoutId = intent.getIntExtra("widget_layout_id", -1);
                // A missing layout id defaults to -1 and is rejected by the >= 0 test, so an event
                // without an id reaches no view.
                if (layoutId >= 0 && layoutId == this.widgetView.getId()) {
                    if (viewType == 1) {
                        // Type 1 needs no view id; the "ref_action" extra, or -1 if it is absent,
                        // is passed as the event's argument.
                        this.widgetView.sendEventToApp(1, intent.getIntExtra("ref_action", -1));
                    } else {
                        int viewId = intent.getIntExtra("view_id", -1);
                        // Types 2 to 4 need a target view, so a missing "view_id" (-1) drops the
                        // event.
                        if (viewId >= 0) {
                            // 2: image file path, 3: image resource, 4: text
                            switch (viewType) {
                                case 2: {
                                    String path = intent.getStringExtra("view_content");
                                    if (!TextUtils.isEmpty(path)) {
                                        Bitmap bitmap = null;
                                        // Running out of memory while decoding is swallowed and
                                        // leaves bitmap null, so the view is then handed null
                                        // instead of an image.
                                        try {
                                            bitmap = BitmapFactory.decodeFile(path);
                                        } catch (OutOfMemoryError e) {
                                        }
                                        SoftReference<Bitmap> reference = new SoftReference<>(bitmap);
                                        // The new image is set before the old one is recycled, so
                                        // the view never holds a recycled bitmap while it is
                                        // shown.
                                        this.widgetView.setWidgetImageView(viewId, reference.get());
                                        // release the previously shown bitmap
                                        if (this.widgetView.bitmapCache != null) {
                                            Bitmap oldBitmap = this.widgetView.bitmapCache.get();
                                            if (oldBitmap != null) {
                                                oldBitmap.recycle();
                                            }
                                            this.widgetView.bitmapCache.clear();
                                        }
                                        // The new bitmap's reference becomes the cache that the
                                        // next type-2 event will recycle.
                                        this.widgetView.bitmapCache = reference;
                                        System.gc();
                                    }
                                    break;
                                }
                                case 3: {
                                    // A missing resource extra reads as 0 and is skipped, so the
                                    // current image stays.
                                    int resId = intent.getIntExtra("view_content", 0);
                                    if (resId != 0) {
                                        this.widgetView.setWidgetImageViewResource(viewId, resId);
                                    }
                                    break;
                                }
                                case 4: {
                                    String text = intent.getStringExtra("view_content");
                                    // An empty string is still applied and clears the text; only a
                                    // missing extra is skipped.
                                    if (text != null) {
                                        this.widgetView.setWidgetTextView(viewId, text);
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
