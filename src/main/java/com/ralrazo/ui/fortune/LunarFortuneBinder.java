/*
 * Feeds a FortuneChartView with one value per lunar day from a FortuneStreamInfo, labelling points
 * 1 to n with the first shown as "初1". It selects the point for the stream date's lunar day and
 * sets a caption of lunar year and month next to a date range parsed from sTimeTitle.
 */
package com.ralrazo.ui.fortune;

import android.content.Context;

import com.ralrazo.CommData.DateInfo;
import com.ralrazo.CommData.LunarInfo;
import com.ralrazo.CommData.fortune.DZYS_EVERY_JX_VALUE;
import com.ralrazo.CommData.fortune.FortuneStreamInfo;
import com.nd.calendar.almanac2.CalendarUtil;

public class LunarFortuneBinder extends FortuneChartView {

    public LunarFortuneBinder(Context context) {
        super(context);
    }

    @Override
    public void setPlaceholder(Object streamInfo) {
        // Any exception, such as an argument that is not a FortuneStreamInfo, is swallowed
        // silently and may leave the chart half updated.
        try {
            FortuneStreamInfo fsInfo = (FortuneStreamInfo) streamInfo;
            // A null or empty list leaves the chart as it was.
            if (fsInfo.vecChildJxValue == null || fsInfo.vecChildJxValue.isEmpty()) {
                return;
            }

            int count = fsInfo.vecChildJxValue.size();

            int[] datas = new int[count];
            String[] xIndexLables = new String[count];

            for (int i = 0; i < count; i++) {
                DZYS_EVERY_JX_VALUE item = fsInfo.vecChildJxValue.get(i);
                datas[i] = item.iJxValue;
                xIndexLables[i] = String.valueOf(i + 1);
            }
            xIndexLables[0] = "初1";

            CalendarUtil calendarUtil = CalendarUtil.getInstance();
            DateInfo lunarDateInfo = calendarUtil.toLunarDate(fsInfo.dateInfo);
            // Lunar day 1 selects index 0, so day 15 selects the fifteenth point.
            setSelectedIndex(lunarDateInfo.day - 1);

            setChartData(datas, xIndexLables);

            LunarInfo lunarInfo = calendarUtil.getLunarInfo(fsInfo.dateInfo);

            StringBuilder sbNongli = new StringBuilder();
            sbNongli.append("农历 ").append(lunarInfo.tiangan).append(lunarInfo.dizhi).append("年 ");
            sbNongli.append(lunarInfo.isLeepMonth() ? "闰" : "");
            sbNongli.append(lunarInfo.monthname).append("月");

            setTexts(sbNongli.toString(), FortuneDateParser.parseDateRange(fsInfo.sTimeTitle));
        } catch (Exception e) {

        }

    }
}
