package com.ralrazo.scenelib.activity.sceneDetail;

import com.ralrazo.scenelib.data.SceneRepository;
import com.ralrazo.scenelib.model.MessageSettings;
import com.ralrazo.scenelib.model.SceneGroup;
import com.nd.calendar.almanac2.AsyncLoadTask;

/**
 * 加载情景信息任务
 */
class SceneDetailLoadTask extends AsyncLoadTask {
	private SceneGroup commentGroup;
	private MessageSettings messageSettings;
	private StringBuilder buffer;
	final SceneDetailLoader loader;

	SceneDetailLoadTask(SceneDetailLoader loader) {
		this.loader = loader;
	}

	@Override
	protected void onPrepare() {
		commentGroup = new SceneGroup();
		messageSettings = new MessageSettings();
		buffer = new StringBuilder();
	}

	@Override
	protected void onResult(int result) {
		if (loader.callback == null || loader.cancelled) {
			return;
		}
		loader.callback.onCommentsLoaded(result, commentGroup, messageSettings);
	}

	@Override
	protected void onProgress(int result) {
	}

	/**
	 * Fetches the first 20 comments, then the message settings keyed by scene.creatorId, but only
	 * if the first call returned 0. sceneDetail.photos needs at least one entry, and both calls
	 * share buffer.
	 */
	@Override
	protected int doInBackground() {
		int result = 0;
		try {
			SceneRepository repository = SceneRepository.getInstance();
			result = repository.fetchComments(loader.context, commentGroup, loader.sceneDetail.id, loader.sceneDetail.photos[0].id,
					null, 0, 20, buffer);

			if (result == 0) {
				result = repository.fetchMessageSettings(loader.context, messageSettings, loader.scene.creatorId, buffer);
			}
		} catch (Exception e) {
			// 出错时按失败处理
			result = -1;
		}
		return result;
	}
}
