/*
 * Callback invoked when the first page's button, shown for a null app item, is tapped.
 */
package com.ralrazo.UI1.guide;

public interface GuideSkipListener {
    void onSkip();
}
