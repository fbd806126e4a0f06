/*
 * Checks off the main thread whether the widget skin list has a new skin. It records the flag and
 * today's date in the config, then posts message 200.
 */
package com.ralrazo.UI1;

import com.ralrazo.Widget.render.SkinList;
import com.ralrazo.loading.ImageLoader;
import com.nd.calendar.almanac2.CalendarUtils;

class WidgetSkinCheckThread extends Thread{
	 WidgetSkinCheckThread(UIMainActivity uimainactivity)
	    {
	        super();
	        activity = uimainactivity;
	    }

	@Override
	public void run() 
	{
		SkinList skinList = new SkinList();
        ImageLoader.loadSkinList(skinList);
        boolean blHasNew = false;
        // An empty list skips the loader check and records false.
        if (skinList.size() > 0)
        {
            blHasNew = ImageLoader.getInstance(activity.getApplicationContext()).hasNewSkin(skinList);
        }
        
        activity.mConfigHelper.putBoolean("widget_skin_new", blHasNew);
        activity.mConfigHelper.putString("widget_skin_check", CalendarUtils.formatCurrentTime("yyyy-MM-dd"));
        // Committed before posting because the handler reads widget_skin_new back from the config.
        activity.mConfigHelper.commit();
        
        activity.mHandler.sendMessage(activity.mHandler.obtainMessage(200, blHasNew ? 1 : 0, 0));
        
		super.run();
	}
	final UIMainActivity activity;
}
