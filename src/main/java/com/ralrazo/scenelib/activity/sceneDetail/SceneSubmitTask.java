/*
 * Reports one comment through SceneRepository.reportComment in the background and delivers the
 * result code to onCommentReported. SceneDetailLoader.reportComment creates and starts it.
 * onPrepare gives each run a new buffer, and onResult drops the code once the loader is cancelled
 * or has no callback.
 */
package com.ralrazo.scenelib.activity.sceneDetail;

import com.ralrazo.scenelib.data.SceneRepository;
import com.ralrazo.scenelib.model.SceneItem;
import com.nd.calendar.almanac2.AsyncLoadTask;

/**
 * 提交情景任务
 */
class SceneSubmitTask extends AsyncLoadTask {
    SceneItem comment;
    StringBuilder buffer;
    final SceneDetailLoader loader;

    SceneSubmitTask(SceneDetailLoader loader, SceneItem comment) {
        this.loader = loader;
        this.comment = comment;
    }


    @Override
    protected void onPrepare() {
        // The buffer is passed to the repository, but its text is not delivered to the callback.
        buffer = new StringBuilder();
    }

    @Override
    protected void onResult(int result) {
        if (loader.callback == null || loader.cancelled) {
            return;
        }
        loader.callback.onCommentReported(result);
    }

    @Override
    protected void onProgress(int result) {

    }

    /**
     * Once stopped, returns 0 without calling the repository. Only the code reaches onCommentReported;
     * unlike SceneActionTask, the comment is not passed back.
     */
    @Override
    protected int doInBackground() {
        if (isCancelled()) {
            return 0;
        }
        SceneRepository repository = SceneRepository.getInstance();
        return repository.reportComment(loader.context, comment.id, buffer);
    }
}
