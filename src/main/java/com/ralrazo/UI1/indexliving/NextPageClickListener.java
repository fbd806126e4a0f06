/*
 * Advances the tip pager by one animated page on each tap, wrapping back to page 0 from the last
 * page.
 */
package com.ralrazo.UI1.indexliving;

import android.view.View;

class NextPageClickListener implements View.OnClickListener {
    final SexTipView owner;
    
    NextPageClickListener(SexTipView sexTipView) {
	this.owner = sexTipView;
    }
    
    @Override
    public void onClick(View v) {
	// Wrap around to the first page after the last one
	if (owner.viewPager.getCurrentItem() >= owner.adapter.getCount() - 1) {
	    // With 2 pages, a tap on page 1 goes to 0; with an empty adapter, count minus 1 is -1, so
	    // this branch also runs.
	    owner.viewPager.setCurrentItem(0, true);
	} else {
	    owner.viewPager.setCurrentItem(owner.viewPager.getCurrentItem() + 1, true);
	}
    }
}
