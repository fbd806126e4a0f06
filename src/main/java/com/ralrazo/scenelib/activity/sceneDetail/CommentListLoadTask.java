/*
 * Loads the first page of users who liked the scene's first photo and reports the code and the
 * list to onLikersLoaded. onPrepare gives each run a fresh list and buffer, doInBackground fills
 * them through SceneRepository, and onResult delivers them unless the loader was cancelled or has
 * no callback.
 */
package com.ralrazo.scenelib.activity.sceneDetail;

import com.ralrazo.scenelib.data.SceneRepository;
import com.ralrazo.scenelib.model.SceneDraft;
import com.nd.calendar.almanac2.AsyncLoadTask;

import java.util.ArrayList;

/**
 * 加载喜欢的人列表任务
 */
class CommentListLoadTask extends AsyncLoadTask {
    private ArrayList<SceneDraft> likerList;
    private StringBuilder buffer;
    final SceneDetailLoader loader;

    CommentListLoadTask(SceneDetailLoader loader) {
        this.loader = loader;
    }

    @Override
    protected void onPrepare() {
        likerList = new ArrayList<SceneDraft>();
        buffer = new StringBuilder();
    }

    @Override
    protected void onResult(int result) {
        // Cancellation is checked only at delivery, so a cancelled loader still performs the
        // fetch.
        if (loader.callback == null || loader.cancelled) {
            return;
        }
        loader.callback.onLikersLoaded(result, likerList);
    }

    @Override
    protected void onProgress(int result) {
    }

    @Override
    protected int doInBackground() {
        // Returns -1 without a request when sceneDetail, its photos, or the first photo is missing.
        // Otherwise it loads the first page: null cursor, start 0, 20 entries.
        int result = -1;
        if (loader.sceneDetail != null && loader.sceneDetail.photos != null && loader.sceneDetail.photos.length > 0 &&
                loader.sceneDetail.photos[0] != null) {
            result = SceneRepository.getInstance().fetchPhotoLikers(loader.context, likerList,
                    loader.sceneDetail.photos[0].id, loader.sceneDetail.id,
                    null, 0, 20, buffer);

        }
        return result;
    }
}
