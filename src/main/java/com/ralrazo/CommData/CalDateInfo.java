/*
 * Adds to DateInfo what a calendar cell needs for one day: its holiday, whether it is selected,
 * and how many to-do items it has.
 */
package com.ralrazo.CommData;

/**
 * 对一天的描述：节假日、选中状态、待办数
 * 
 */
public class CalDateInfo extends DateInfo {
    private static final long serialVersionUID = 1L;

    /**
     * null means no holiday is attached to this day.
     */
    private HolidayInfo mHoliday = null;
    private boolean mIsSelected = false;
    private int mToDoCnt = 0;

    public HolidayInfo getHolidayInfo() {
        return mHoliday;
    }

    public int getToDoCnt() {
        return mToDoCnt;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public void setHolidayInfo(HolidayInfo holiday) {
        this.mHoliday = holiday;
    }

    public void setSelected(boolean selected) {
        this.mIsSelected = selected;
    }

    public void setToDoCnt(int toDoCnt) {
        this.mToDoCnt = toDoCnt;
    }

}
