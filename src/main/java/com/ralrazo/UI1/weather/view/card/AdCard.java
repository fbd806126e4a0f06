/*
 * Shows one ad slot as a horizontal row whose single child is an ad view built by AdManager. Ad
 * data comes in as JSON through showData, is parsed with Gson into an AdEntity, and reaches
 * onEntityLoaded. From there it either becomes an AdPlaceInfo for showPlaceInfo, or, when the
 * entity carries only a fetchUrl and pendingLoad is set, is handed to the AdPresenter to fetch.
 * showPlaceInfo loads the stored close time, skips suppressed places, and filters and caps the
 * items when the "filter_ad" setting is on. It then replaces the row's child with the new view.
 * onScroll sends at most one exposure report per card once the scroll offset passes the card's
 * top.
 */
package com.ralrazo.UI1.weather.view.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralrazo.CommData.AdItem;
import com.ralrazo.CommData.AdPlaceInfo;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.UI1.AD.AdClickListener;
import com.ralrazo.UI1.AD.AdManager;
import com.ralrazo.UI1.AD.AdView;
import com.ralrazo.UI1.R;
import com.ralrazo.UI1.weather.bean.AdEntity;
import com.ralrazo.UI1.weather.view.card.ad.AdPresenter;
import com.ralrazo.UI1.weather.view.card.adfilter.AdFilter;
import com.ralrazo.UI1.weather.view.card.loader.PresenterView;
import com.ralrazo.loading.BlockedBundles;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.nd.calendar.core.ConfigHelper;

import java.util.ArrayList;
import java.util.List;

public class AdCard extends BaseCard implements AdClickListener, PresenterView {
    /**
     * Set true when onEntityLoaded starts a fetch, and false when an entity has a fetchUrl but
     * pendingLoad is off.
     */
    private boolean loaded;
    private AdPresenter adLoader;
    private String fetchUrl;
    /**
     * Decides in onEntityLoaded whether an entity holding only a fetchUrl is fetched at once or
     * just marks the card as not loaded.
     */
    private boolean pendingLoad;
    private ConfigHelper appSettings;
    private Context context;
    /**
     * Passed to every presenter load and ad view; the value 3 also suppresses the top padding in
     * showPlaceInfo.
     */
    private int position;
    public AdView adView;
    private AdPlaceInfo placeInfo;
    /**
     * One-shot flag for onScroll; nothing in this class clears it, so each card instance reports
     * exposure at most once.
     */
    private boolean exposed = false;
    /**
     * Replaced by each successful parse in showData; a failed parse leaves the previous value in
     * place.
     */
    private AdEntity entity = new AdEntity();

    public boolean isLoaded() {
        return this.loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public AdCard(Context context) {
        this.context = context;
        this.rootView = new LinearLayout(context);
        ((LinearLayout) this.rootView).setOrientation(LinearLayout.HORIZONTAL);
        ((LinearLayout) this.rootView).setGravity(Gravity.CENTER_VERTICAL);
        // The presenter receives this card as its PresenterView.
        this.adLoader = new AdPresenter(this.context, this);
        if (this.appSettings == null) {
            this.appSettings = ConfigHelper.getInstance(this.context);
        }
    }

    /**
     * Keeps, in their original order, items with an empty bundleId and items whose bundleId is not
     * in the blocked list. A null blocked list, or a null or empty input, yields an empty list,
     * never the input. Example: bundleIds "a", "", "b" with blocked ["b"] keep the first two
     * items.
     */
    private ArrayList<AdItem> filterBlocked(ArrayList<AdItem> adItems) {
        List<String> blockedList = BlockedBundles.getBundleIds(context);
        ArrayList<AdItem> validItems = new ArrayList<AdItem>();
        if (blockedList != null && (adItems != null && adItems.size() > 0)) {
            int i = 0;
            while (i < adItems.size()) {
                AdItem adItem = adItems.get(i);
                if (TextUtils.isEmpty(adItem.bundleId)) {
                    validItems.add(adItem);
                } else if (!blockedList.contains(adItem.bundleId)) {
                    validItems.add(adItem);
                }
                i++;
            }
        }
        return validItems;
    }

    /**
     * Copies the entity's fields into a new AdPlaceInfo, or returns null for a null entity.
     * expireln is set only when a close block exists. The item list is assigned by reference, but
     * filterAds later swaps in a new list, so entity.items itself is not changed.
     */
    private AdPlaceInfo toPlaceInfo(AdEntity entity) {
        AdPlaceInfo placeInfo = null;
        if (entity != null) {
            placeInfo = new AdPlaceInfo();
            placeInfo.id = entity.id;
            placeInfo.placeId = entity.placeId;
            placeInfo.style = entity.style;
            if (entity.close != null) {
                placeInfo.expireln = entity.close.expireIn;
            }
            placeInfo.adItemList = entity.items;
            placeInfo.beginTimeStr = entity.beginTime;
            placeInfo.endTimeStr = entity.endTime;
            placeInfo.type = entity.type;
            placeInfo.src = entity.src;
            placeInfo.cardTitle = entity.cardtitle;
            placeInfo.maxCount = entity.maxCount;
            placeInfo.row = entity.row;
        }
        return placeInfo;
    }


    /**
     * Called by showData when the JSON does not parse.
     */
    @Override
    public void showNoData() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onAdClicked() {

    }

    /**
     * Forwards the position to a view that already exists; a view created later gets it inside
     * showPlaceInfo.
     */
    public void setPosition(int position) {
        this.position = position;
        if (this.adView != null) {
            this.adView.setPosition(position);
        }
    }

    /**
     * A null placeInfo is ignored. Otherwise it is stored so onScroll can later read its item
     * list.
     */
    public void showPlaceInfo(AdPlaceInfo placeInfo) {
        if (placeInfo != null) {
            this.placeInfo = placeInfo;
            // With no items, the only action is a fetch from placeInfo.fetchUrl when one is set;
            // the current view in the row is left as it is.
            if (this.placeInfo.adItemList == null || this.placeInfo.adItemList.size() == 0) {
                if (this.placeInfo.fetchUrl != null && !TextUtils.isEmpty(this.placeInfo.fetchUrl)) {
                    this.adLoader.loadAd(this.placeInfo.fetchUrl, this.position);
                    return;
                }
                return;
            }
            // The stored close time is read into placeInfo before the suppression check.
            WeatherBackgroundManager.getInstance(context).getAlarmStore().loadAdCloseTime(this.placeInfo);
            if (!AdManager.isSuppressed(this.placeInfo)) {
                // Filtering can shrink or empty the list, so the size is checked again before a
                // view is built.
                filterAds(placeInfo);
                if (placeInfo.adItemList != null && placeInfo.adItemList.size() != 0) {
                    this.adView = AdManager.createView(context, placeInfo, this);
                    if (this.adView != null) {
                        this.adView.setPosition(position);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        ((LinearLayout) this.rootView).removeAllViews();
                        // Every position except 3 gets news_group_spacing as top padding.
                        if (position != 3) {
                            int viewPaddingTop = context.getResources().getDimensionPixelSize(R.dimen.news_group_spacing);
                            this.adView.getView().setPadding(0, viewPaddingTop, 0, 0);
                        }
                        ((LinearLayout) this.rootView).addView(this.adView.getView(), lp);
                    }
                }
            }
        }
    }

    /**
     * Example: an entity with two items is converted and shown, and then the stored position is
     * reapplied to the new view. An entity with no items but a fetchUrl triggers a fetch only when
     * pendingLoad is true; otherwise loaded becomes false. An entity with neither items nor a
     * fetchUrl changes nothing. A null entity is ignored.
     */
    public void onEntityLoaded(AdEntity adEntity) {
        if (adEntity != null) {
            if (adEntity.items != null && adEntity.items.size() != 0) {
                showPlaceInfo(toPlaceInfo(adEntity));
                setPosition(this.position);
            } else if (adEntity.fetchUrl == null || TextUtils.isEmpty(adEntity.fetchUrl)) {
            } else {
                if (this.pendingLoad) {
                    this.fetchUrl = adEntity.fetchUrl;
                    this.loaded = true;
                    this.adLoader.loadAd(adEntity.fetchUrl, this.position);
                    return;
                }
                this.loaded = false;
            }
        }
    }

    @Override
    public void showData(String jsonStr) {
        // Null JSON and a reply that does not parse are ignored; a parsed result replaces the stored entity.
        if(jsonStr != null) {
            Gson gson = new Gson();
            try {
                entity = gson.fromJson(jsonStr , AdEntity.class);
            } catch (JsonParseException e) {
                showNoData();
                return;
            }
            // onEntityLoaded ignores a null entity, so a parse that yields null changes nothing on
            // screen.
            onEntityLoaded(entity);
        }
    }

    /**
     * Runs only when the "filter_ad" setting is true (default false) and placeInfo is non-null.
     * Blocked bundles are removed first. If more than maxCount items remain, only the first
     * maxCount are kept. Example: 5 allowed items with maxCount 3 leave items 0–2; a maxCount of 0
     * or less means no cap.
     */
    public void filterAds(AdPlaceInfo placeInfo) {
        if (this.appSettings.getBoolean("filter_ad", false) && placeInfo != null) {
            ArrayList<AdItem> allowedItems = new ArrayList<AdItem>();
            allowedItems = filterBlocked(placeInfo.adItemList);
            if (placeInfo.maxCount > 0 && (allowedItems != null && allowedItems.size() > 0) && allowedItems.size() > placeInfo.maxCount) {
                ArrayList<AdItem> limitedItems = new ArrayList<AdItem>();
                for (int i = 0; i < placeInfo.maxCount; i++) {
                    limitedItems.add(allowedItems.get(i));
                }
                allowedItems = limitedItems;
            }
            placeInfo.adItemList = allowedItems;
        }
    }

    public void setPendingLoad(boolean pendingLoad) {
        this.pendingLoad = pendingLoad;
    }

    @Override
    public void onScroll(int scrollY) {

        // Reports only while an ad view exists and is visible.
        if (this.rootView != null && this.adView != null && this.adView.getView() != null && this.adView.getView().getVisibility() == View.VISIBLE) {
            // Example: with the card's top at 800, a scrollY of 850 reports once; later scrolls do
            // nothing because exposed stays true.
            if (scrollY > this.rootView.getTop() && !this.exposed) {
                this.exposed = true;
                AdFilter adFilter = new AdFilter();
                // placeInfo is always set by the time this runs, since adView is only created
                // inside showPlaceInfo after placeInfo is stored.
                List<AdItem> filteredItems = adFilter.filterValid(this.placeInfo.adItemList);
                if (filteredItems != null && filteredItems.size() > 0) {
                    adFilter.loadAds(this.context, filteredItems, 1, 490101);
                }
            }
        }
    }

    @Override
    public View getRootView() {
        return this.rootView;
    }
}
