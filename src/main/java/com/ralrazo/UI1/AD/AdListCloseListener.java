/*
 * Handles the close button of a list ad. It records the current time as the place's close time,
 * passes it to the alarm store, hides the list view and calls the dismiss listener when present.
 */
package com.ralrazo.UI1.AD;

import android.view.View;

import com.ralrazo.Control.WeatherBackgroundManager;

/**
 * 列表广告视图关闭按钮
 */
class AdListCloseListener implements View.OnClickListener {
    /**
     * 广告视图容器
     */
    private final AdCardListView card;

    /**
     * 构造函数
     *
     * @param card 广告视图容器
     */
    AdListCloseListener(AdCardListView card) {
        this.card = card;
    }

    /**
     * 按钮点击回调
     *
     * @param view 视图
     */
    @Override
    public void onClick(View view) {
        // The millisecond stamp feeds AdManager.isSuppressed, which hides the place until expireln
        // seconds have passed.
        card.placeInfo.closeTime = System.currentTimeMillis();
        WeatherBackgroundManager.getInstance(card.context).getAlarmStore().saveAdCloseTime(card.placeInfo);
        card.rootView.setVisibility(View.GONE);
        if (card.dismissListener != null) {
            card.dismissListener.onDismiss();
        }
    }
}
