/*
 * Adapter that lays out category themes three to a row in a ListView and drives paging. addItems
 * drops themes whose IDs the owner has already seen, appends the rest and updates the footer text.
 * getView maps each row to three item cells and requests thumbnails. The RankingScrollListener it
 * installs toggles scrolling, so thumbnails are fetched only when the list is idle, and asks for
 * the next page at the bottom.
 */
package com.nd.hilauncherdev.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.nd.hilauncherdev.commonview.ImageLoader;
import com.nd.hilauncherdev.hitheme.R;
import com.nd.hilauncherdev.shop.theme.model.ThemeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 商店区块 Grid GridAdapter
 * 
 */
class RankingGridAdapter extends BaseAdapter {

    /**
     * Owning ThemeCategoryListView, whose inflater, context, imageCache, footer views and paging
     * fields are read and changed from here.
     */
    final ThemeCategoryListView owner;

    /**
     * Searched by ThumbnailCallback for the ImageView tagged with a freshly loaded URL.
     */
    ListView listView;
    /**
     * Written by RankingScrollListener as first visible position plus visible count; compared
     * there with the bottom position.
     */
    int lastVisibleIndex = 0;
    private List<ThemeItem> items;
    private final ArrayList<String> loadedIds = new ArrayList<String>();
    ImageLoader imageLoader;
    /**
     * True during a touch scroll or fling; getView then uses only thumbnails already in the
     * loader's cache.
     */
    boolean scrolling = false;

    /**
     * Registered on listView in the constructor, so paging starts as soon as the adapter exists.
     */
    AbsListView.OnScrollListener scrollListener = new RankingScrollListener(
            this);

    public RankingGridAdapter(ThemeCategoryListView owner, ListView listView) {
        this.owner = owner;
        this.listView = listView;
        this.imageLoader = new ImageLoader();
        this.items = new ArrayList<ThemeItem>();
        this.listView.setOnScrollListener(scrollListener);
    }

    /**
     * Uses owner.imageCache as a set of seen theme IDs, storing each ID as its own value. An ID
     * already present, from an earlier batch or earlier in the same list, is skipped. So [A, B,
     * A], with A seen before, yields only [B]. datas must not be null.
     */
    private List<ThemeItem> filterNewItems(List<ThemeItem> datas) {
        List<ThemeItem> newItems = new ArrayList<ThemeItem>();
        for (int i = 0; i < datas.size(); i++) {
            ThemeItem item = datas.get(i);
            String themeId = item.getThemeId();
            Object obj = owner.imageCache.get(themeId);
            if (obj == null) {
                owner.imageCache.put(themeId, themeId);
                newItems.add(item);
            }
        }
        return newItems;
    }

    public List<ThemeItem> getItems() {
        return items;
    }

    public void addItems(List<ThemeItem> its) {
        List<ThemeItem> newItems = filterNewItems(its);
        items.addAll(newItems);

        // 记录新加入主题的 id
        for (int i = 0; i < newItems.size(); i++) {
            ThemeItem D = newItems.get(i);
            loadedIds.add(D.getThemeId());
        }

        // As RankingScrollListener: loading while the rows (three themes each) hold fewer than the
        // list's total, e.g. a total of 30 says loading until 10 rows exist.
        if (getCount() * 3 < owner.totalPages) {
            owner.footerText.setText(R.string.common_loading_hit);
        } else {
            owner.footerText.setText(R.string.common_loadend_hit);
        }
    }

    @Override
    public int getCount() {
        // One row per three items, rounded up: 7 items give 3 rows, 2 items give 1.
        if (items.size() > 0) {
            return (items.size() + 2) / 3;
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int realpos, View convertView, ViewGroup parent) {
        RankingGridRowHolder holder = null;
        if (convertView == null) {
            convertView = owner.inflater.inflate(
                    R.layout.bdl_theme_shop_v6_ranking_grid_items_three, null);
            holder = new RankingGridRowHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (RankingGridRowHolder) convertView.getTag();
        }

        // Row realpos covers items realpos*3 to realpos*3+2. With 7 items, row 2 shows item 6 and
        // hides its other two cells; hiding also clears visibility left over from a recycled row.
        for (int i = 0; i < 3; i++) {
            View tmpView = holder.rowViews[i];
            int pos = realpos * 3 + i;
            if (pos < items.size()) {
                tmpView.setVisibility(View.VISIBLE);
                // A fresh GridItemHolder is created per cell on every bind, so its three view
                // lookups repeat each time.
                GridItemHolder childHolder = new GridItemHolder(this, tmpView);
                final ThemeItem item = items.get(pos);
                childHolder.item = item;
                // The URL tag lets ThumbnailCallback find this ImageView once the image arrives. A
                // recycled cell takes the new URL, so a late result for the old URL no longer
                // finds it.
                childHolder.thumbnail.setTag(item.getThumbnailUrl());
                final String themeId = childHolder.item.getThemeId();
                // A new listener captures this cell's theme ID and replaces the one left from a
                // recycled row.
                tmpView.setOnClickListener(new ThemeDetailClickListener(
                        this, themeId));

                Drawable drawable = null;
                // 非窗口滚动状态,进行加载处理
                if (!scrolling) {
                    drawable = imageLoader.loadDrawable(item.getThumbnailUrl(),
                            new ThumbnailCallback(this));
                }
                // 滚动状态,直接从ImageLoader的缓存中获取图片
                else {
                    // Only an entry already in the loader's cache is used while scrolling. Its get
                    // can return null, in which case the placeholder is shown until the list is
                    // idle again.
                    if (imageLoader.imageCache.containsKey(item.getThumbnailUrl())) {
                        drawable = imageLoader.imageCache.get(item.getThumbnailUrl()).get();
                        if (drawable == null) {
                            drawable = null;
                        }
                    }
                }
                if (drawable == null) {
                    childHolder.thumbnail
                            .setImageResource(R.drawable.bdl_tme_no_find_small);
                } else {
                    childHolder.thumbnail.setImageDrawable(drawable);
                }
                // 设置价格
                String free = owner.context.getString(R.string.text_for_free);
                childHolder.priceView.setText(free);
                childHolder.priceView.setTextColor(owner.getResources()
                        .getColor(R.color.theme_shop_v6_price_free));
                // 设置标题
                childHolder.titleView.setText(item.getTitle());
            } else {
                tmpView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
}
