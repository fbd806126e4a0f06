/*
 * Handles taps on task list rows: outside selection mode it opens the editor for the tapped item,
 * and inside selection mode it toggles that row's selection.
 */
package com.ralrazo.UI1.calendar;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralrazo.analytics.CalendarAnalytics;
import com.nd.todo.task.entity.TaskItem;

class TaskItemClickListener implements AdapterView.OnItemClickListener
{
    final UICalendarTaskListAty taskList;

    TaskItemClickListener(UICalendarTaskListAty taskList)
    {
        this.taskList = taskList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        try
        {
            if (!taskList.adapter.isSelectionMode())
            {
                // Any exception in this block is printed, and the tap then does nothing.
                TaskItem task = (TaskItem) taskList.adapter.getItem(position);
                Intent actIntent = new Intent(taskList, UICalendarSetTaskAty.class);
                // The editor reads this "task" extra in loadIntentData and opens in edit mode when
                // it is present.
                actIntent.putExtra("task", task);

                taskList.startActivity(actIntent);
                CalendarAnalytics.trackEvent(taskList, 170301);
            }
            else
            {
                taskList.adapter.toggleSelection(view);
                // Recolors the delete bar to match whether any item is now selected.
                taskList.updateDeleteBarColor();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
