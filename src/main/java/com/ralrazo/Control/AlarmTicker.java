/*
 * Schedules TimeService to be started by AlarmManager, either at the next whole minute or thirty
 * minutes from now. Both methods give AlarmManager the same cached PendingIntent, so each call
 * replaces whatever alarm the other one set.
 */
package com.ralrazo.Control;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ralrazo.Widget.TimeService;

import java.util.Calendar;

//通过AlarmManager定时唤起TimeService的时间调度器
public class AlarmTicker {
	private static PendingIntent pendingIntent = null;
	
	//设置下一次分钟跳变调度器
	public static void scheduleMinuteTick(Context context){
		final long millis = System.currentTimeMillis();
		
		final Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(millis);
		
		final long second = calendar.get(Calendar.SECOND);
		// Rounds up to the next minute. At 10:15:42.300 the second is 42, so 18000 ms are added
		// and the alarm fires at 10:16:00.300; the millisecond part is kept.
		final long newMillis = millis + (60 - second) * 1000; 
		
		((AlarmManager)context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC, newMillis, getPendingIntent(context));
		Log.e("AlarmTimeTicker", "set alarm timeticker");
	}
	
	//设置30分钟后触发的休眠调度器
	public static void scheduleSleepTick(Context context){
		final long millis = System.currentTimeMillis();
		final long newMillis = millis + 30 * 60 * 1000; 
		
		((AlarmManager)context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC, newMillis, getPendingIntent(context));
		Log.e("AlarmTimeTicker", "set sleep timeticker");
	}
	
	private static PendingIntent getPendingIntent(Context context){
		if (pendingIntent == null){
			Intent intent = new Intent(context, TimeService.class);
			intent.putExtra("action_type", 100);
			intent.putExtra("update_action", 2);
			// Built once from the first context passed in and reused by every later call.
			pendingIntent = PendingIntent.getService(context, 0, intent, 0);
		}
		
		return pendingIntent;
	}
}
