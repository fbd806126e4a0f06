/*
 * Refresh listener that reloads the data by starting a new load on the owning screen.
 */
package com.ralrazo.UI1.detail.pm;

import com.ralrazo.UI1.detail.DetailRefreshListener;

class RefreshCallback implements DetailRefreshListener {

    final DetailPmAty owner;
    
    RefreshCallback(DetailPmAty detailPmAty) {
        owner = detailPmAty;
    }
    
    @Override
    public void onRefresh() {
        owner.loadData();
    }
    
}
