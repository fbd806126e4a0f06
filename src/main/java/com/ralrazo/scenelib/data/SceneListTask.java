package com.ralrazo.scenelib.data;

import android.content.Context;

import com.ralrazo.scenelib.model.ChannelInfo;
import com.nd.calendar.almanac2.AsyncLoadTask;

import java.util.ArrayList;

/**
 * Fetches channels and caches them. onPrepare() gives fresh containers each run. onResult saves the
 * list only when the fetch succeeded, so a failed fetch keeps the cached list.
 */
public class SceneListTask extends AsyncLoadTask {
	private Context context;
	private ArrayList<ChannelInfo> sceneList;
	private StringBuilder buffer;

	public SceneListTask(Context context) {
		this.context = context;
	}

	@Override
	protected void onPrepare() {
		sceneList = new ArrayList<ChannelInfo>();
		buffer = new StringBuilder();
	}

	@Override
	protected void onResult(int errorCode) {
		if (errorCode == 0) {
			SceneCache cache = SceneCache.getInstance(context);
			cache.saveTags(context, sceneList);
		}
	}

	@Override
	protected int doInBackground() {
		SceneRepository repository = SceneRepository.getInstance();
		int errorCode = repository.fetchChannels(context, sceneList, 0, 16, buffer);
		
		return errorCode;
	}

	@Override
	protected void onProgress(int values) {

	}
}
