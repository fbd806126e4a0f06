/*
 * Posted by requestData with a delay; shows the pager's no-network state when it runs.
 */
package com.ralrazo.UI1.information;

class ShowNoNetworkTask implements Runnable {
    final InformationDetailPager pager;
    
    ShowNoNetworkTask(InformationDetailPager informationDetailPager) {
        this.pager = informationDetailPager;
    }
    
    @Override
    public void run() {
        pager.showNoNetwork();
        
    }
}
