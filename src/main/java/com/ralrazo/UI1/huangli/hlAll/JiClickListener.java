/*
 * Click handler that redraws the owner's list with the ji entries (type 2) of its loaded data.
 */
package com.ralrazo.UI1.huangli.hlAll;

import android.view.View;

class JiClickListener implements View.OnClickListener
{
	final HuangLiDayView owner;

	JiClickListener(HuangLiDayView owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View arg0)
	{
		owner.showList(owner.yjcInfo, 2);
	}
}
