/*
 * Handler callback for UserSceneActivity messages. Message 1001 reloads the user's scenes from the
 * repository into the adapter and jumps to the top of the list, and 1003 removes the scene carried
 * in msg.obj.
 */
package com.ralrazo.scenelib.activity;

import android.os.Handler;
import android.os.Message;

import com.ralrazo.dialog.LoginManager;
import com.ralrazo.scenelib.common.AvatarLoader;
import com.ralrazo.scenelib.data.SceneRepository;
import com.ralrazo.scenelib.model.SceneInfo;
import com.ralrazo.scenelib.model.Uploading;

import java.util.ArrayList;
import java.util.List;

class UserSceneHandler	implements Handler.Callback {

	final UserSceneActivity activity;
	UserSceneHandler(UserSceneActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1001:
			ArrayList<SceneInfo> scenes = new ArrayList<SceneInfo>();
			SceneRepository.getInstance().loadUserScenes(activity.activityContext, activity.userId, scenes);
			activity.sceneAdapter.setScenes(scenes);
			activity.sceneListView.getRefreshableView().setSelection(0);
			activity.sceneAdapter.notifyDataSetChanged();
			List<Uploading> list = AvatarLoader.getInstance().getPendingUploads();
			// On the user's own page with no loaded scenes but pending uploads, the createTime of
			// the last pending upload is shown as the last date.
			if (activity.userId == LoginManager.getInstance(activity.activityContext).
					getAccountId() && scenes.size() == 0 && list.size() != 0 ) {
				Uploading latest = list.get(list.size() - 1);
				long dateTime = latest.createTime;
				activity.showLastDate(true, dateTime);
			}
			break;
		case 1003:
			// msg.obj must be the SceneInfo to remove, and removeScene notifies the adapter
			// itself.
			activity.sceneAdapter.removeScene((SceneInfo) msg.obj);
			break;
		}
		// Returning false for every message lets the Handler's own handleMessage run as well.
		return false;
	}

}
