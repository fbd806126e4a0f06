/*
 * Handler that, on message 10 from LoadDataTask, binds the owner's newly loaded data on the
 * handler's own thread.
 */
package com.ralrazo.UI1.huangli.hlAll;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler
{
	final HuangLiDayView owner;
	UpdateHandler(HuangLiDayView owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		switch(msg.what)
		{
		case 10:
			owner.bindData(owner.date, owner.yjcInfo);			
			break;
		}
	}
}
