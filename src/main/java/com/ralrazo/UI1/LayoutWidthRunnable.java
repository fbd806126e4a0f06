/*
 * Delayed task that slides the dialog's tab indicator to its selected tab, passing no listener.
 */
package com.ralrazo.UI1;

class LayoutWidthRunnable implements Runnable {
    final CitySearchDialog dialog;

    LayoutWidthRunnable(CitySearchDialog owner) {
        dialog = owner;
    }

    @Override
    public void run() {
        CalendarHelper.slideToView(dialog.widthTarget, dialog.tabViews, dialog.selectedTab, null);
    }
}
