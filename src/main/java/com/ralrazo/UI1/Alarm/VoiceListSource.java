package com.ralrazo.UI1.Alarm;

import android.content.Context;

import com.nd.calendar.request.RequestUrl;
import com.nd.calendar.request.NetworkUtil;

/**
 * The online voice package list, one page at a time:
 * http://api.weather.example/voice?act=201&page=P&size=N answers a JSON array of packages
 * [{id,name,downAct,star,size,hits,verName,icon,sex}].
 */
class VoiceListSource {
	static final String LIST_URL = "http://api.weather.example/voice?act=201";

	private final Context context;

	VoiceListSource(Context context) {
		this.context = context;
	}

	/**
	 * Fills list with page "page" (0-based) of at most "size" packages. Returns 1 when it holds
	 * packages, -4 when the page is empty (past the last one) and 0 when the request or the
	 * answer failed.
	 */
	int loadVoiceList(VoicePackageList list, int page, int size) {
		RequestUrl request = new RequestUrl(LIST_URL);
		request.addParam("page", page);
		request.addParam("size", size);
		NetworkUtil.prepare(request);
		StringBuffer response = new StringBuffer();
		int state = new NetworkUtil(context).request(request.toString(), response);
		if (state != NetworkUtil.RESULT_SUCCESS || !list.SetJsonString(response.toString())) {
			return 0;
		}
		list.setSource(response.toString());
		return list.isEmpty() ? -4 : 1;
	}
}
