package com.ralrazo.UI1.guide;

/**
 * Callback that GuideView's posted splash tasks invoke once the delay ends.
 */
public interface GuideDismissListener {
    void onDismiss();
}
