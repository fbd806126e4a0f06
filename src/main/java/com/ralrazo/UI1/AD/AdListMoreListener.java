/*
 * Handles taps on a list ad's "more" label by calling openMore on the owning AdCardListView. It
 * does so only when the title's more entry has a non-empty act URL.
 */
package com.ralrazo.UI1.AD;

import android.text.TextUtils;
import android.view.View;

/**
 * 列表广告标题栏"更多"按钮
 */
class AdListMoreListener implements View.OnClickListener {
    /**
     * 广告视图容器
     */
    private final AdCardListView card;

    /**
     * 构造函数
     *
     * @param card 广告视图容器
     */
    AdListMoreListener(AdCardListView card) {
        this.card = card;
    }

    /**
     * 按钮点击回调
     *
     * @param view 视图
     */
    @Override
    public void onClick(View view) {
        // This reads cardTitle without a null check. That is safe only because AdCardListView
        // attaches this listener when cardTitle is non-null.
        if (card.placeInfo.cardTitle.more != null && card.placeInfo.cardTitle.more.act != null && !TextUtils.isEmpty(card.placeInfo.cardTitle.more.act)) {
            card.openMore();
        }
    }
}
