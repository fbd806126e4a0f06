/*
 * Feeds a FortuneChartView with one value per month from a FortuneStreamInfo, labelling each point
 * with the item's sDateTile and selecting the point whose label equals the stream date's lunar
 * month. The caption shows only the lunar year, next to a date range parsed from sTimeTitle.
 */
package com.ralrazo.ui.fortune;

import android.content.Context;

import com.ralrazo.CommData.DateInfo;
import com.ralrazo.CommData.LunarInfo;
import com.ralrazo.CommData.fortune.DZYS_EVERY_JX_VALUE;
import com.ralrazo.CommData.fortune.FortuneStreamInfo;
import com.nd.calendar.almanac2.CalendarUtil;

public class MonthFortuneBinder extends FortuneChartView {


    public MonthFortuneBinder(Context context) {
        super(context);

    }

    @Override
    public void setPlaceholder(Object streamInfo) {
        FortuneStreamInfo fsInfo = (FortuneStreamInfo)streamInfo;
        int count = fsInfo.vecChildJxValue.size();

        int[] datas = new int[count];
        String[] xIndexLables = new String[count];

        CalendarUtil calendarUtil = CalendarUtil.getInstance();
        DateInfo lunarDateInfo = calendarUtil.toLunarDate(fsInfo.dateInfo);
        StringBuilder sbMonthLabel = new StringBuilder();
        // Builds the month label in the same form the item labels take after normalizing: "闰" for
        // a leap month, then the month number and "月".
        sbMonthLabel.append(lunarDateInfo.isRunYue ? "闰" : "").append(lunarDateInfo.month).append("月");
        // Stays -1 when no label matches, and is passed unchanged to setSelectedIndex.
        int selectedIndex = -1;
        for(int i=0; i<count; i++) {
            DZYS_EVERY_JX_VALUE item = fsInfo.vecChildJxValue.get(i);
            datas[i] = item.iJxValue;
            xIndexLables[i] = item.sDateTile;

            // A label without "月" gets one appended, so "3" becomes "3月" and can match the lunar
            // month label.
            if(xIndexLables[i].lastIndexOf("月") == -1) {
                xIndexLables[i] += "月";
            }

            if(sbMonthLabel.toString().equals(xIndexLables[i])) {
                selectedIndex = i;
            }

        }

        setSelectedIndex(selectedIndex);

        setChartData(datas, xIndexLables);

        LunarInfo lunarInfo = calendarUtil.getLunarInfo(fsInfo.dateInfo);

        StringBuilder sbNongli = new StringBuilder();
        sbNongli.append("农历 ").append(lunarInfo.tiangan).append(lunarInfo.dizhi).append("年");

        setTexts(sbNongli.toString(), FortuneDateParser.parseDateRange(fsInfo.sTimeTitle));
    }
}
