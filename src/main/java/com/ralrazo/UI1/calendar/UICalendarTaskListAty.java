package com.ralrazo.UI1.calendar;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.ralrazo.Control.OnItemCheckListener;
import com.ralrazo.Control.TodoAdapter;
import com.ralrazo.UI.R;
import com.ralrazo.UIBase.UIBaseAty;
import com.ralrazo.Widget.WidgetHelper;
import com.ralrazo.Widget.calendar.CalWidgetProvider;
import com.ralrazo.analytics.CalendarAnalytics;
import com.ralrazo.dialog.TaskManager;
import com.nd.todo.task.entity.Schedule;
import com.nd.todo.task.entity.Task;
import com.nd.todo.task.entity.TaskItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UICalendarTaskListAty extends UIBaseAty implements View.OnClickListener, OnItemCheckListener
{
    private ListView listView;
    private ImageView selectAllIcon;
    /**
     * loadTasks replaces this list rather than filling it, and hands the same object to the
     * adapter.
     */
    private List<TaskItem> tasks = new ArrayList<TaskItem>();
    /**
     * Package-visible so TaskItemClickListener can check selection mode and toggle rows.
     */
    TodoAdapter adapter;
    private LinearLayout deleteBar;

    private View cancelButton;
    private View selectAllButton;
    private View clearSelectButton;

    // Reports which widget action opened this screen
    private void logIntentAction()
    {
        String action = getIntent().getAction();
        if (action == null)
            return;

        // Only the two widget list actions are reported; any other action logs nothing.
        if (action.equals(CalWidgetProvider.TASK_LIST_ACTION + CalWidgetProvider.SUFFIX_FIRST))
            CalendarAnalytics.trackEvent(this, 420004);
        else if (action.equals(CalWidgetProvider.TASK_LIST_ACTION + CalWidgetProvider.SUFFIX_SECOND))
            CalendarAnalytics.trackEvent(this, 420104);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        CalendarAnalytics.trackEvent(this, 170204);
        setContentView(R.layout.calendar_task_list);
        bindViews();
        logIntentAction();

        WidgetHelper.sendRefreshBroadcast(this, 11);
        notifyMessage("CalendarTaskList");
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // The list is not reloaded here; onResume, which follows, reloads it when not selecting.
        logIntentAction();
        WidgetHelper.sendRefreshBroadcast(this, 11);
    }

    private AdapterView.OnItemClickListener itemClickListener = new TaskItemClickListener(this);

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Fetches the items, reverses their order and gives them to the adapter; when TaskManager
     * returns null, the adapter keeps its previous items.
     */
    private void loadTasks()
    {
        tasks.clear();
        tasks = TaskManager.getInstance().getTasksAndSchedules(this, 0);
        if (tasks != null)
        {
            Collections.reverse(tasks);
            adapter.setItems(tasks);
        }
    }

    private void bindViews()
    {
        this.adaptViewAt(R.id.CA_T6_TitleBar);
        this.listView = (ListView) findViewById(R.id.CA_T6_listView);

        deleteBar = (LinearLayout) findViewById(R.id.CA_Detail_DeleteBar);
        deleteBar.setVisibility(View.GONE);
        deleteBar.setOnClickListener(this);

        selectAllIcon = (ImageView) findViewById(R.id.CA_T6_SeletAll);
        selectAllIcon.setOnClickListener(this);

        selectAllButton = findViewById(R.id.CA_Detail_SelectAllButton);
        selectAllButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);
        clearSelectButton = findViewById(R.id.CA_Detail_CancelSelectButton);
        clearSelectButton.setOnClickListener(this);
        clearSelectButton.setOnClickListener(this);
        cancelButton = findViewById(R.id.CA_T1_CloseButton);
        cancelButton.setOnClickListener(this);
        findViewById(R.id.CA_Detail_AddButton).setOnClickListener(this);

        // The adapter is given this activity, which implements OnItemCheckListener.
        adapter = new TodoAdapter(this, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
    }

    /**
     * Cancel only closes the dialog; delete goes through ConfirmDeleteSelectedListener to
     * toggleEditMode.
     */
    private void showDeleteDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您确定要删除记事吗？");
        builder.setTitle("删除提示");
        builder.setPositiveButton(R.string.cancel, new CancelDeleteListener(this));
        builder.setNegativeButton("删除", new ConfirmDeleteSelectedListener(this));
        builder.create().show();
    }

    /**
     * Starts the editor without extras, so it opens in new-task mode with today's date at
     * 23:59:59.
     */
    private void openNewTask()
    {
        Intent actIntent = new Intent(this, UICalendarSetTaskAty.class);
        startActivity(actIntent);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Skipping the reload in selection mode keeps the rows the user is selecting from being
        // replaced.
        if (!adapter.isSelectionMode())
            loadTasks();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    /**
     * Called from the header icon and from the delete confirmation: outside selection mode it
     * enters that mode, and inside it deletes whatever is selected and leaves the mode.
     */
    final void toggleEditMode()
    {
        if (adapter.isSelectionMode())
        {
            // deleteSelected reloads only when it deleted something, so the nothing-selected path
            // needs this explicit redraw after selection mode is left.
            if (!deleteSelected())
                adapter.notifyDataSetChanged();
        }
        else
        {
            // With an empty list, selection mode is not entered and a toast is shown instead.
            if (tasks.size() > 0)
            {
                adapter.setSelectionMode(true);
                adapter.notifyDataSetChanged();
            }
            else
                Toast.makeText(this, "没有待办数据!", Toast.LENGTH_SHORT).show();
        }
        updateToolbar();
    }

    /**
     * In selection mode it hides the add button, select-all icon and close button and shows the
     * select-all, clear and delete bar controls; outside selection mode it does the reverse.
     */
    private void updateToolbar()
    {
        if (adapter.isSelectionMode())
        {
            findViewById(R.id.CA_Detail_AddButton).setVisibility(View.GONE);
            selectAllIcon.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);

            selectAllButton.setVisibility(View.VISIBLE);
            clearSelectButton.setVisibility(View.VISIBLE);
            deleteBar.setVisibility(View.VISIBLE);

            updateDeleteBarColor();
        }
        else
        {
            findViewById(R.id.CA_Detail_AddButton).setVisibility(View.VISIBLE);
            selectAllIcon.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);

            selectAllButton.setVisibility(View.GONE);
            clearSelectButton.setVisibility(View.GONE);
            deleteBar.setVisibility(View.GONE);
        }
    }

    /**
     * Deletes each selected item through TaskManager, then leaves selection mode, reloads and
     * refreshes the widgets, returning true. With nothing selected it only leaves selection mode
     * and returns false.
     */
    private boolean deleteSelected()
    {
        ArrayList<TaskItem> selected = adapter.getSelectedItems();
        if (selected.size() > 0)
        {
            for (TaskItem item : selected)
            {
                TaskManager.getInstance().deleteItem(this, item);
            }
            adapter.setSelectionMode(false);
            loadTasks();
            WidgetHelper.sendRefreshBroadcast(this, 11);
            return true;
        }
        else
        {
            adapter.setSelectionMode(false);
            return false;
        }
    }

    /**
     * Uses the active drawable when at least one item is selected, for example after select all,
     * and flat grey otherwise.
     */
    final void updateDeleteBarColor()
    {
        if (adapter.getSelectedItems().size() > 0)
            deleteBar.setBackgroundResource(R.drawable.calendar_delete_bar_active);
        else
            deleteBar.setBackgroundColor(Color.parseColor("#dedede"));
    }

    /**
     * Returns true only when it finished the activity; in selection mode it clears the mode,
     * redraws and returns false.
     */
    private boolean exitEditMode()
    {
        boolean exit = false;
        if (adapter.isSelectionMode())
        {
            adapter.setSelectionMode(false);
            adapter.notifyDataSetChanged();
            updateToolbar();
        }
        else
        {
            finish();
            WidgetHelper.sendRefreshBroadcast(this, 11);
            exit = true;
        }
        return exit;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back only leaves selection mode when it was active
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0)
            if (!exitEditMode())
                return true;
        // Reached for other keys, for repeated back events, and after a back press that has
        // already finished the activity.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Toggles the done state according to the item's concrete type; items that are neither Task
     * nor Schedule are left unchanged. A successful toggle reloads the list.
     */
    @Override
    public boolean onItemCheckChanged(TaskItem item, boolean check)
    {
        boolean result = false;

        if (item instanceof Task)
            result = TaskManager.getInstance().toggleTaskStatus(this, (Task) item);
        else if (item instanceof Schedule)
            result = TaskManager.getInstance().toggleScheduleStatus(this, (Schedule) item);

        // Reports false also after a successful toggle
        if (result)
        {
            loadTasks();
            return false;
        }
        else
            return false;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.CA_T6_SeletAll:
                toggleEditMode();
                break;

            case R.id.CA_Detail_CancelSelectButton:
                adapter.setSelectionMode(false);
                adapter.notifyDataSetChanged();
                updateToolbar();
                updateDeleteBarColor();
                break;

            case R.id.CA_Detail_SelectAllButton:
                adapter.selectAll();
                adapter.notifyDataSetChanged();
                updateDeleteBarColor();
                break;

            case R.id.CA_Detail_DeleteBar:
                // An empty selection gets a toast instead of the dialog.
                if (adapter.getSelectedItems().size() == 0)
                    Toast.makeText(this, "您还没选择要删除的记事", Toast.LENGTH_SHORT).show();
                else
                    showDeleteDialog();
                break;

            case R.id.CA_Detail_AddButton:
                openNewTask();
                break;

            case R.id.CA_T1_CloseButton:
                // updateToolbar hides this button in selection mode, so a tap here normally
                // finishes the activity.
                exitEditMode();
                break;
        }

    }

}
