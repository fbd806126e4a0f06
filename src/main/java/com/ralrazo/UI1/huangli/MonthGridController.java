/*
 * Owns the DayRowHolder rows of one grid, built from the children of the hl_container_month
 * layout. createRows must run before any other row method, since rows is null until then. bindRows
 * shows the first rowCount rows and hides the rest, and the update methods refresh only visible
 * rows. Every holder reads mode and textColor from here.
 */
package com.ralrazo.UI1.huangli;

import android.view.View;
import android.widget.LinearLayout;

import com.ralrazo.UI.R;
import com.ralrazo.UI1.huangli.data.CacheEntry;
import com.ralrazo.UI1.huangli.data.DateCache;

// 日期行面板
public class MonthGridController {

    UICalendarHuLiInfoAty activity;

    int rowCount = 0;  // 顯示的行數
    /**
     * createRows sets this to the number of holders, which equals rows.length.
     */
    int columnCount = 1;  // 建立的行 holder 數
    DayRowHolder rows[] = null;
    int selectedIndex = -1;
    public int textColor;

    /**
     * The selected cell across all rows; DayRowHolder.selectCell clears it and replaces it.
     */
    View selectedView = null;

    public MonthGridController(UICalendarHuLiInfoAty activity, View page_view) {
        this.activity = activity;
        this.textColor = this.activity.getResources().getColor(R.color.white);
        this.container = (LinearLayout) page_view.findViewById(R.id.hl_container_month);
    }

    //選中日期
    public void selectIndex(int index) {
        // A negative index, for example from a date not on the page, is only logged and the old
        // selection stays. Index 9 picks row 1, and selectCell then picks column 2.
        if(index > -1)
        {
            selectedIndex = index;
            int row_index = index / 7;
            DayRowHolder cellHolder = rows[row_index];
            cellHolder.selectCell(index);
        }
        else
            activity.debugLogger.log("set_select_index error index_" + String.valueOf(index));
    }

    // 更新節日文字
    public void updateRowInfo(DateCache dataCache) {
        for (int i = 0; i < this.rowCount; i++) {
            DayRowHolder row = this.rows[i];
            if (row.rowLayout.getVisibility() == View.VISIBLE) {
                row.bindRowInfo(dataCache, i);
            }
        }
    }

    // 更新日程標記
    public void updateStatusIcons(DateCache dataCache) {
        for (int i = 0; i < this.rowCount; i++) {
            DayRowHolder row = this.rows[i];
            if (row.rowLayout.getVisibility() == View.VISIBLE) {
                row.updateStatusIcons(dataCache, i);
            }
        }
    }

    // 更新假日 icon
    public void updateMarkIcons(DateCache dataCache) {
        for (int i = 0; i < this.rowCount; i++) {
            DayRowHolder row = this.rows[i];
            if (row.rowLayout.getVisibility() == View.VISIBLE) {
                row.updateMarkIcons(dataCache, i);
            }
        }
    }

    // 綁定各行並隱藏多餘的行
    public void bindRows(CacheEntry[] cache) {
        for (int i = 0; i < this.rowCount; i++) {
            DayRowHolder row = this.rows[i];
            row.bindRowData(cache, i);
            row.setRowVisibility(View.VISIBLE);
        }
        // rowCount must not exceed rows.length. Rows from rowCount onward are set to GONE.
        for (int i = this.rowCount; i < this.rows.length; i++) {
            this.rows[i].setRowVisibility(View.GONE);
        }
    }

    public void setRowCount(int rc) {
        if (rc != this.rowCount)
            this.rowCount = rc;
    }

    // 建立行 holder
    public void createRows(int column_ct) {
        this.columnCount = column_ct;
        this.rows = new DayRowHolder[column_ct];
        for (int i = 0; i < this.rows.length; i++) {
            // Holder i wraps child i of container, which must be a LinearLayout that holds the
            // seven cells.
            LinearLayout rc = (LinearLayout) this.container.getChildAt(i);
            this.rows[i] = new DayRowHolder(activity, this, rc);
        }
    }

    public int mode = 0;

    public void setMode(int m) {
        this.mode = m;
    }

    public LinearLayout container;

}
