package com.ralrazo.scenelib.activity.sceneDetail;

import android.os.AsyncTask;

import com.ralrazo.scenelib.data.SceneRepository;

/**
 * 加载情景属性任务
 */
class ScenePropertyTask extends AsyncTask<Void, Void, String> {
	final SceneDetailLoader loader;
    StringBuilder buffer = new StringBuilder();

    ScenePropertyTask(SceneDetailLoader loader) {
        this.loader = loader;
    }

    /**
     * Keyed by scene.creatorId. The returned string goes to onNicknameLoaded unchanged, and buffer
     * is not passed on.
     */
    protected String doInBackground(Void... arg0) {
        return SceneRepository.getInstance().fetchNickname(loader.context, loader.scene.creatorId, buffer);
    }

    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (loader.callback == null || loader.cancelled) {
            return;
        }
        loader.callback.onNicknameLoaded(result);
    }

}
