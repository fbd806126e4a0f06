/*
 * Holds one theme cell of a ranking row. The constructor looks up the cell's thumbnail, title and
 * price views, and RankingGridAdapter then sets the item and fills those views. A new holder is
 * built for each visible cell on every getView call rather than kept on the view.
 */
package com.nd.hilauncherdev.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.hitheme.R;
import com.nd.hilauncherdev.shop.theme.model.ThemeItem;

// 排行父View 下的 Grid 中的View。
class GridItemHolder {

    final RankingGridAdapter adapter;
    /**
     * 数据
     */
    public ThemeItem item;
    /**
     * 预览图
     */
    public ImageView thumbnail;
    /**
     * 标题
     */
    public TextView titleView;
    /**
     * 价格
     */
    public TextView priceView;

    public GridItemHolder(RankingGridAdapter adapter, View convertView) {
        this.adapter = adapter;
        thumbnail = (ImageView) convertView.findViewById(R.id.bdl_imgTheme);
        titleView = (TextView) convertView.findViewById(R.id.bdl_theme_shop_item_title);
        priceView = (TextView) convertView.findViewById(R.id.bdl_theme_shop_item_price);
    }
}
