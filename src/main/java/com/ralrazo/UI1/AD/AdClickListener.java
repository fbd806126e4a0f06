package com.ralrazo.UI1.AD;

/**
 * 广告被用户点击时的回调
 */
public interface AdClickListener {
    /**
     * 广告被点击
     */
    public void onAdClicked();
}
