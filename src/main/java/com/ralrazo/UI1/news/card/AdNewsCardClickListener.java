/*
 * Forwards a tap on an AdNewsCard's root view to openLink on the card it was built for.
 */
package com.ralrazo.UI1.news.card;

import android.view.View;

class AdNewsCardClickListener implements android.view.View.OnClickListener {

    final AdNewsCard card;

    AdNewsCardClickListener(AdNewsCard adNewsCard) {
        super();
        this.card = adNewsCard;
    }

    public void onClick(View arg0) {
        card.openLink();
    }

}
