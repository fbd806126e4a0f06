/*
 * Holds fixed Gregorian festival names keyed by 100 * month + day with a 1-based month, so 1
 * October is 1001. CalendarUtil.getFestivalName looks dates up in this table. A put on an existing
 * key replaces the earlier name.
 */
package com.nd.calendar.almanac2;

import android.util.SparseArray;

class FestivalTable extends SparseArray<String> {
    FestivalTable() {
        super();
        
        put(101, "元旦节");
        put(214, "情人节");
        put(308, "妇女节");
        put(312, "植树节");
        put(315, "消益日");
        put(401, "愚人节");
        put(501, "劳动节");
        put(504, "青年节");
        put(531, "无烟日");
        put(601, "儿童节");
        put(312, "植树节");
        put(701, "中共诞辰");
        put(801, "建军节");
        put(909, "毛逝纪");
        put(910, "教师节");
        put(918, "九一八");
        put(1001, "国庆节");
        put(1002, "国庆节");
        put(1003, "国庆节");
        put(1010, "辛亥纪");
        put(1013, "国际教师节");
        put(1213, "南京纪");
        put(1224, "平安夜");
        put(1225, "圣诞节");
    }
}
