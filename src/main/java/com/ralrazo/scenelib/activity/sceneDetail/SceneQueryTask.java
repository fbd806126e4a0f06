/*
 * Loads a later page of comments on the scene's first photo, continuing from lastId and lastTime,
 * and passes the code and the filled SceneGroup to onCommentPageLoaded.
 * SceneDetailLoader.loadCommentPage starts it. onPrepare gives each run a new group and buffer,
 * and onResult drops the result once the loader is cancelled or its callback is cleared.
 */
package com.ralrazo.scenelib.activity.sceneDetail;

import com.ralrazo.scenelib.data.SceneRepository;
import com.ralrazo.scenelib.model.SceneGroup;
import com.nd.calendar.almanac2.AsyncLoadTask;

/**
 * 加载情景信息任务
 */
class SceneQueryTask extends AsyncLoadTask {
    /**
     * Recreated in onPrepare, so each delivered group holds only the page fetched by that run.
     */
    private SceneGroup commentGroup;
    private StringBuilder buffer;
    final SceneDetailLoader loader;
    private long lastTime;
    private long lastId;

    public SceneQueryTask(SceneDetailLoader loader, long lastTime, long lastId) {
        this.loader = loader;
        this.lastTime = lastTime;
        this.lastId = lastId;
    }

    @Override
    protected void onPrepare() {
        commentGroup = new SceneGroup();
        buffer = new StringBuilder();
    }

    @Override
    protected void onResult(int result) {
        // The fetch is not skipped after cancel; only delivery is.
        if (loader.callback == null || loader.cancelled) {
            return;
        }
        loader.callback.onCommentPageLoaded(result, commentGroup);
    }

    @Override
    protected void onProgress(int result) {
    }

    @Override
    protected int doInBackground() {
        // Returns -1 without a request when sceneDetail or its photos are missing or empty. lastId
        // is sent as the string cursor and lastTime as the start, 20 per page. loadCommentPage(100,
        // 250) sends "250", 100, 20.
        int result = -1;
        if (loader.sceneDetail != null && loader.sceneDetail.photos != null && loader.sceneDetail.photos.length > 0) {
            result = SceneRepository.getInstance().fetchComments(loader.context, commentGroup,
                    loader.sceneDetail.id, loader.sceneDetail.photos[0].id,
                    String.valueOf(lastId), lastTime, 20, buffer);

        }
        return result;
    }
}
