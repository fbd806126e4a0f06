package com.ralrazo.scenelib.activity.sceneDetail;

import android.os.AsyncTask;

import com.ralrazo.scenelib.data.SceneRepository;

/**
 * 提交情景请求并返回结果文本的任务
 */
class SceneNoteTask extends AsyncTask<Void, Void, Integer> {
	final SceneDetailLoader loader;
    StringBuilder buffer = new StringBuilder();

    SceneNoteTask(SceneDetailLoader loader) {
        this.loader = loader;
    }

    /**
     * sceneDetail.photos must hold at least one entry, since there is no guard here as in the
     * comment tasks. The buffer text is delivered along with the code. onLikeClicked marks the photo
     * mine before this runs, so mine is the "add" flag of the like request.
     */
    protected Integer doInBackground(Void... arg0) {
        SceneRepository repository = SceneRepository.getInstance();
        int result = repository.favorPhoto(loader.context, loader.sceneDetail.photos[0].id,
                loader.scene.sceneId, loader.sceneDetail.photos[0].mine, buffer);
        return Integer.valueOf(result);
    }

    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        if (loader.callback == null || loader.cancelled) {
            return;
        }
        loader.callback.onFavorResult(result, buffer.toString());
    }

}
