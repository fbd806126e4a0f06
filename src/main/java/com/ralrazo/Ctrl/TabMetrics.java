/*
 * Holds tab width limits and four margins, with a reference to its TabPageIndicator.
 */
package com.ralrazo.Ctrl;

class TabMetrics {

    final TabPageIndicator indicator;

    TabMetrics(TabPageIndicator t) {
        indicator = t;
    }

    public int maxWidth;
    public int minWidth;

    public int marginLeft;
    public int marginRight;
    public int marginTop;
    public int marginBottom;

}
