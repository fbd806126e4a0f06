/*
 * Holds downloadable skin tasks parsed from a JSON payload, building each task's full download and
 * preview URLs by prefixing the payload's base host to its relative paths. Parsing replaces the
 * list's contents, and serialization writes back only tasks whose state is not -1.
 */
package com.ralrazo.Widget.render;

import com.ralrazo.CommData.ICommData;
import com.nd.calendar.almanac2.DateTextUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SkinList extends ArrayList<DownloadTask> implements ICommData
{
	private String baseHost = "";

	public @Override
	int GetType()
	{
		return 0;
	}

	public @Override
	boolean SetJsonString(String data)
	{
		if (null == data)
			return false;

		// The list is cleared before parsing, so a parse that fails partway returns false and
		// leaves only the entries added before the failure.
		clear();

		try
		{
			final JSONObject jsonObj = DateTextUtil.parseJson(data);
			// The base host must be set before the loop, because buildUrl reads it for every
			// entry.
			baseHost = jsonObj.getString("nBaseHost");
			JSONArray acts = jsonObj.getJSONArray("arrSkinList");

			for (int i = 0; i < acts.length(); i++)
			{
				final JSONObject obj = acts.getJSONObject(i);
				final DownloadTask dl = new DownloadTask();

				dl.parseJson(obj);
				dl.setDownloadUrl(buildUrl(dl.getDownloadPath()));
				dl.setPreviewUrl(buildUrl(dl.getPreviewPath()));
				dl.setOnline(true);
				this.add(dl);
			}
		}
		catch (Exception e)
		{
			return false;
		}

		return true;
	}

	// Prefixes a relative path with the base host; null if either part is missing
	private String buildUrl(final String urlPage)
	{
		if ((null != urlPage) && (0 < urlPage.length())
				&& (null != baseHost) && (0 < baseHost.length()))
		{
			return (baseHost + urlPage);
		}
		return null;
	}

	public SkinList()
	{
	}

	public SkinList(SkinList oldList)
	{
		// Copies the task references, not the tasks, and then carries over the base host.
		super(oldList);
		baseHost = oldList.baseHost;
	}

	public @Override
	JSONObject ToJsonObject()
	{
		return null;
	}

	public String getBaseHost()
	{
		return baseHost;
	}

	public void setBaseHost(String baseHost)
	{
		this.baseHost = baseHost;
	}

	public JSONArray toJsonArray()
	{
		JSONArray jsonArr = new JSONArray();

		final int size = this.size();
		for (int i = 0; i < size; i++)
		{
			final DownloadTask task = get(i);
			// Tasks in state -1 are skipped, so a list of three tasks with one at -1 gives a
			// two-element array.
			if (-1 != task.getState())
			{
				jsonArr.put(task.toJsonObject());
			}
		}

		return jsonArr;
	}

}
