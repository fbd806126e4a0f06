/*
 * Handles the close button of a two-column card ad. It stamps the close time on the card's place
 * info, saves it, hides the card and then notifies the dismiss listener if one is set.
 */
package com.ralrazo.UI1.AD;

import android.view.View;

import com.ralrazo.Control.WeatherBackgroundManager;

/**
 * 卡片广告视图关闭按钮
 */
class AdCardCloseListener implements View.OnClickListener {
    /**
     * 广告视图容器
     */
    private final AdCardView card;

    /**
     * 构造函数
     *
     * @param card 广告视图容器
     */
    AdCardCloseListener(AdCardView card) {
        this.card = card;
    }

    /**
     * 按钮点击回调
     *
     * @param view 视图
     */
    @Override
    public void onClick(View view) {
        // AdManager.isSuppressed compares this millisecond stamp with expireln, so the ad stays
        // hidden for that many seconds after the close.
        card.placeInfo.closeTime = System.currentTimeMillis();
        WeatherBackgroundManager.getInstance(card.context).getAlarmStore().saveAdCloseTime(card.placeInfo);
        card.rootView.setVisibility(View.GONE);
        if (card.dismissListener != null) {
            card.dismissListener.onDismiss();
        }
    }
}
