/*
 * Callback fired after an ad view has been closed and hidden.
 */
package com.ralrazo.UI1.AD;

/**
 * 广告视图被关闭时的回调
 */
public interface DismissListener {
    public void onDismiss();
}
