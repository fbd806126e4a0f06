/*
 * Click handler that redraws the owner's list with the yi entries (type 1) of its loaded data.
 */
package com.ralrazo.UI1.huangli.hlAll;

import android.view.View;

class YiClickListener implements View.OnClickListener
{
	final HuangLiDayView owner;

	YiClickListener(HuangLiDayView owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View arg0)
	{
		owner.showList(owner.yjcInfo, 1);
	}
}
