package com.ralrazo.scenelib.activity;

import android.os.Handler;
import android.os.Message;

import com.ralrazo.scenelib.model.SceneInfo;

/**
 * SceneActivity's handler, fed by its RefreshReceiver: 1001 a scene was posted (the city list
 * reloads), 1002 an upload failed (the unpublished bar), 1003 a scene was deleted (it leaves the
 * list), 1004 a scene was liked (its row takes the liked copy, one like more).
 */
class MessageCallback implements Handler.Callback {
	final SceneActivity activity;

	MessageCallback(SceneActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1001:
			activity.updateEmptyView();
			if (activity.cityGridFragment != null && activity.cityGridFragment.getRefreshView() != null) {
				activity.cityGridFragment.getRefreshView().setRefreshing();
			}
			break;
		case 1002:
			activity.updateEmptyView();
			break;
		case 1003:
		case 1004:
			if (activity.cityGridFragment != null && activity.cityGridFragment.getAdapter() != null) {
				java.util.ArrayList<SceneInfo> scenes = activity.cityGridFragment.getAdapter().getScenes();
				int index = msg.obj == null ? -1 : scenes.indexOf(msg.obj);
				if (index >= 0) {
					if (msg.what == 1003) {
						scenes.remove(index);
					} else { // the detail sends the scene as it opened it: its count takes the like
						((SceneInfo) msg.obj).favorCount = scenes.get(index).favorCount + 1;
						scenes.set(index, (SceneInfo) msg.obj);
					}
				}
				activity.cityGridFragment.getAdapter().notifyDataSetChanged();
			}
			break;
		}
		return false;
	}
}
