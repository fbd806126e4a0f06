package com.ralrazo.UI1.guide;

/**
 * Callback that GuideView's app-page next button invokes with true.
 */
public interface GuideActionListener {
    void onSelect(boolean selected);
}
