/*
 * Thread that fetches page number page of network skins and reports to the skin manager's handler.
 * A result of 0 only sends message 1 with that code. Otherwise a result of 1 appends the page
 * under the list's lock and marks the last page when fewer than 8 items arrive, and -4 marks the
 * last page; then currentPage is set, message 1 is sent, the net list is updated and message 3
 * triggers a redraw.
 */
package com.ralrazo.UI1.setting;

import android.os.Message;
import android.util.Log;

import com.ralrazo.Widget.render.SkinList;

class LoadPageThread extends Thread{
	final UIWidgetSkinMgrAty activity;
	private int page = 0;
	
	public LoadPageThread(final UIWidgetSkinMgrAty activity, int page)
	{
		super();
		this.activity = activity;
		this.page = page;
	}
	public void run() {
		super.run();
		// 加载皮肤列表
		
		SkinList skinlist = new SkinList();
		int ret = -1;
		ret = activity.skinManager.getRequest().loadSkinList(skinlist, page, 8);

		if (ret == 0) {
			Message m = activity.handler.obtainMessage(
					1, ret,
					0);
			activity.handler.sendMessage(m);
		} else {
			if (ret == 1) {
				Log.d(activity.logTag, "Add Data");
				synchronized (activity.netSkinList) {
					activity.netSkinList.addAll(skinlist);
					activity.netSkinList.setBaseHost(
							skinlist.getBaseHost());
				}
				if (skinlist.size() < 8)
					activity.isLastPage = true;
			} else if (ret == -4) {
				activity.isLastPage = true;
			}

			// 添加页面数与数据
			activity.currentPage = page;
			// 提示获取成功
			Message m = activity.handler.obtainMessage(
					1, ret,
					0);
			activity.handler.sendMessage(m);
			// 设置显示列表的数据
			activity.updateNetList(false, skinlist);
			// 更新界面
			activity.handler.sendMessage(activity.handler
					.obtainMessage(3, 0, 0));
		}
	}
	}
