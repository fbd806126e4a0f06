package com.ralrazo.scenelib.data;

import android.content.Context;

import com.ralrazo.scenelib.model.ChannelInfo;
import com.nd.calendar.almanac2.AsyncLoadTask;

import java.util.ArrayList;

/**
 * Fetches channels and caches them. prepare() gives fresh containers each run. onLoaded saves the
 * list whatever the error code, so whatever was collected is stored.
 */
public class SceneListTask extends AsyncLoadTask {
	private Context context;
	private ArrayList<ChannelInfo> sceneList;
	private StringBuilder buffer;

	public SceneListTask(Context context) {
		this.context = context;
	}

	@Override
	protected void prepare() {
		sceneList = new ArrayList<ChannelInfo>();
		buffer = new StringBuilder();
	}

	@Override
	protected void onLoaded(int errorCode) {
		SceneCache cache = SceneCache.getInstance(context);
		cache.saveTags(context, sceneList);
	}

	@Override
	protected int load() {
		SceneRepository repository = SceneRepository.getInstance();
		int errorCode = repository.fetchChannels(context, sceneList, 0, 16, buffer);
		
		return errorCode;
	}

	@Override
	protected void onProgress(int values) {

	}
}
