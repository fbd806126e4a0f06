package com.ralrazo.UI1.AD;

import android.view.View;

import com.ralrazo.Control.WeatherBackgroundManager;

/**
 * 广告条视图关闭按钮
 */
class BannerCloseListener implements View.OnClickListener {
    /**
     * 广告视图容器
     */
    private final AdBannerView banner;

    /**
     * 构造函数
     *
     * @param banner 广告条视图容器
     */
    BannerCloseListener(AdBannerView banner) {
        this.banner = banner;
    }

    /**
     * 按钮点击回调
     *
     * @param view 视图
     */
    @Override
    public void onClick(View view) {
        // closeTime is set before the entry is stored so the saved copy carries it.
        // AdManager.isSuppressed then hides this place for expireln seconds from this moment.
        banner.adPlaceInfo.closeTime = System.currentTimeMillis();
        WeatherBackgroundManager.getInstance(banner.context).getAlarmStore().saveAdCloseTime(banner.adPlaceInfo);
        // The view is hidden first, so the dismiss listener runs with the banner already gone.
        banner.rootView.setVisibility(View.GONE);
        if (banner.dismissListener != null) {
            banner.dismissListener.onDismiss();
        }
    }
}
