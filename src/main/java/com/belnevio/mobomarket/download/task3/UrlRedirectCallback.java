/*
 * Handles each redirect Location from TaskUtil's walk. An allowed extension is stored in the
 * task's fileExtension, and otherwise that field is cleared. The accepted URL becomes the task's
 * redirectUrl, which startDownload then downloads.
 */
package com.belnevio.mobomarket.download.task3;

import com.belnevio.mobomarket.download.manager.TaskUtil;
import com.belnevio.mobomarket.download.manager.UrlCallback;

/** 重定向时检查下载地址的扩展名 */
class UrlRedirectCallback implements UrlCallback{
	final AbstractAppTask task;

	UrlRedirectCallback(AbstractAppTask task) {
		this.task = task;
	}
	@Override
	public boolean isAcceptableUrl(String url) {
		String ext=TaskUtil.getUrlExtension(url);
		boolean found=task.info.isAllowedExtension(ext);
		if (found) {
			task.fileExtension=ext;
		} else {
			task.fileExtension="";
		}
		return found;
	}
	@Override
	public void setRedirectUrl(String url) {
		task.redirectUrl=url;
	}
}
