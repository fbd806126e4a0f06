/*
 * Loads the scene's text into a StringBuilder through SceneRepository.fetchSceneDetail, passing
 * loader.sceneDetail and scene.sceneId, then hands the code and the text to onSceneDetailLoaded
 * from onPostExecute.
 */
package com.ralrazo.scenelib.activity.sceneDetail;

import android.os.AsyncTask;

import com.ralrazo.scenelib.data.SceneRepository;

/**
 * 加载情景文本任务
 */
class SceneTextTask extends AsyncTask<Void, Void, Integer> {
    /**
     * doInBackground writes this and onPostExecute reads it, one after the other, so the two
     * threads never use it at the same time.
     */
    StringBuilder text = new StringBuilder();
    final SceneDetailLoader loader;

    SceneTextTask(SceneDetailLoader loader) {
        this.loader = loader;
    }

    /**
     * Runs even after cancel; only delivery in onPostExecute is suppressed. The code and the text
     * reach onSceneDetailLoaded together.
     */
    protected Integer doInBackground(Void... arg0) {
        SceneRepository repository = SceneRepository.getInstance();
        int result = repository.fetchSceneDetail(loader.context, loader.sceneDetail, loader.scene.sceneId, text);
        return Integer.valueOf(result);
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        if (loader.callback == null || loader.cancelled) {
            return;
        }
        loader.callback.onSceneDetailLoaded(result, text);
    }

}
