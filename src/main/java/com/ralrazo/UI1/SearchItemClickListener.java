package com.ralrazo.UI1;

import android.view.View;
import android.widget.AdapterView;

import com.ralrazo.CommData.CityStruct;
import com.ralrazo.CommData.SearchInfo;

/**
 * Selects the city of a clicked search result.
 */
class SearchItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * The dialog.
     */
    final CitySearchDialog dialog;

    /**
     * Instantiates a new search item click listener.
     *
     * @param owner the owner
     */
    SearchItemClickListener(CitySearchDialog owner) {
        dialog = owner;
    }

    /* (non-Javadoc)
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
        // Position indexes the same list the adapter wraps. The placeholder row has no tag, so
        // clicking it selects nothing.
        SearchInfo info = dialog.searchResults.get(position);
        CityStruct city = (CityStruct) info.getTag();
        if (city != null) {
            dialog.selectCity(city);
        }
    }
}
