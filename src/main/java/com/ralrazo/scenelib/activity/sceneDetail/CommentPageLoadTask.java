/*
 * Loads a later page of users who liked the scene's first photo, continuing from a cursor given by
 * lastId and lastTime, and passes the code and the list to onLikerPageLoaded. onPrepare gives each
 * run a fresh list and buffer, and delivery is skipped once the loader is cancelled or its
 * callback is cleared.
 */
package com.ralrazo.scenelib.activity.sceneDetail;

import com.ralrazo.scenelib.data.SceneRepository;
import com.ralrazo.scenelib.model.SceneDraft;
import com.nd.calendar.almanac2.AsyncLoadTask;

import java.util.ArrayList;

/**
 * 分页加载喜欢的人任务
 */
class CommentPageLoadTask extends AsyncLoadTask {
    private ArrayList<SceneDraft> likerList;
    private StringBuilder buffer;
    final SceneDetailLoader loader;
    /**
     * Sent as the numeric start of the page, while lastId becomes the cursor string.
     */
    private long lastTime;
    private long lastId;

    public CommentPageLoadTask(SceneDetailLoader loader, long lastTime, long lastId) {
        this.loader = loader;
        this.lastId = lastId;
        this.lastTime = lastTime;
    }

    @Override
    protected void onPrepare() {
        likerList =new ArrayList<SceneDraft>();
        buffer = new StringBuilder();
    }

    @Override
    protected void onResult(int result) {
        // Cancellation only suppresses delivery; the request itself still runs.
        if (loader.callback == null || loader.cancelled) {
            return;
        }
        loader.callback.onLikerPageLoaded(result, likerList);
    }

    @Override
    protected void onProgress(int result) {
    }

    @Override
    protected int doInBackground() {
        // Returns -1 without a request when sceneDetail or its photos are missing or empty. lastId
        // is sent as the string cursor, so loadLikerPage(40, 987) sends "987", 40, 20.
        int result = -1;
        if (loader.sceneDetail != null && loader.sceneDetail.photos != null && loader.sceneDetail.photos.length > 0) {
            result = SceneRepository.getInstance().fetchPhotoLikers(loader.context, likerList,
                    loader.sceneDetail.photos[0].id, loader.sceneDetail.id,
                    String.valueOf(lastId), lastTime, 20, buffer);
        }
        return result;
    }
}
