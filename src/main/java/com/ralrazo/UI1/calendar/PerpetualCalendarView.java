/*
 * A plain View subclass with only the constructor that layout inflation uses.
 */
package com.ralrazo.UI1.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PerpetualCalendarView extends View
{
    public PerpetualCalendarView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

}
