package com.ralrazo.scenelib.activity.sceneDetail;

import com.ralrazo.scenelib.data.SceneRepository;
import com.ralrazo.scenelib.model.SceneItem;
import com.nd.calendar.almanac2.AsyncLoadTask;

/**
 * 提交情景任务
 */
class SceneSubmitTask extends AsyncLoadTask {
    SceneItem scene;
    StringBuilder buffer;
    final SceneDetailLoader loader;

    SceneSubmitTask(SceneDetailLoader loader, SceneItem scene) {
        this.loader = loader;
        this.scene = scene;
    }


    @Override
    protected void onPrepare() {
        buffer = new StringBuilder();
    }

    @Override
    protected void onResult(int retult) {
        if (loader.callback == null || loader.cancelled) {
            return;
        }
        loader.callback.onCommentReported(retult);
    }

    @Override
    protected void onProgress(int retult) {

    }

    /**
     * Once stopped, returns 0 without calling the repository. Only the code reaches onCommentReported;
     * unlike SceneActionTask, the scene is not passed back.
     */
    @Override
    protected int doInBackground() {
        if (isCancelled()) {
            return 0;
        }
        SceneRepository repository = SceneRepository.getInstance();
        return repository.reportComment(loader.context, scene.id, buffer);
    }
}
