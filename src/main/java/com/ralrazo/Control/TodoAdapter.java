/*
 * Binds a list of TaskItem rows showing a title, an end-time label and an overdue color, with an
 * optional selection mode for picking several items. getView fills a RowViewHolder, formats the
 * time into a reused StringBuilder and calls bindRow for colors. CheckChangeListener also re-runs
 * bindRow after a toggle that the listener accepts. Selection state lives in selectedItems, which
 * setItems and setSelectionMode clear. toggleSelection reads the row position that getView stores
 * on the select checkbox.
 */
package com.ralrazo.Control;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralrazo.R;
import com.ralrazo.adapter.BaseListAdapter;
import com.nd.calendar.almanac2.CalendarUtils;
import com.nd.todo.common.DateFormats;
import com.nd.todo.task.entity.TaskItem;

import java.util.ArrayList;
import java.util.List;

public class TodoAdapter extends BaseListAdapter {
    /**
     * Holds the TaskItem objects themselves, matched by equals when rows are redrawn or
     * deselected.
     */
    private ArrayList<TaskItem> selectedItems = new ArrayList<TaskItem>();
    private boolean selectionMode = false;
    Context context;
    private int activeTextColor, secondaryColor, accentColor, overdueColor, activeTimeColor;
    private StringBuilder timeBuilder = new StringBuilder();
    /**
     * A single listener instance shared by all rows; it finds each row through the checkbox tag.
     */
    private CheckChangeListener checkListener = new CheckChangeListener(this);
    /**
     * Package-private so CheckChangeListener can consult it; a null value disables toggle
     * handling.
     */
    OnItemCheckListener listener;
	private int checkIconRes;
    
    public TodoAdapter(Context context, OnItemCheckListener listener) {
        this.context = context;
        this.listener = listener;
        Resources res = this.context.getResources();
        this.activeTextColor = res.getColor(R.color.todo_title_color_1);
        this.secondaryColor = res.getColor(R.color.todo_title_color_2);
        this.accentColor = res.getColor(R.color.todo_title_accent_color);
        this.overdueColor = res.getColor(R.color.todo_overdue_color);
        this.activeTimeColor = res.getColor(R.color.todo_time_color_1);
    }

    /**
     * Always resets the row to unchecked and plain text. It then colors the title and time with
     * the overdue color when the end time is not after now. The listener is removed during
     * setChecked so that resetting does not call back into CheckChangeListener.
     */
    final void bindRow(TaskItem ti, RowViewHolder holder) {
        Paint textPaint = holder.titleView.getPaint();
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.titleView.setTextColor(activeTextColor);
        holder.timeView.setTextColor(activeTimeColor);
        textPaint.setFlags(Paint.LINEAR_TEXT_FLAG);
        textPaint.setAntiAlias(true);
        holder.checkBox.setChecked(false);
        // Unparseable end times become Long.MAX_VALUE, so they are never shown as overdue.
        if (parseTime(ti.getEndTime()) > System.currentTimeMillis()) {
        	holder.titleView.setTextColor(activeTextColor);
            holder.timeView.setTextColor(activeTimeColor);
        } else {
        	holder.timeView.setTextColor(overdueColor);
        	holder.titleView.setTextColor(overdueColor);
        }
        holder.checkBox.setOnCheckedChangeListener(checkListener);
    }
    
    public long parseTime(String datetime) {
        try {
            return CalendarUtils.parseDateTime(datetime).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Long.MAX_VALUE;
    }
    
    /**
     * Expects a row view whose tag is a RowViewHolder and whose select checkbox carries the
     * Integer position set in getView. Checking the box adds the item; unchecking it removes the
     * first equal entry.
     */
    public void toggleSelection(View view) {
		RowViewHolder holder = (RowViewHolder)view.getTag();
		holder.selectCheckBox.setChecked(!holder.selectCheckBox.isChecked());
		int position = ((Integer)holder.selectCheckBox.getTag()).intValue();
		TaskItem ti = items.get(position);
		if(holder.selectCheckBox.isChecked()) {
			selectedItems.add(ti);
		} else {
			selectedItems.remove(ti);
		}
	}

	/**
	 * Selections refer to the old list, so they are dropped before the swap.
	 */
	public void setItems(List<TaskItem> items) {
        selectedItems.clear();
        this.items = items;
        notifyDataSetChanged();
    }
    
    public void setSelectionMode(boolean mode) {
        selectedItems.clear();
        selectionMode = mode;
    }
    
    public boolean isSelectionMode() {
    	return selectionMode;
    }
    
    /**
     * Returns the live list, so later selection changes show through it.
     */
    public ArrayList<TaskItem> getSelectedItems() {
    	return selectedItems;
    }
    
    /**
     * Requires items to be set; the selection becomes every item, in list order.
     */
    public void selectAll() {
    	selectedItems.clear();
    	selectedItems.addAll(items);
    }
    
	List<TaskItem> items;
    private String headerDate, footerDate;
    
    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null item, from an unset list or a null element, yields a null view.
        TaskItem ti = (TaskItem)getItem(position);
        if (ti == null)
        	convertView = null;
        else {
        	RowViewHolder holder = null;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.todo_list_item, parent, false);
                holder = new RowViewHolder();
                holder.checkBox = (CheckBox)convertView.findViewById(R.id.todo_list_item_checkbox);
                holder.titleView = (TextView)convertView.findViewById(R.id.todo_list_item_title);
                holder.timeView = (TextView)convertView.findViewById(R.id.todo_list_item_time);
                holder.selectCheckBox = (CheckBox)convertView.findViewById(R.id.todo_list_item_select_checkbox);
                holder.divider = convertView.findViewById(R.id.view_divide);
                holder.position = position;
                convertView.setTag(holder);
            }
            else {
                holder = (RowViewHolder) convertView.getTag();
                // A recycled holder takes the new position, because the checkbox tags and the
                // divider check read it.
                holder.position = position;
            }
            holder.checkBox.setTag(holder);
            holder.selectCheckBox.setTag(Integer.valueOf(holder.position));
            holder.titleView.setText(ti.getName());
            String timeStr = ti.getEndTime();
            // The builder is shared across calls, so it is emptied before each row.
            timeBuilder.delete(0, timeBuilder.length());
            try {
                // End times of 23:59:59, or shorter than "yyyy-MM-dd HH:mm", show the date plus
                // 全天. Others show the first 16 characters. Strings under 10 characters throw here,
                // and the time view is cleared.
                if (timeStr.endsWith("23:59:59") || timeStr.length() < 16) {
                    timeBuilder.append(timeStr.substring(0, 10)).append(" ").append("全天");
                } else {
                    timeBuilder.append(timeStr.substring(0, 16));
                }
                holder.timeView.setText(timeBuilder.toString());
            } catch (Exception e) {
                e.printStackTrace();
                holder.timeView.setText("");
            }
            bindRow(ti, holder);
            if (this.selectionMode) {
            	holder.selectCheckBox.setVisibility(View.VISIBLE);
            	checkIconRes = R.drawable.bg_todo_check_box;
				holder.selectCheckBox.setCompoundDrawablesWithIntrinsicBounds(0, 0, checkIconRes, 0);
				// Restores the select box from selectedItems, since a recycled row keeps the
				// previous row's check state.
				holder.selectCheckBox.setChecked(selectedItems.contains(ti));
            }
            else {
            	holder.selectCheckBox.setVisibility(View.INVISIBLE);
            }
            // The status checkbox is hidden and not clickable here; selection uses the separate
            // select checkbox.
            holder.checkBox.setClickable(false);
            holder.checkBox.setVisibility(View.INVISIBLE);
            // The divider is hidden only under the last row.
            if ((this.items.size() - 1) == holder.position) {
				holder.divider.setVisibility(View.INVISIBLE);
			} else
				holder.divider.setVisibility(View.VISIBLE);
            View statusView = convertView.findViewById(R.id.view_todo_color);
            // The color stripe cycles through four colors by position; position 5 gives 5 % 4 = 1,
            // which is the second color.
            switch (position % 4) {
            case 0:
            	statusView.setBackgroundColor(Color.parseColor("#fb715b"));            	
            	break;
            case 1:
            	
            	statusView.setBackgroundColor(Color.parseColor("#ffac0e"));     
            	break;
            case 2:
            	
            	statusView.setBackgroundColor(Color.parseColor("#0eadff"));     
            	break;
            case 3:
            	
            	statusView.setBackgroundColor(Color.parseColor("#29d365"));    
            	break;
            default:
            	break;
            }
        }
        return convertView;
    }
    

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which change when items move, so they are not stable.
        return false;
    }
    
    @Override
    public void notifyDataSetChanged() {
        // Refreshes the month and date strings from the current time on every data change, before
        // the redraw.
        headerDate = CalendarUtils.formatCurrentTime(DateFormats.monthFormat);
        footerDate = CalendarUtils.formatCurrentTime(DateFormats.dateFormat);
        super.notifyDataSetChanged();
    }
    
}
