/*
 * Listener that writes each new bar value as plain digits into one summary TextView.
 */
package com.ralrazo.UI1.detail.pm;

import android.widget.TextView;

import com.ralrazo.UI1.detail.ValueChangeListener;

class AirBarListener implements ValueChangeListener {
    final DetailPmPagerAdapter adapter;
    private final TextView textView;

    AirBarListener(DetailPmPagerAdapter detailPmPagerAdapter,
            TextView airBarSummaryView) {
        this.adapter = detailPmPagerAdapter;
        this.textView = airBarSummaryView;
    }

    @Override
    public void onValueChanged(int value) {
        // For example, a value of 75 shows as "75".
        textView.setText(String.valueOf(value));
    }
}
