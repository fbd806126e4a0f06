/*
 * Handles taps on the link of an explain row. It reads the HuangLiExplainInfo that
 * HuangLiExplainAdapter.getView stored in the view's tag. For url type 2 it queues a download
 * through DownloadService, but only while the network is available. Any other type opens the URL
 * with an ACTION_VIEW intent.
 */
package com.ralrazo.Control;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ralrazo.CommData.HuangLiExplainInfo;
import com.nd.android.update.DownloadService;
import com.nd.android.update.DownloadTask;
import com.nd.calendar.request.NetworkUtil;

/**
 * 点击条目的URL时
 */
class ExplainClickListener implements View.OnClickListener{
	
	final HuangLiExplainAdapter adapter;
	
	ExplainClickListener(HuangLiExplainAdapter adapter) {
		this.adapter = adapter;
	}
	
	public void onClick(View v) {
		// Only rows with a visible link get this listener and a tag, so a missing tag just ends
		// the click.
		HuangLiExplainInfo info = (HuangLiExplainInfo) v.getTag();
		if (info == null)
		{
			return ;
		}
		
		if (info.getUrlType() == 2)
		{
			if(NetworkUtil.isNetworkAvailable(adapter.context))
			{
				DownloadTask task = new DownloadTask();
				task.setTitle(info.getNoun());
				task.setSavePath("/91Calendar/soft");
				task.setUrl(info.getUrl());
				task.setId(4500);
				// The name is the text after the last '/'. If that text has no ".apk", the noun is
				// used instead, so "…/pack.zip" is saved as the noun followed by ".apk".
				String fileName = HuangLiExplainAdapter.getFileName(info.getUrl());
				if (fileName == null || fileName.toLowerCase().lastIndexOf(".apk") == -1)
					fileName = info.getNoun() + ".apk";				
				task.setFileName(fileName);
				DownloadService.startDownload(adapter.context, task);
			}
		}
		else {
			String url = info.getUrl();
			// An empty or missing URL opens nothing.
			if (url == null || url.length() <= 0)
				return ;
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			adapter.context.startActivity(intent);
		}
	}
}
