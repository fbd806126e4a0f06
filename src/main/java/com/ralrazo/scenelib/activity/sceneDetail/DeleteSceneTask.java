/*
 * Deletes the scene on the current pager page on the server and, on success, removes it locally
 * and announces the deletion. The constructor captures the scene from the pager's current item, so
 * a later page change does not change what is deleted. doInBackground calls
 * SceneRepository.deleteScene, and onPostExecute acts on the returned code.
 */
package com.ralrazo.scenelib.activity.sceneDetail;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.ralrazo.R;
import com.ralrazo.scenelib.data.SceneRepository;
import com.ralrazo.scenelib.db.SceneDao;
import com.ralrazo.scenelib.db.SceneDatabase;
import com.ralrazo.scenelib.model.SceneInfo;

/**
 * 删除情景任务
 */
class DeleteSceneTask extends AsyncTask<Void, Void, Integer> {
    final SceneDetailActivity activity;
    SceneInfo scene;
    StringBuilder message;

	public DeleteSceneTask(SceneDetailActivity activity) {
		this.activity = activity;
		// Read at construction, which DeleteConfirmListener does before it finishes the activity.
		scene = activity.pageAdapter.getScene(activity.viewPager.getCurrentItem());
		message = new StringBuilder();
	}

    protected Integer doInBackground(Void... arg0) {
        if (isCancelled()) {
            // When cancelled, returns 0 without a server call. AsyncTask then calls onCancelled
            // rather than onPostExecute, so no local delete follows.
            return 0;
        } else {
            return SceneRepository.getInstance().deleteScene(activity.activityContext, scene.sceneId, message);
        }
    }

	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		// Only code 0 removes the local row, shows the toast and broadcasts
		// com.ralrazo.scene.delete with the scene. Any other code does nothing visible.
		if (result == 0) {
			// The database is initialised before SceneDao.delete uses it.
			SceneDatabase.getInstance().init(activity.activityContext, "");
			SceneDao.delete(scene.sceneId);
			Toast.makeText(activity.activityContext, R.string.delete_scene_success, Toast.LENGTH_LONG).show();
			Intent intent = new Intent("com.ralrazo.scene.delete");
			intent.putExtra("PARAM_SCENE", scene);
			activity.activityContext.sendBroadcast(intent);
		}
	}
}
