package com.nd.commplatform.promot_obf;

import android.view.View;

/**
 * @description: 列表子项目击侦听器abstract,通过继承此类可以方便获知用户点击子项.
 */
public abstract class ItemClickListener implements View.OnClickListener {
	private int position = -1;
	private ClickCallback listener;

	/**
	 * 设置列表子项目编号.
	 * 
	 * @param value
	 *            编号
	 */
	public void setPosition(int value) {
		position = value;
	}

	/**
	 * 将监听器绑定到UI对象,并设置侦听器.
	 * 
	 * @param button
	 *            使用的view
	 * @param listener
	 *            侦听器
	 */
	public void attachTo(View button, ClickCallback listener) {
		button.setOnClickListener(this);
		this.listener = listener;
	}

	/**
	 * 点击事件回调，把位置信息转交给侦听器。(位置信息通过属性设置方法传入)
	 * 
	 * @param v
	 *            View
	 */
	public void onClick(View v) {
		ClickCallback listener = this.listener;
		if (listener != null) {
			listener.onItemClick(position);
		}
	}
}
