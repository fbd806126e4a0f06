/*
 * Keeps the page indicator in step with the preview gallery. Each newly selected position within
 * the adapter's range becomes the activity's selectedIndex and the indicator's current page.
 */
package com.nd.hilauncherdev.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

class ScrollPreviewSelectionListener implements OnItemSelectedListener {

    final ScrollPreviewImgActivity activity;

    ScrollPreviewSelectionListener(ScrollPreviewImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
            long id) {
        // Positions outside 0 to count minus 1 are ignored, as are repeats of the current
        // selection, so setCurrentPage runs only on a real change.
        if (position >= 0 && position <= activity.adapter.getCount() - 1) {
            if (activity.selectedIndex != position) {
                activity.selectedIndex = position;
                activity.pageControl.setCurrentPage(position);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
