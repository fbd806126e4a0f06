package com.ralrazo.Control;

import com.nd.todo.task.entity.TaskItem;

/**
 * Called when a row's done box changes.
 */
public interface OnItemCheckListener {
    /**
     * Return true to have the row restyled from the item's current state.
     */
    public boolean onItemCheckChanged(TaskItem item, boolean checked);
}
