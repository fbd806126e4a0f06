/*
 * Chooses and builds ad views and selects which stored ad places are currently shown. createView
 * dispatches on the place's style to factory methods that size and bind banner, card or list
 * views. Widths and heights come from EnvironmentInfo.displayBounds[0]. The singleton instance
 * caches place infos loaded from the alarm store the first time a lookup finds the list empty. The
 * lookups filter that list by place id and date range, and getCurrentPlaceInfo also skips places
 * the user closed within their expiry window.
 */
package com.ralrazo.UI1.AD;

import android.content.Context;

import com.ralrazo.CommData.AdPlaceInfo;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.nd.calendar.core.EnvironmentInfo;

import java.util.ArrayList;
import java.util.Date;

/**
 * 广告管理器
 */
public class AdManager {
    /**
     * Created lazily by getInstance on first use.
     */
    private static AdManager instance;
    /**
     * Filled by the alarm store on the first lookup that finds it empty, or replaced by setAdList.
     * Once it holds entries, lookups for any place id search the same list.
     */
    private ArrayList<AdPlaceInfo> adList;

    /*
    构造函数
     */
    private AdManager() {
        adList = new ArrayList<>();
    }

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /*
    获得广告视图
     */
    public static AdView createView(Context context, AdPlaceInfo placeInfo, AdClickListener clickListener) {
        AdView ad;

        // Styles 0 to 6 each pick a factory, and any other style falls back to the standard
        // banner. A null place info returns null.
        if (placeInfo == null) {
            ad = null;
        } else if (placeInfo.style == 0) {
            ad = createPlaceSpecific(context, placeInfo, clickListener);
        } else if (placeInfo.style == 1) {
            ad = createBanner(context, placeInfo, clickListener);
        } else if (placeInfo.style == 2) {
            ad = createCompactBanner(context, placeInfo, clickListener);
        } else if (placeInfo.style == 3) {
            ad = createCardView(context, placeInfo, clickListener);
        } else if (placeInfo.style == 4) {
            ad = createWideCard(context, placeInfo, clickListener);
        } else if (placeInfo.style == 5) {
            ad = createCardList(context, placeInfo, clickListener);
        } else if (placeInfo.style == 6) {
            ad = createFullWidthBanner(context, placeInfo, clickListener);
        } else {
            ad = createBanner(context, placeInfo, clickListener);
        }
        return ad;
    }

    /**
     * Returns true only when expireln and closeTime are both positive and the close happened less
     * than expireln seconds ago. For example, with expireln 3600 and a close at time t, the place
     * is suppressed until t + 3,600,000 ms.
     */
    public static boolean isSuppressed(AdPlaceInfo placeInfo) {
        long currentTime = System.currentTimeMillis();
        return placeInfo.expireln > 0 &&
                placeInfo.closeTime > 0 &&
                currentTime - placeInfo.closeTime < (placeInfo.expireln * 1000L);
    }

    /**
     * Place ids 201 and 221 get the large banner, other ids get the standard banner, and a null id
     * yields no view.
     */
    private static AdView createPlaceSpecific(Context context, AdPlaceInfo placeInfo, AdClickListener clickListener) {
        if (placeInfo.placeId == null) {
            return null;
        } else if (placeInfo.placeId.equals("201")) {
            return createLargeBanner(context, placeInfo, clickListener);
        } else if (placeInfo.placeId.equals("221")) {
            return createLargeBanner(context, placeInfo, clickListener);
        } else {
            return createBanner(context, placeInfo, clickListener);
        }
    }

    private static AdView createBanner(Context context, AdPlaceInfo placeInfo, AdClickListener clickListener) {
        AdBannerView bannerView = new AdBannerView(context, clickListener);
        // The banner height is 36% of the width, for example 388 for 1080.
        bannerView.setBannerHeight(EnvironmentInfo.displayBounds[0], (int) (EnvironmentInfo.displayBounds[0] * 0.36F));
        bannerView.bindData(placeInfo);
        return bannerView;
    }

    private static AdView createCompactBanner(Context context, AdPlaceInfo placeInfo, AdClickListener clickListener) {
        AdBannerView bannerView = new AdBannerView(context, clickListener);
        // This style binds data before setting the height (18% of the width, 194 for 1080), while
        // the other banner factories set the height first.
        bannerView.bindData(placeInfo);
        bannerView.setBannerHeight(EnvironmentInfo.displayBounds[0],
                (int) (EnvironmentInfo.displayBounds[0] * 0.18f));
        return bannerView;
    }

    private static AdView createFullWidthBanner(Context context, AdPlaceInfo placeInfo, AdClickListener clickListener) {
        AdBannerView bannerView = new AdBannerView(context, clickListener);
        bannerView.setBannerHeight(EnvironmentInfo.displayBounds[0], -1);
        bannerView.bindData(placeInfo);
        return bannerView;
    }

    private static AdView createCardView(Context context, AdPlaceInfo placeInfo, AdClickListener clickListener) {
        AdCardView cardView = new AdCardView(context, placeInfo, clickListener);
        // The card height is 22% of the width (237 for 1080). setItemSize must run after
        // construction, because the containers it sizes are found in initViews.
        cardView.setItemSize(EnvironmentInfo.displayBounds[0],
                (int) (EnvironmentInfo.displayBounds[0] * 0.22f));
        cardView.bind(placeInfo);
        return cardView;
    }

    private static AdView createWideCard(Context context, AdPlaceInfo placeInfo, AdClickListener clickListener) {
        AdCardView cardView = new AdCardView(context, placeInfo, clickListener);
        // This style uses the same two-column card with half the height: 11% of the width, 118 for
        // 1080.
        cardView.setItemSize(EnvironmentInfo.displayBounds[0],
                (int) (EnvironmentInfo.displayBounds[0] * 0.11f));
        cardView.bind(placeInfo);
        return cardView;
    }

    /**
     * The list view sizes itself through its layout, so no size is passed.
     */
    private static AdView createCardList(Context context, AdPlaceInfo placeInfo, AdClickListener clickListener) {
        AdCardListView cardView = new AdCardListView(context, placeInfo, clickListener);
        cardView.bind(placeInfo);
        return cardView;
    }

    private static AdView createLargeBanner(Context context, AdPlaceInfo placeInfo, AdClickListener clickListener) {
        AdBannerView bannerView = new AdBannerView(context, clickListener);
        // The large banner height is 51% of the width, 550 for 1080.
        bannerView.setBannerHeight(EnvironmentInfo.displayBounds[0], (int) (EnvironmentInfo.displayBounds[0] * 0.51f));
        bannerView.bindData(placeInfo);
        return bannerView;
    }

    /*
    获得当前广告
     */
    public AdPlaceInfo getCurrentPlaceInfo(Context context, String placeId, Date currentDate) {
        AdPlaceInfo placeInfo = null;

        //列表为空时从存储加载
        if (adList.isEmpty()) {
            // The load passes the requested place id, but it runs only while the cached list is
            // empty.
            WeatherBackgroundManager.getInstance(context).getAlarmStore().loadAdPlaces(placeId, adList);
        }


        // Items without a begin or end date are skipped, and the first visible, unsuppressed match
        // is returned.
        for (AdPlaceInfo item : adList) {
            if (item.placeId.equals(placeId) &&
                    item.endTime != null &&
                    item.beginTime != null) {
                boolean visible = true;
                Date beginTime = new Date();

                // The begin date is widened to 00:00:00 of its day and the end date to 23:59:59.
                // An ad ending on a given date stays visible through that entire day.
                beginTime.setYear(item.beginTime.getYear());
                beginTime.setMonth(item.beginTime.getMonth());
                beginTime.setDate(item.beginTime.getDate());
                beginTime.setHours(0);
                beginTime.setMinutes(0);
                beginTime.setSeconds(0);

                Date endTime = new Date();
                endTime.setYear(item.endTime.getYear());
                endTime.setMonth(item.endTime.getMonth());
                endTime.setDate(item.endTime.getDate());
                endTime.setHours(23);
                endTime.setMinutes(59);
                endTime.setSeconds(59);

                // An item is visible only when currentDate falls within the widened range,
                // inclusive of both boundaries to the second.
                if (endTime.before(currentDate)) {
                    visible = false;
                }
                if (beginTime.after(currentDate)) {
                    visible = false;
                }
                if (!visible) {
                    continue;
                }

                // A closed item inside its expiry window is passed over, so a later item for the
                // same place can be chosen instead.
                if (!isSuppressed(item)) {
                    placeInfo = item;
                    break;
                }
            }
        }

        return placeInfo;
    }

    /**
     * Returns every item for the place whose raw begin and end times enclose the current moment.
     * Unlike getCurrentPlaceInfo, it neither widens the dates to whole days nor checks
     * suppression.
     */
    public ArrayList<AdPlaceInfo> getPlaceInfos(Context context, String placeId) {
        //列表为空时从存储加载
        if (adList.isEmpty()) {
            WeatherBackgroundManager.getInstance(context).getAlarmStore().loadAdPlaces(placeId, adList);
        }

        // A new list is returned on each call, so callers can change it without touching the
        // cache.
        ArrayList<AdPlaceInfo> adItemList = new ArrayList<>();
        Date currentDate = new Date();
        for (AdPlaceInfo item : adList) {
            if (!item.placeId.equals(placeId)) {
                continue;
            }
            boolean visible = true;
            if (item.endTime == null || item.beginTime == null) {
                continue;
            }
            if (item.endTime.before(currentDate)) {
                visible = false;
            }
            if (item.beginTime.after(currentDate)) {
                visible = false;
            }
            if (!visible) {
                continue;
            }
            adItemList.add(item);
        }
        return adItemList;
    }

    /**
     * Replaces the cache with the given list itself. An empty list causes the next lookup to load
     * from the alarm store.
     */
    public void setAdList(ArrayList<AdPlaceInfo> adList) {
        this.adList = adList;
    }
}
