package com.nd.commplatform.promot_obf;

/**
 * 下载进度回调
 */
public abstract interface GameDownloadListener {
	/**
	 * Called when there is progress.<br>
	 * 进度回调.
	 * 
	 * @param item
	 *            DownloadItem object<br>
	 *            DownloadItem对象
	 * @param state
	 *            1、2：已完成；3841：下载中；3842：暂停；3844：排队中；3848：失败；3856：已移除；0：未找到下载项
	 * @param progress
	 *            Progress percentage: 0-100<br>
	 *            进度百分比:0-100
	 * @param position
	 *            Current progress<br>
	 *            当前进度
	 * @param length
	 *            Target progress<br>
	 *            目标进度
	 */
	void onProgress(GameDownloadItem item, int state, int progress, long position, long length);
}
