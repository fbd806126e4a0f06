/*
 * Binds one seven-cell calendar row to a slice of CacheEntry data and draws which cell is
 * selected. Each cell view's tag holds its entry, which the click listener and setCellSelected
 * read back. Row r covers entries r*7 to r*7+6. The bind and update methods refresh either a whole
 * cell or only its festival text, schedule dot or holiday flag. Visibility follows
 * controller.mode: mode 0 shows only entries at position 0, and mode 1 shows every entry with
 * position above -1.
 */
package com.ralrazo.UI1.huangli;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrazo.UI.R;
import com.ralrazo.UI1.huangli.data.CacheEntry;
import com.ralrazo.UI1.huangli.data.DateCache;
import com.nd.calendar.almanac2.CalendarUtil;
import com.nd.todo.task.entity.TaskCounts;

// 一週 7 格的日期行
class DayRowHolder {

    LayoutInflater inflater;
    UICalendarHuLiInfoAty activity;

    /**
     * Child views of rowLayout in column order, so index i is column i.
     */
    View[] dayCells;

    MonthGridController controller;

    public LinearLayout rowLayout;

    public DayRowHolder(UICalendarHuLiInfoAty activity, MonthGridController controller, LinearLayout container)
    {
        dayCells = new View[7];
        this.activity = activity;
        this.controller = controller;
        this.rowLayout = container;
        inflater = (LayoutInflater)this.activity.getSystemService("layout_inflater");
        initCells();
    }

    // 取得日期格並設置點擊
    void initCells() {
        // rowLayout needs at least seven children, because getChildAt returns null past the end
        // and setOnClickListener would then throw.
        for (int i = 0; i < this.dayCells.length; i++) {
            this.dayCells[i] = this.rowLayout.getChildAt(i);
            this.dayCells[i].setOnClickListener(new DayClickListener(this));
        }
    }

    // 設置行可見性
    void setRowVisibility(int vis) {
        if (this.rowLayout.getVisibility() != vis)
            this.rowLayout.setVisibility(vis);
    }

    // 設置 View 可見性
    void setViewVisibility(View v, int vis) {
        if (v.getVisibility() != vis)
            v.setVisibility(vis);
    }

    // 綁節日文字
    void bindFestivalText(View cell, CacheEntry e, int position) {
        TextView tvFestival = (TextView) cell.findViewById(R.id.hl_date_festival);
        // Entries at position -1, or hidden by the mode, leave the festival view as it was.
        if (e.position > -1) {
            if ((controller.mode == 0 && e.position == 0) || controller.mode == 1) {
                if (e.detail != null) {
                    tvFestival.setTextColor(e.detail.color);
                    // 最多顯示 4 個字
                    int len = e.detail.label.length() >= 4 ? 4 : e.detail.label.length();
                    // Truncation comes first, then ASCII and full-width commas become spaces. For
                    // example, 春節,除夕 is cut to 春節,除 and shown as 春節 除.
                    tvFestival.setText(e.detail.label.substring(0, len).replace(',', ' ').replace('，', ' '));
                    setViewVisibility(tvFestival, View.VISIBLE);
                } else {
                    setViewVisibility(tvFestival, View.INVISIBLE);
                }
            }
        }
    }

    // 設置選中狀態
    void setCellSelected(View cell, boolean fade) {
        if (cell != null) {
            // The cell must already carry a CacheEntry tag from bindCell, otherwise entry is null
            // here.
            CacheEntry entry = (CacheEntry) cell.getTag();
            TextView tvDay = (TextView) cell.findViewById(R.id.hl_date_day);
            // loaded marks the selected entry, and DayClickListener ignores taps on it.
            entry.loaded = fade;
            // Deselecting today's cell restores the today background instead of clearing it.
            // Selecting a cell always uses the selected drawable.
            if (!isSameDate(entry)) {
                if (fade) tvDay.setBackgroundResource(R.drawable.hl_bg_day_selected);
                else tvDay.setBackgroundDrawable(null);
            } else {
                if (fade) tvDay.setBackgroundResource(R.drawable.hl_bg_day_selected);
                else tvDay.setBackgroundResource(R.drawable.hl_bg_day_today);
            }
        }
    }

    // 綁整行節日文字
    void bindRowInfo(DateCache dataCache, int rowIndex) {
        // Row rowIndex reads entries rowIndex*7 through rowIndex*7+6, so row 2 reads entries 14 to
        // 20. The entries array must be at least that long.
        int startIndex = rowIndex * 7;
        int cellPos = 0;
        for (int i = startIndex; i < startIndex + 7; i++)
        {
            CacheEntry e = dataCache.entries[i];
            View cell = dayCells[cellPos];
            bindFestivalText(cell, e, i);
            cellPos++;
        }
    }

    // 綁整行日期格
    public void bindRowData(CacheEntry[] cache, int r) {
        // Same slicing as bindRowInfo, but every part of each cell is rebound.
        int startIndex = r * 7;
        int cellPos = 0;
        for (int i = startIndex; i < startIndex + 7; i++) {
            CacheEntry entry = cache[i];
            View cell = dayCells[cellPos];
            bindCell(cell, entry, i);
            cellPos++;
        }
    }

    // 判斷是否為今天
    boolean isSameDate(CacheEntry e) {
        // Compares year, month and day one by one. A missing date on either side counts as not
        // today.
        if (e.date != null && activity.todayTracker.today != null
                && e.date.year == activity.todayTracker.today.year
                && e.date.month == activity.todayTracker.today.month
                && e.date.day == activity.todayTracker.today.day) {
            return true;
        }
        return false;
    }

    // 選中指定索引的日期
    void selectCell(int cursor) {
        // Only the column comes from cursor, and the caller picks the row. For example,
        // MonthGridController.selectIndex(10) uses row 1, and this gives column 3.
        int cellPos = cursor % 7;
        View newCell = dayCells[cellPos];
        // selectedView may sit in another row of the same controller, so it is cleared before the
        // new cell is selected and recorded.
        setCellSelected(controller.selectedView, false);
        setCellSelected(newCell, true);
        controller.selectedView = newCell;
    }

    // 綁假日（休/班）icon
    void bindStatusIcon(View cell, CacheEntry e, int position) {
        ImageView ivStatus = (ImageView) cell.findViewById(R.id.hl_date_flag);
        if (e.position > -1) {
            if ((controller.mode == 0 && e.position == 0) || controller.mode == 1) {
                if (e.holiday != null) {
                    // getRest() equal to 1 shows the rest icon, and any other value shows the work
                    // icon.
                    if (e.holiday.getRest() == 1)
                        ivStatus.setImageResource(R.drawable.hl_ic_holiday_rest);
                    else
                        ivStatus.setImageResource(R.drawable.hl_ic_holiday_work);
                    setViewVisibility(ivStatus, View.VISIBLE);
                } else {
                    setViewVisibility(ivStatus, View.INVISIBLE);
                }
            }
        }
    }

    // 更新整行的日程標記 icon
    void updateStatusIcons(DateCache dataCache, int rowNumber) {
        // Refreshes only the schedule dots, through bindMarkIcon.
        int startIndex = rowNumber * 7;
        int cellPos = 0;
        for (int i = startIndex; i < startIndex + 7; i++) {
            CacheEntry e = dataCache.entries[i];
            View cell = dayCells[cellPos];
            bindMarkIcon(cell, e, i);
            cellPos++;
        }
    }

    // 綁日程標記 icon
    void bindMarkIcon(View cell, CacheEntry e, int position) {
        ImageView ivSchedule = (ImageView) cell.findViewById(R.id.hl_date_schedule);
        if (e.position > -1) {
            if ((controller.mode == 0 && e.position == 0) || controller.mode == 1) {
                if (e.task != null) {
                    TaskCounts s = e.task;
                    if (s != null) {
                        // Overdue wins over finished. When neither count is positive, the note dot
                        // is shown.
                        if (s.timeoutCount > 0)
                            ivSchedule.setBackgroundResource(R.drawable.hl_ic_dot_overdue);
                        else if (s.doneCount > 0)
                            ivSchedule.setBackgroundResource(R.drawable.hl_ic_dot_check);
                        else
                            ivSchedule.setBackgroundResource(R.drawable.hl_ic_dot_note);
                        setViewVisibility(ivSchedule, View.VISIBLE);
                    } else {
                        ivSchedule.setBackgroundResource(R.drawable.hl_ic_dot_note);
                    }
                } else {
                    setViewVisibility(ivSchedule, View.INVISIBLE);
                }
            }
        }
    }

    // 更新整行的假日 icon
    void updateMarkIcons(DateCache dataCache, int rowNumber) {
        // Refreshes only the holiday flags, through bindStatusIcon.
        int startIndex = rowNumber * 7;
        int cellPos = 0;
        for (int i = startIndex; i < startIndex + 7; i++) {
            CacheEntry e = dataCache.entries[i];
            View cell = dayCells[cellPos];
            bindStatusIcon(cell, e, i);
            cellPos++;
        }
    }

    // 綁單一日期格
    void bindCell(View cell, CacheEntry e, int position) {
        // The tag is set first and for every entry, since DayClickListener and setCellSelected
        // read it back.
        cell.setTag(e);
        TextView tvDay = (TextView) cell.findViewById(R.id.hl_date_day);
        TextView tvFestival = (TextView) cell.findViewById(R.id.hl_date_festival);
        ImageView ivStatus = (ImageView) cell.findViewById(R.id.hl_date_flag);
        ImageView ivSchedule = (ImageView) cell.findViewById(R.id.hl_date_schedule);
        // An entry at position -1 leaves all four views as the previous bind left them.
        if (e.position > -1) {
            if ((controller.mode == 0 && e.position == 0) || controller.mode == 1) {
                int DayOfWeekFlag = 0;
                // If getDayOfWeek throws, the flag stays 0 and the day is coloured like values 0
                // and 6.
                try { DayOfWeekFlag = CalendarUtil.getDayOfWeek(e.date); } catch (Exception ex) { activity.debugLogger.log("ERROR getView CalendarInfo.DayOfWeekFlag"); }
                // Day-of-week values 0 and 6 take Integer.MAX_VALUE as text colour, and all others
                // take controller.textColor.
                if (DayOfWeekFlag == 0 || DayOfWeekFlag == 6) tvDay.setTextColor(Integer.MAX_VALUE);
                else tvDay.setTextColor(controller.textColor);
                tvDay.setText(Integer.toString(e.date.day));
                setViewVisibility(tvDay, View.VISIBLE);
                // This wipes any selected background, so the selection must be applied again after
                // binding. MonthPage.loadDate does this by calling selectIndex after bindRows.
                if (isSameDate(e)) tvDay.setBackgroundResource(R.drawable.hl_bg_day_today);
                else tvDay.setBackgroundDrawable(null);
                bindFestivalText(cell, e, position);
                bindMarkIcon(cell, e, position);
                bindStatusIcon(cell, e, position);
            } else {
                // Cells hidden by the mode set all four parts to GONE.
                setViewVisibility(tvDay, View.GONE);
                setViewVisibility(tvFestival, View.GONE);
                setViewVisibility(ivSchedule, View.GONE);
                setViewVisibility(ivStatus, View.GONE);
            }
        }
    }
}
