/*
 * Manages the weekday label row above the grid. It collects the seven label views and blocks
 * touches on the weekdays area. It also relabels the row when the "Week" setting switches between
 * Monday-first and Sunday-first order. setTop lets WeekPageController pin the week row at a scroll
 * offset.
 */
package com.ralrazo.UI1.huangli;

import android.view.View;
import android.widget.TextView;

import com.ralrazo.UI.R;
import com.nd.calendar.core.ConfigHelper;

public class WeekHeader {
    /**
     * weekLabelsAlt is the Sunday-first order used when the "Week" setting is true, and
     * weekLabelsDefault is the Monday-first order used when it is false.
     */
    private final String[] weekLabelsAlt = new String[]{"日", "一", "二", "三", "四", "五", "六"};
    private final String[] weekLabelsDefault = new String[]{"一", "二", "三", "四", "五", "六", "日"};
    UICalendarHuLiInfoAty activity;
    private TextView[] dayLabels;
    private View headerView;
    /**
     * Starts false, like the setting's default. A first refreshWeekStart with the default value
     * therefore changes nothing and keeps the layout's own labels.
     */
    private boolean lastWeekSetting = false;
    private ConfigHelper settings = null;
    View touchView;
    View weekRowView;

    public WeekHeader(UICalendarHuLiInfoAty activity) {
        this.activity = activity;
        this.headerView = activity.findViewById(R.id.hl_wrap_head);
        this.weekRowView = activity.findViewById(R.id.hl_wrap_week);
        this.touchView = activity.findViewById(R.id.hl_layout_base_weekdays);
        this.touchView.setOnTouchListener(new ConsumeTouchListener(this));
        this.settings = ConfigHelper.getInstance(activity);
        findLabelViews();
    }

    private void setLabels(String[] labels) {
        int count = this.dayLabels.length;
        for (int i = 0; i < count; i++) {
            this.dayLabels[i].setText(labels[i]);
        }
    }

    private void findLabelViews() {
        // Slot i always holds the view whose id matches that position in Monday-first order.
        // setLabels overwrites their text in whichever order is active.
        this.dayLabels = new TextView[7];
        this.dayLabels[0] = (TextView) this.headerView.findViewById(R.id.hl_weekday_mon);
        this.dayLabels[1] = (TextView) this.headerView.findViewById(R.id.hl_weekday_tue);
        this.dayLabels[2] = (TextView) this.headerView.findViewById(R.id.hl_weekday_wed);
        this.dayLabels[3] = (TextView) this.headerView.findViewById(R.id.hl_weekday_thu);
        this.dayLabels[4] = (TextView) this.headerView.findViewById(R.id.hl_weekday_fri);
        this.dayLabels[5] = (TextView) this.headerView.findViewById(R.id.hl_weekday_sat);
        this.dayLabels[6] = (TextView) this.headerView.findViewById(R.id.hl_weekday_sun);
    }

    public void setTop(int top) {
        if (this.weekRowView.getVisibility() == View.GONE)
            this.weekRowView.setVisibility(View.VISIBLE);
        // Moves the row vertically to top and keeps its current width and height.
        this.weekRowView.layout(0, top, this.weekRowView.getWidth(), top + this.weekRowView.getHeight());
    }

    /**
     * Returns true only when the setting differs from the last applied value. If an exception is
     * thrown, it prints the trace and returns false.
     */
    public boolean refreshWeekStart() {
        boolean changed = false;
        try {
            boolean weekStart = this.settings.getBoolean("Week", false);
            if (this.lastWeekSetting != weekStart) {
                if (weekStart) {
                    setLabels(this.weekLabelsAlt);
                    // Along with the order, slots 0 and 5 switch between two background drawables
                    // and two colours.
                    this.dayLabels[0].setBackgroundResource(R.drawable.hl_bg_week_day);
                    this.dayLabels[5].setBackgroundColor(this.activity.getResources().getColor(R.color.week_sunday));
                } else {
                    setLabels(this.weekLabelsDefault);
                    this.dayLabels[0].setBackgroundResource(R.drawable.hl_bg_month_day);
                    this.dayLabels[5].setBackgroundColor(this.activity.getResources().getColor(R.color.week_under));
                }
                this.lastWeekSetting = weekStart;
                changed = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return changed;
    }
}
