package com.ralrazo.Control;

import android.widget.CompoundButton;

import com.ralrazo.Widget.WidgetHelper;
import com.nd.todo.task.entity.TaskItem;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final TodoAdapter owner;
    
    CheckChangeListener(TodoAdapter owner) {
        this.owner = owner;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (owner.listener != null) {
			WidgetHelper.sendRefreshBroadcast(owner.context, 11);
            // The checkbox tag is the RowViewHolder set in getView, which carries the row
            // position.
            RowViewHolder holder = (RowViewHolder)button.getTag();
            int position = holder.position;
            TaskItem ti = owner.items.get(position);
            if (owner.listener.onItemCheckChanged(ti, checked)) {
                owner.bindRow(ti, holder);
            }
        }
    }
}
