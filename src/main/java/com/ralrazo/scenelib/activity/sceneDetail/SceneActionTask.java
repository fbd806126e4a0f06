/*
 * Deletes one comment through SceneRepository in the background and reports the result code, with
 * that comment, to onCommentDeleted. SceneDetailLoader.deleteComment creates and starts it.
 * onPrepare gives each run a new buffer, and onResult skips delivery once the loader is cancelled
 * or has no callback.
 */
package com.ralrazo.scenelib.activity.sceneDetail;

import com.ralrazo.scenelib.data.SceneRepository;
import com.ralrazo.scenelib.model.SceneItem;
import com.nd.calendar.almanac2.AsyncLoadTask;

/**
 * 执行情景动作任务
 */
class SceneActionTask extends AsyncLoadTask {
    /**
     * Runs the repository action for comment.id and reports the code, together with the same comment,
     * to onCommentDeleted.
     */
    SceneItem comment;
    StringBuilder buffer;
    final SceneDetailLoader loader;

    SceneActionTask(SceneDetailLoader loader, SceneItem comment) {
        this.loader = loader;
        this.comment = comment;
    }

    @Override
    protected void onPrepare() {
        buffer = new StringBuilder();
    }

    @Override
    protected void onResult(int result) {
        if (loader.callback == null || loader.cancelled) {
            return;
        }
        loader.callback.onCommentDeleted(result, comment);
    }

    @Override
    protected void onProgress(int result) {
    }

    @Override
    protected int doInBackground() {
        if (isCancelled()) {
            // A stopped task returns 0 without contacting the repository.
            return 0;
        }
        SceneRepository repository = SceneRepository.getInstance();
        return repository.deleteComment(loader.context, comment.id, buffer);
    }
}
