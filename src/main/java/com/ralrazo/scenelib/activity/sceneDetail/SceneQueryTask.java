package com.ralrazo.scenelib.activity.sceneDetail;

import com.ralrazo.scenelib.data.SceneRepository;
import com.ralrazo.scenelib.model.SceneGroup;
import com.nd.calendar.almanac2.AsyncLoadTask;

/**
 * 加载情景信息任务
 */
class SceneQueryTask extends AsyncLoadTask {
    private SceneGroup commentGroup;
    private StringBuilder buffer;
    final SceneDetailLoader loader;
    private long startId;
    private long endId;

    public SceneQueryTask(SceneDetailLoader loader, long startId, long endId) {
        this.loader = loader;
        this.startId = startId;
        this.endId = endId;
    }

    @Override
    protected void onPrepare() {
        commentGroup = new SceneGroup();
        buffer = new StringBuilder();
    }

    @Override
    protected void onResult(int result) {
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
        // Returns -1 without a request when sceneDetail or its photos are missing or empty. endId
        // is sent as the string cursor and startId as the start, 20 per page. loadCommentPage(100,
        // 250) sends "250", 100, 20.
        int result = -1;
        if (loader.sceneDetail != null && loader.sceneDetail.photos != null && loader.sceneDetail.photos.length > 0) {
            result = SceneRepository.getInstance().fetchComments(loader.context, commentGroup,
                    loader.sceneDetail.id, loader.sceneDetail.photos[0].id,
                    String.valueOf(endId), startId, 20, buffer);

        }
        return result;
    }
}
