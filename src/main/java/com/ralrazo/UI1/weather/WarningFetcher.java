/*
 * Fetches a JSON array of warnings through HolidayClient and turns each object element into a
 * WarningInfo that only wraps the element's JSON text. fetchWarnings appends to the caller's list
 * and returns -1 for a null list or empty URL. It returns 1 after the array is parsed, and 0 when
 * the request does not succeed or any exception is thrown. Tip parsing is handed to
 * WeatherManager.
 */
package com.ralrazo.UI1.weather;

import android.content.Context;
import android.text.TextUtils;

import com.ralrazo.CommData.WarningInfo;
import com.ralrazo.UI1.detail.tip.TipData;
import com.nd.calendar.request.HolidayClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import com.nd.calendar.request.NetworkUtil;

public class WarningFetcher {

	private HolidayClient client = null;
	private Context context;
	String logTag = "TESTX";

	public WarningFetcher(Context context) {
		this.context = context;
		this.client = new HolidayClient(context);
	}

	public static WarningInfo parseWarning(JSONObject json) {
		WarningInfo warning = new WarningInfo();
		warning.setJsonString(json.toString());
		return warning;
	}

	public static TipData parseTip(String tipStr){
		return WeatherManager.parseTip(tipStr);
	}

	public int fetchWarnings(String url, ArrayList<WarningInfo> warnings) {

		if (warnings == null || TextUtils.isEmpty(url)) {
			return -1;
		}
		try {

			StringBuffer result = new StringBuffer();
			// requestWarnings fills result with the response body and returns a NetworkUtil status
			// code.
			int responseCode = client.requestWarnings(url, result);

			if (responseCode == NetworkUtil.RESULT_SUCCESS) {
				JSONArray jarray = new JSONArray(result.toString());

				// parse json array
				for (int i = 0; i < jarray.length(); i++) {
					// Elements that are not objects give null and are skipped; for example,
					// [{...}, 5] adds one entry. An exception midway returns 0 but keeps entries
					// already added.
					JSONObject cityJSON = jarray.optJSONObject(i);
					if (cityJSON != null) {
						WarningInfo warningInfo = parseWarning(cityJSON);
						if (warningInfo != null) {
							warnings.add(warningInfo);
						}
					}

				}
				return 1;

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
}
