/*
 * Receives the images that PushNotifier.handlePush asked BitmapBatchLoader to fetch, attaches them
 * to the pending message and then shows it. Each bitmap is looked up by the URL string held in the
 * message's stat, using only the activityImages map. A URL with no loaded image leaves that bitmap
 * null, which the notification builders treat as absent. It reads and passes
 * pushNotifier.pushMessage, the field that handlePush set before starting the load.
 */
package com.ralrazo.UI1.baidu.push;

import android.graphics.Bitmap;

import java.util.HashMap;

class PushImageCallback implements BitmapsCallback {
	final PushNotifier pushNotifier;
	
	PushImageCallback(PushNotifier pushNotifier) {
		this.pushNotifier = pushNotifier;
	}
	@Override
    public void onBitmapsLoaded(HashMap<String, Bitmap> smallImages, HashMap<String, Bitmap> images, HashMap<String, Bitmap> activityImages) {
        pushNotifier.pushMessage.stat.adBitmap = activityImages.get(pushNotifier.pushMessage.stat.adImg);
        pushNotifier.pushMessage.stat.activityBitmap = activityImages.get(pushNotifier.pushMessage.stat.activityIcon);
        pushNotifier.pushMessage.stat.iconBitmap = activityImages.get(pushNotifier.pushMessage.stat.icon);
        pushNotifier.pushMessage.stat.smallIconBitmap = activityImages.get(pushNotifier.pushMessage.stat.smallIcon);
        pushNotifier.pushMessage.stat.bigIconBitmap = activityImages.get(pushNotifier.pushMessage.stat.bigIcon);
        pushNotifier.launchPush(pushNotifier.pushMessage);
    }
}
