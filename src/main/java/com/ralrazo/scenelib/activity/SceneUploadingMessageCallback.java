/*
 * Messages 1001 and 1002 both refill the shared upload list in place from the repository and then
 * notify the adapter; other codes are ignored.
 */
package com.ralrazo.scenelib.activity;

import android.os.Handler;
import android.os.Message;

import com.ralrazo.scenelib.data.SceneRepository;

class SceneUploadingMessageCallback implements Handler.Callback {
	final SceneUploadingActivity activity;

	SceneUploadingMessageCallback(SceneUploadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1001:
		case 1002:
			activity.uploadList.clear();
			SceneRepository repository = SceneRepository.getInstance();
			repository.fetchUploadings(activity.activityContext, activity.uploadList);
			activity.adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
		// Returning false lets the Handler also run its own handleMessage after this callback.
		return false;
	}
}
