/*
 * Maps a card type code to its card class: 1 title, 2 image, 3 ad, 4 bottom. Any other code
 * returns null. The card comes back unbuilt; build is a separate call.
 */
package com.ralrazo.UI1.news.card;

import android.content.Context;

public class NewsCardViewFactory {
    public static NewsCardView create(Context context, int type) {
        NewsCardView view = null;
        switch (type) {
            case 1:
                view = new TitleNewsCard(context);
                break;
            case 2:
                view = new ImageNewsCard(context);
                break;
            case 3:
                view = new AdNewsCard(context);
                break;
            case 4:
                view = new BottomNewsCard(context);
                break;
        }
        return view;
    }
}
