/*
 * Background load for the air-quality screen. doInBackground requests detailUrl and parses the
 * response into owner.pmData. onPostExecute then hides the loading view on the UI thread and shows
 * the data only if parsing gave a result.
 */
package com.ralrazo.UI1.detail.pm;

import android.os.AsyncTask;

import com.ralrazo.UI1.detail.parse.DetailJsonParser;
import com.nd.calendar.request.RequestUrl;
import com.nd.calendar.request.NetworkUtil;

class LoadPmTask extends AsyncTask<String, Integer, Integer> {

    final DetailPmAty owner;
    
    LoadPmTask(DetailPmAty detailPmAty) {
        this.owner = detailPmAty;
    }

    @Override
    protected Integer doInBackground(String... params) {
        RequestUrl request = new RequestUrl(owner.detailUrl);
        NetworkUtil network = new NetworkUtil(owner);
        StringBuffer sb = new StringBuffer();
        // The response text goes into the buffer; parsing runs on whatever the buffer holds,
        // whatever the result code.
        int result = network.request(request.toString(), sb);
        // Overwrites earlier data, so a refresh whose parse yields null leaves nothing to show.
        owner.pmData = DetailJsonParser.parsePmInfo(owner, sb.toString());
        return result;
    }

    @Override
    protected void onPostExecute(Integer result) {
        owner.refreshView.hideLoading();
        // With no data the loading view is hidden and nothing else changes.
        if(owner.pmData != null) {
            owner.showPmData();
        }
    }
}
