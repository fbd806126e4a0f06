package com.ralrazo.UI1.AD;

import android.view.View;

/**
 * 广告视图
 */
public interface AdView {
    /**
     * 获得视图
     *
     * @return 视图对象
     */
    public View getView();

    /**
     * 设置视图位置索引
     *
     * @param index 位置索引
     */
    public void setPosition(int index);

    /**
     * The listener is notified when the user closes the ad. It may be null.
     */
    public void setDismissListener(DismissListener listener);
}
