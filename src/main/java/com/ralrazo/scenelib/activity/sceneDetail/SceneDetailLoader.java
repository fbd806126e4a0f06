/*
 * Holds the context, scene, scene detail and callback that a family of background tasks share, and
 * each public method starts one task. Each task reads these fields when it runs and reports
 * through callback. cancel sets the flag and clears the callback, so tasks already running finish
 * their work but deliver nothing. AsyncLoadTask subclasses are started with start, and AsyncTask
 * subclasses with execute.
 */
package com.ralrazo.scenelib.activity.sceneDetail;

import android.content.Context;

import com.ralrazo.scenelib.model.SceneDetail;
import com.ralrazo.scenelib.model.SceneInfo;
import com.ralrazo.scenelib.model.SceneItem;

public class SceneDetailLoader {
    Context context;
    SceneInfo scene;
    /**
     * loadSceneDetail passes it to fetchSceneDetail, and the comment and liker tasks read its id
     * and photos[0].id.
     */
    SceneDetail sceneDetail;
    SceneDetailCallback callback;
    /**
     * Each task checks this together with callback just before delivering.
     */
    boolean cancelled = false;

    public SceneDetailLoader(Context context, SceneInfo scene, SceneDetail sceneDetail, SceneDetailCallback callback) {
        this.scene = scene;
        this.context = context;
        this.callback = callback;
        this.sceneDetail = sceneDetail;
    }

    public void cancel() {
        cancelled = true;
        callback = null;
    }

    public void loadCommentPage(long lastTime, long lastId) {
        SceneQueryTask task = new SceneQueryTask(this, lastTime, lastId);
        task.start();
    }

    public void deleteComment(SceneItem comment) {
        SceneActionTask task = new SceneActionTask(this, comment);
        task.start();
    }

    /**
     * weatherCode is sent as the request's city value.
     */
    public void loadAds(String sceneId, String weatherCode) {
        AdLoadTask task = new AdLoadTask(this, sceneId, weatherCode);

			task.execute();
    }

    public void favorPhoto() {
        SceneNoteTask task = new SceneNoteTask(this);
			task.execute();
    }

    /**
     * lastId is sent as the string cursor; lastTime is the numeric time.
     */
    public void loadLikerPage(long lastTime, long lastId) {
        CommentPageLoadTask task = new CommentPageLoadTask(this ,lastTime, lastId);
					task.start();
    }

    public void reportComment(SceneItem comment) {
        SceneSubmitTask submitTask = new SceneSubmitTask(this, comment);
        submitTask.start();
    }
    
    public void loadNickname(){
    	ScenePropertyTask propertyTask = new ScenePropertyTask(this);
			propertyTask.execute();
    }

    public void loadCommentList() {
        SceneDetailLoadTask task = new SceneDetailLoadTask(this);
        task.start();
    }

    public void loadLikerList() {
        CommentListLoadTask task = new CommentListLoadTask(this);
        task.start();
    }

    public void loadSceneDetail() {
        SceneTextTask task = new SceneTextTask(this);
			task.execute();
    }
}
