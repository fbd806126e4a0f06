/*
 * Drives banner auto-scrolling: each message advances the pager one page with animation and
 * schedules the next message after autoScrollInterval.
 */
package com.ralrazo.UI1.AD;

import android.os.Handler;
import android.os.Message;

/**
 * 自动滚动处理器
 */
class AutoScrollHandler extends Handler {
    /**
     * 包含的广告条
     */
    private final AdBannerView banner;

    /**
     * 构造函数
     *
     * @param banner 包含的广告条
     */
    AutoScrollHandler(AdBannerView banner) {
        // The handler reads and changes the banner's pager, adapter and own handler on every
        // message.
        this.banner = banner;
    }

    /**
     * 消息处理回调
     *
     * @param msg 消息对象
     */
    @Override
    public void handleMessage(Message msg) {

        //如果广告条视图管理器非空
        if (banner.viewPager != null) {
            //如果广告列表适配器为空或者广告条数不多于1,停止自动滚动
            if (banner.pagerAdapter == null || banner.adPlaceInfo.adItemList.size() <= 1) {
                // Returning here skips rescheduling, which ends the auto-scroll loop until a new
                // message is sent.
                return;
            }
            //切换到下一条广告
            banner.viewPager.setCurrentItem(banner.viewPager.getCurrentItem() + 1, true);
        }

        //删除所有的待处理消息
        banner.handler.removeMessages(0);

        //发送延时消息
        banner.handler.sendEmptyMessageDelayed(0, AdBannerView.autoScrollInterval);
    }
}
