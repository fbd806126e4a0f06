package com.nd.hilauncherdev.commonview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The download bar of the theme detail page: a horizontal bar from 0 to 100.
 */
public class ThemePercentBarView extends ProgressBar {

    public ThemePercentBarView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }
}
