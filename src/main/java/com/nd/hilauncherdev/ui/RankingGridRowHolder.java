/*
 * Keeps the three cell views of one ranking row, in the order grid_item_one, grid_item_two,
 * grid_item_three. That order matches the offset 0 to 2 that RankingGridAdapter adds to row times
 * three.
 */
package com.nd.hilauncherdev.ui;

import android.view.View;

import com.nd.hilauncherdev.hitheme.R;

/**
 * 一行中三个主题格子的 holder
 */
public class RankingGridRowHolder {

    final RankingGridAdapter adapter;
    public View[] rowViews;

    public RankingGridRowHolder(RankingGridAdapter adapter, View convertView) {
        this.adapter = adapter;

        rowViews = new View[3];

        rowViews[0] = convertView.findViewById(R.id.grid_item_one);
        rowViews[1] = convertView.findViewById(R.id.grid_item_two);
        rowViews[2] = convertView.findViewById(R.id.grid_item_three);
    }
}
