/*
 * TextView tab that keeps its index for TabClickListener. After a normal measure it measures again
 * at exactly indicator.maxTabWidth when that value is positive. The indicator field must be set
 * before the first measure.
 */
package com.ralrazo.Ctrl;

import android.widget.TextView;

class TabView extends TextView {
    private int index;

    public int getIndex() {
        return index;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (indicator.maxTabWidth > 0) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(indicator.maxTabWidth,
                    MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    protected TabView() {
        super(null);
    }

    TabView(android.content.Context context, int index) {
        super(context);
        this.index = index;
    }

    TabPageIndicator indicator;
}
