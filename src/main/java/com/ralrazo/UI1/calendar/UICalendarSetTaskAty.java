/*
 * Shows a form for creating or editing one task: a name field, an end date with its lunar text,
 * and, for an existing task, a delete bar. onCreate binds the views, then loadIntentData fills
 * them from the "task" or "time" extra; the small listener classes call back into showDatePopup,
 * updateDateDisplay, saveTask and confirmDelete. Every date change passes through
 * updateDateDisplay, which keeps the label and the task's end time in step. Saving or deleting
 * goes through TaskManager, sets an activity result and finishes.
 */
package com.ralrazo.UI1.calendar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrazo.CommData.DateInfo;
import com.ralrazo.CommData.LunarInfo;
import com.ralrazo.Ctrl.DateTimePickerPopup;
import com.ralrazo.UI.R;
import com.ralrazo.UIBase.UIBaseAty;
import com.ralrazo.Widget.WidgetHelper;
import com.ralrazo.Widget.calendar.CalWidgetProvider;
import com.ralrazo.analytics.CalendarAnalytics;
import com.ralrazo.dialog.TaskManager;
import com.nd.calendar.almanac2.CalendarUtil;
import com.nd.todo.common.DateFormats;
import com.nd.todo.task.entity.Task;
import com.nd.todo.task.entity.TaskItem;

public class UICalendarSetTaskAty extends UIBaseAty
{
    /**
     * Built on first use by showDatePopup and reused afterwards; the popup listeners read it
     * directly.
     */
    DateTimePickerPopup datePopup = null;
    DateInfo date;
    /**
     * Either the task from the "task" extra or a new Task; it must be set before updateDateDisplay
     * runs, because that method writes its end time.
     */
    TaskItem task = null;

    private TextView titleView;
    private Button cancelButton;
    private Button saveButton;
    private TextView dateView;
    private TextView lunarView;
    private TextView moreView;
    private EditText nameEdit;
    private LinearLayout optionLayout;

    // Reports which widget action opened this screen
    private void logIntentAction()
    {
        // An intent without an action, such as the ones the task list starts, logs nothing.
        String action = getIntent().getAction();
        if (action == null)
            return;

        // Each of the four widget action strings maps to its own analytics event; any other action
        // is ignored.
        if (action.equals(CalWidgetProvider.SET_TASK_ACTION + CalWidgetProvider.INFIX
                + CalWidgetProvider.SUFFIX_FIRST))
            CalendarAnalytics.trackEvent(this, 420005);
        else if (action.equals(CalWidgetProvider.SET_TASK_ACTION + CalWidgetProvider.SUFFIX_FIRST))
            CalendarAnalytics.trackEvent(this, 420002);
        else if (action.equals(CalWidgetProvider.SET_TASK_ACTION + CalWidgetProvider.INFIX
                + CalWidgetProvider.SUFFIX_SECOND))
            CalendarAnalytics.trackEvent(this, 420105);
        else if (action.equals(CalWidgetProvider.SET_TASK_ACTION + CalWidgetProvider.SUFFIX_SECOND))
            CalendarAnalytics.trackEvent(this, 420102);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        CalendarAnalytics.trackEvent(this, 170302);

        setContentView(R.layout.calendar_set_task);
        // Views must be bound before loadIntentData, which writes the title, name, date and delete
        // bar visibility into them.
        bindViews();
        loadIntentData();
        WidgetHelper.sendRefreshBroadcast(this, 11);

        logIntentAction();
        notifyMessage("CalendarSetTask");
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        // Only logging and the widget refresh run again here; the form is not reloaded.
        super.onNewIntent(intent);
        logIntentAction();
        WidgetHelper.sendRefreshBroadcast(this, 11);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    /**
     * Builds the picker popup once, wiring its confirm and apply buttons, then loads the current
     * date into it and shows it at the bottom centre of the window.
     */
    void showDatePopup(View view)
    {
        if (datePopup == null)
        {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popup = inflater.inflate(R.layout.datetimectrl, null, false);
            datePopup = new DateTimePickerPopup(popup, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, false);
            datePopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.date_popup_bg));
            datePopup.setFocusable(true);
            datePopup.setAnimationStyle(R.style.PopupAnimation);

            ((Button) popup.findViewById(R.id.CA_T1_DateTimePopupLayout_ConfirmButton))
                    .setOnClickListener(new PopupConfirmListener(this));

            ((Button) popup.findViewById(R.id.CA_T1_DateTimePopupLayout_ApplyButton))
                    .setOnClickListener(new PopupApplyListener(this));
        }
        // This runs on every opening, so the picker always starts from the form's current date.
        datePopup.setDate(date);
        datePopup.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Field initializers run while the activity object is constructed, before onCreate, so
     * bindViews can attach these listeners.
     */
    private View.OnClickListener deleteListener = new DeleteTaskListener(this);
    private View.OnClickListener closeListener = new CloseTaskListener(this);
    private View.OnClickListener saveListener = new SaveTaskListener(this);
    private View.OnClickListener dateListener = new DatePopupListener(this);
    private View.OnClickListener moreListener = new MoreInfoListener(this);

    private void loadIntentData()
    {
        Intent intent = getIntent();
        task = (TaskItem) intent.getSerializableExtra("task");
        if (task != null)
        {
            titleView.setText(R.string.calendar_task_edit_title);
            nameEdit.setText(task.getName());

            // Strings longer than 16 characters are parsed with datetimeFormat: for example a
            // 19-character "yyyy-MM-dd HH:mm:ss" takes the first branch and a 16-character
            // "yyyy-MM-dd HH:mm" the second.
            date = task.getEndTime().length() > 16 ? new DateInfo(task.getEndTime(), DateFormats.datetimeFormat)
                    : new DateInfo(task.getEndTime(), DateFormats.minuteFormat);
            optionLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            // Without a task, the "time" extra supplies the date, and today is used when that
            // extra is absent.
            date = (DateInfo) intent.getSerializableExtra("time");
            if (date == null)
                date = CalendarUtil.getToday();

            // A new task therefore starts at 23:59:59, which updateDateDisplay shows with the
            // all-day label instead of a time.
            date.setHour(23);
            date.setMinute(59);
            date.setSecond(59);

            task = new Task();
            task.setType(1);

            titleView.setText(R.string.calendar_task_new_title);
            optionLayout.setVisibility(View.GONE);
        }
        updateDateDisplay(date);
        // Builds underlined link text from HTML; tapping it is handled by MoreInfoListener.
        moreView.setText(Html.fromHtml("更多日程功能请下载"+"<"+"u"+">" +"\"91Todo" + "\"</u>"));
    }

    private void bindViews()
    {
        this.cancelButton = (Button) findViewById(R.id.CA_T1_CloseButton);
        this.saveButton = (Button) findViewById(R.id.CA_T1_SaveButton);
        this.titleView = (TextView) findViewById(R.id.CA_T1_TitleLabel);
        this.dateView = (TextView) findViewById(R.id.CA_T1_DateLabel);
        this.lunarView = (TextView) findViewById(R.id.CA_T1_LunarLabel);
        this.nameEdit = (EditText) findViewById(R.id.CA_T1_NameEditText);
        this.moreView = (TextView) findViewById(R.id.CA_T1_MoreLabel);

        cancelButton.setOnClickListener(closeListener);
        saveButton.setOnClickListener(saveListener);
        findViewById(R.id.CA_T1_DateButton).setOnClickListener(dateListener);
        moreView.setOnClickListener(moreListener);

        optionLayout = (LinearLayout) findViewById(R.id.CA_Detail_DeleteBar);
        // The delete bar starts hidden, and loadIntentData shows it only when an existing task is
        // being edited.
        optionLayout.setVisibility(View.GONE);
        optionLayout.setOnClickListener(deleteListener);
    }

    /**
     * Builds the weekday plus lunar year, month and day text for date, adding a prefix for a leap
     * month; when no lunar info is found, the previous label text stays.
     */
    private void updateLunarText()
    {
        LunarInfo lunarInfo = CalendarUtil.getInstance().getLunarInfo(date);
        if (lunarInfo != null)
        {
            String lunarText = CalendarUtil.getWeekNameLong(date) + " "
                    + lunarInfo.getTiangan()
                    + lunarInfo.getDizhi()
                    + "年 "
                    + (lunarInfo.isLeepMonth() ? "闰" : "")
                    + lunarInfo.getMonthname()
                    + "月"
                    + lunarInfo.getDayname();
            lunarView.setText(lunarText);
        }
    }

    /**
     * The positive button goes to DismissDialogListener, which only closes the dialog, and the
     * negative button to ConfirmDeleteTaskListener, which deletes the task and finishes.
     */
    void confirmDelete()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您确定要删除记事吗？");
        builder.setTitle("删除提示");
        builder.setPositiveButton(R.string.cancel, new DismissDialogListener(this));
        builder.setNegativeButton("删除", new ConfirmDeleteTaskListener(this));
        builder.create().show();
    }

    /**
     * Returns true only when the name has non-whitespace text; otherwise it shows a toast, and
     * saveTask stores nothing.
     */
    private boolean validateInput()
    {
        boolean ret = false;
        String name = nameEdit.getText().toString().trim();
        if (name.length() <= 0)
            Toast.makeText(this, "亲，您还没输入内容", Toast.LENGTH_SHORT).show();
        else
            ret = true;
        return ret;
    }

    /**
     * On a successful save it returns the date's year, month and day to the caller and closes; on
     * failure it shows a toast and stays open.
     */
    final void saveTask()
    {
        if (validateInput())
        {
            // The name is stored as typed; trimming in validateInput only decides whether it
            // counts as empty.
            task.setName(nameEdit.getText().toString());
            task.setEndTime(date.getDateTime("%04d-%02d-%02d %02d:%02d:%02d"));
            // The creation time is set from CalendarUtil.getToday on every save, including edits
            // of an existing task.
            task.setTaskCreateTime(CalendarUtil.getToday().getDateTime("%04d-%02d-%02d %02d:%02d:%02d"));

            if (TaskManager.getInstance().saveItem(this, task))
            {
                Bundle bundle = new Bundle();
                bundle.putInt("year", date.getYear());
                bundle.putInt("month", date.getMonth());
                bundle.putInt("day", date.getDay());
                // The extras are added to the launching intent, and that intent is returned as the
                // result data.
                this.setResult(Activity.RESULT_OK, this.getIntent().putExtras(bundle));

                this.finish();
                // finish only schedules the close, so this broadcast still runs.
                WidgetHelper.sendRefreshBroadcast(this, 11);
            }
            else
            {
                Toast.makeText(this, "保存失败!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Shows the given date; an end time of 23:59:59 is shown as all day
    void updateDateDisplay(DateInfo date)
    {
        this.date = date;
        // The end time is written before the check, so the label comes from the stored value: an
        // end time ending in 23:59:59 shows as its date followed by the all-day label, while one
        // ending in 14:30:00 shows as the date with 14:30.
        task.setEndTime(this.date.getDateTime("%04d-%02d-%02d %02d:%02d:%02d"));
        if (task.getEndTime().endsWith("23:59:59"))
            dateView.setText(task.getEndTime().replace("23:59:59", "全天"));
        else
            dateView.setText(this.date.getDateTime("%04d-%02d-%02d %02d:%02d"));
        updateLunarText();
    }

}
