package com.ralrazo.loading;

import com.ralrazo.Widget.render.DownloadTask;

/** Told by ImageLoader.download just before and just after the skin's old files are replaced. */
public interface SkinDownloadListener {
	void onSkinReplaceStart(DownloadTask task);

	void onSkinReplaceEnd(DownloadTask task);
}
