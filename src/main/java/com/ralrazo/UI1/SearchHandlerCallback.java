package com.ralrazo.UI1;

import android.os.Handler;
import android.os.Message;

/**
 * Runs a scheduled search on the dialog.
 */
class SearchHandlerCallback implements Handler.Callback {
    /**
     * The dialog.
     */
    final CitySearchDialog dialog;

    /**
     * Instantiates a new search handler callback.
     *
     * @param owner the owner
     */
    SearchHandlerCallback(CitySearchDialog owner) {
        dialog = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // msg.obj holds the key queued by scheduleSearch; returning false lets the handler's own
        // handleMessage run as well.
        String key = (String) msg.obj;
        dialog.doSearch(key);
        return false;
    }

}
