package com.ralrazo.UI1;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

/**
 * Starts a search when the enter key is pressed in the search box.
 */
class SearchKeyListener implements View.OnKeyListener {
    /**
     * The dialog.
     */
    final CitySearchDialog dialog;

    /**
     * Instantiates a new search key listener.
     *
     * @param owner the owner
     */
    SearchKeyListener(CitySearchDialog owner) {
        dialog = owner;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled = false;
        // Only on key down, so one press searches once; the search runs at once, skipping the 300
        // ms delay.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            Log.v(dialog.logTag, "key listener");
            dialog.doSearch(dialog.searchInput.getText().toString());
            handled = true;
        }
        return handled;
    }
}
