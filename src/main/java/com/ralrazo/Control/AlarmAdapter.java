/*
 * Feeds a list of alarms into list rows. Each row shows the time, an on/off check box, vibrate and
 * five-model icons and a repeat description, and gets listeners that receive this adapter and the
 * row's alarm. saveAlarmState writes a toggled state back through the WeatherBackgroundManager
 * alarm store. The isWorking string holds the state: "0" is off, "1" is on with week days, and "2"
 * is on with no week days.
 */
package com.ralrazo.Control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralrazo.CommData.AlarmInfo;
import com.ralrazo.UI1.Alarm.UIAlarmSetAty;

import java.util.List;

public class AlarmAdapter extends com.ralrazo.adapter.BaseListAdapter {
	private List<AlarmInfo> alarms;
	Context context;
	public WeatherBackgroundManager dataManager = null;

	public AlarmAdapter(Context context){
		this.context = context;
	}

	/**
	 * Maps the check state to isWorking and then updates the alarm in the store. For example,
	 * checked with an empty week gives "2", checked with any week gives "1", and unchecked gives
	 * "0".
	 */
	protected void saveAlarmState(AlarmInfo info, boolean isChecked) {
		dataManager = WeatherBackgroundManager.getInstance(context);
		if (isChecked) {
			if (info.getWeek().equals(""))
				info.setIsWorking("2");
			else
				info.setIsWorking("1");
		}
		else
			info.setIsWorking("0");
		dataManager.getAlarmStore().updateAlarm(info);
	}
	
	public void setAlarms(List<AlarmInfo> alarms) {
		this.alarms = alarms;
	}

	@Override
	public int getCount() {
		return alarms != null ? alarms.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// A null list, or a position past the end, gives null.
		return alarms != null && position < alarms.size() ? alarms.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		AlarmInfo info = (AlarmInfo) getItem(position);
		ItemViewHolder holder;
		// A new row is inflated once, and its child views are cached in an ItemViewHolder kept as
		// the view tag; a recycled row reuses that holder.
		if(convertView==null)
		{
			LayoutInflater inflater = (LayoutInflater) context.getSystemService
			(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.alarm_list_item,parent, false);
			holder = new ItemViewHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.alarm_name);
			holder.timeView = (TextView) convertView.findViewById(R.id.alarm_time);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.alarm_check);
			holder.vibrateIcon = (TextView) convertView.findViewById(R.id.vibrate_icon);
			holder.fiveModelIcon = (TextView) convertView.findViewById(R.id.five_model_icon) ;
			convertView.setTag(holder);
		}
		else
			holder=(ItemViewHolder)convertView.getTag();

		// The hour as stored, the minute in two digits (8:05).
		holder.timeView.setText(info.getHourTime() + ":" + String.format("%02d", Integer.parseInt(info.getMinTime())));
		
		// The old listener is detached before setChecked. Otherwise setting the state of a
		// recycled row would fire the previous row's listener and save that alarm.
		holder.checkBox.setOnCheckedChangeListener(null);
		if(!info.getIsWorking().equals("0")){
			holder.checkBox.setChecked(true);
		}else{
			holder.checkBox.setChecked(false);
		}
		
		if(info.getIsVibrate().equals("1")){
			holder.vibrateIcon.setVisibility(View.VISIBLE) ;
		}else{
			holder.vibrateIcon.setVisibility(View.GONE) ;
		}
		
		if(info.getIsFiveModel().equals("1")){
			holder.fiveModelIcon.setVisibility(View.VISIBLE);
		}else{
			holder.fiveModelIcon.setVisibility(View.GONE) ;
		}
		
		// States "0" and "1" show the week description, while a checked one-shot alarm ("2") shows
		// the fixed no-repeat label.
		if(!info.getIsWorking().equals("2")){
			String alarmWeek = UIAlarmSetAty.getWeekDescription("", info.getWeek());
			holder.titleView.setText(alarmWeek);
		}else{
			holder.titleView.setText("不重复");
		}
		
		holder.checkBox.setOnCheckedChangeListener(new AlarmCheckListener(this, info));
		
		convertView.setOnClickListener(new AlarmEditClickListener(this, info));

		return convertView;
	}
}
