package com.ralrazo.UI1.AD;

/**
 * 索引回调接口
 */
public interface IndexCallback {
    /**
     * 设置滚动视图索引的回调
     *
     * @param index 索引
     */
    public void onIndex(int index);
}
