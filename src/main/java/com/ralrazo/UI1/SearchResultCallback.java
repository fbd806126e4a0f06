package com.ralrazo.UI1;

import com.nd.calendar.request.ResultCallback;

import org.json.JSONObject;

/**
 * The callback when online search finished.
 *
 * @see ResultCallback
 */
class SearchResultCallback implements ResultCallback {
    /**
     * The dialog.
     */
    final CitySearchDialog dialog;

    /**
     * Instantiates a new search result callback.
     *
     * @param owner the owner
     */
    SearchResultCallback(CitySearchDialog owner) {
        dialog = owner;
    }

    /* (non-Javadoc)
     * @see com.nd.calendar.request.ResultCallback#onResult(boolean, org.json.JSONObject)
     */
    @Override
    public void onResult(boolean success, JSONObject j) {
        // The placeholder is cleared even on failure, leaving an empty list. Setting the adapter
        // again redraws it.
        dialog.searchResults.clear();
        if (success && j != null) {
            dialog.parseSearchResults(j);
        }
        dialog.searchResultList.setAdapter(dialog.searchAdapter);
    }
}
