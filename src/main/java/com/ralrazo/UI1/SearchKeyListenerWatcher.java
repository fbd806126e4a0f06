package com.ralrazo.UI1;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches as the user types in the city search box: a text schedules a search (the dialog waits
 * for a pause in typing); an emptied box shows the city grids again at once.
 */
class SearchKeyListenerWatcher implements TextWatcher {
    final CitySearchDialog dialog;

    SearchKeyListenerWatcher(CitySearchDialog owner) {
        dialog = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String key = s.toString();
        if (key.length() == 0) {
            dialog.doSearch(key);
        } else {
            dialog.scheduleSearch(key);
        }
    }
}
