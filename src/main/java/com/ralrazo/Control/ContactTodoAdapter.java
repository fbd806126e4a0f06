package com.ralrazo.Control;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ralrazo.R;
import com.ralrazo.adapter.BaseListAdapter;
import com.nd.calendar.almanac2.CalendarUtils;
import com.nd.todo.common.ResultCode;
import com.nd.todo.task.entity.Schedule;
import com.nd.todo.task.entity.Task;
import com.nd.todo.task.entity.TaskItem;

import java.util.ArrayList;

public class ContactTodoAdapter extends BaseListAdapter {
    private ArrayList<TaskItem> items;
    private Context context;
    private int doneTextColor, normalTextColor, normalTimeColor, overdueTimeColor;
    private CompoundButton.OnCheckedChangeListener checkChangeListener;
    
    /**
     * Items whose status equals ResultCode.statusBusy are drawn as done: struck-through title,
     * checked box and normal time color. Other items get a plain title and an unchecked box, and
     * their time turns the overdue color once the end time is not after now.
     */
    private void updateRowStyle(TaskItem item, ViewHolder holder) {
        Paint textPaint = holder.titleView.getPaint();
        // Detached first so that setChecked below does not fire the listener for a recycled row.
        holder.checkBox.setOnCheckedChangeListener(null);
        if (item.getStatus() == ResultCode.statusBusy){
        	holder.titleView.setTextColor(doneTextColor);
        	textPaint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			textPaint.setAntiAlias(true);
			holder.checkBox.setChecked(true);
			holder.timeView.setTextColor(normalTimeColor);
        } else {
        	holder.titleView.setTextColor(normalTextColor);
        	textPaint.setFlags(Paint.LINEAR_TEXT_FLAG);
			textPaint.setAntiAlias(true);
			holder.checkBox.setChecked(false);
			 if (parseTime(item.getEndTime()) > System.currentTimeMillis()) {
				  holder.timeView.setTextColor(normalTimeColor);
			  } else {
				  holder.timeView.setTextColor(overdueTimeColor);
			  }
        }
        holder.checkBox.setOnCheckedChangeListener(checkChangeListener);
    }
    
    /**
     * Returns Long.MAX_VALUE when the string cannot be parsed, so such items never count as
     * overdue.
     */
    public long parseTime(String datetime) {
        try {
            return CalendarUtils.parseDateTime(datetime).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Long.MAX_VALUE;
    }
	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int i) {
		// Returns null for a null list or for an index at or past the end.
		return items != null && i < items.size() ? items.get(i) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        TaskItem ti = items.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
	        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        convertView = inflater.inflate(R.layout.todo_list_item, parent, false);
	        holder = new ViewHolder();
	        holder.checkBox = (CheckBox)convertView.findViewById(R.id.todo_list_item_checkbox);
	        holder.titleView = (TextView)convertView.findViewById(R.id.todo_list_item_title);
	        holder.timeView = (TextView)convertView.findViewById(R.id.todo_list_item_time);
	        convertView.findViewById(R.id.view_divide).setBackgroundResource(R.drawable.list_item_bg);
	        convertView.setTag(holder);
	    }
	    else {
	        holder = (ViewHolder) convertView.getTag();
	    }
        holder.position = position;
        // The checkbox tag lets a checked-change listener find this row's holder.
        holder.checkBox.setTag(holder);
        if (ti instanceof Task) {
        	Task task = (Task)ti;
        	holder.titleView.setText(task.name);
        	// For an end time shaped like yyyy-MM-dd HH:mm:ss, substring(11) yields HH:mm:ss. A
        	// time of 23:59:59 shows 全天, and any other time shows its first five characters, so
        	// 09:30:00 becomes 09:30. Strings of 15 characters or fewer also show 全天.
        	if (task.endtime.length() > 15) {
    			String str = task.endtime.substring(11);
            	holder.timeView.setText(str.equals("23:59:59") ? "全天" : str.substring(0, 5));
    		} else {
    			holder.timeView.setText("全天");
    		}
        	updateRowStyle(task, holder);
        } else if(ti instanceof Schedule) {
        	Schedule schedule = (Schedule)ti;
        	holder.titleView.setText(schedule.name);
        	if (schedule.end.length() > 15) {
    			String str = schedule.end.substring(11);
            	holder.timeView.setText(str.equals("23:59:59") ? "全天" : str.substring(0, 5));
    		} else {
    			holder.timeView.setText("全天");
    		}
        	updateRowStyle(schedule, holder);
        }
        return convertView;
	}

}
