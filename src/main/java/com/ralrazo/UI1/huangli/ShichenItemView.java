/*
 * Inflates one list row for a shichen entry and fills in its name, its auspicious or inauspicious
 * mark and its detail text. setHighlighted toggles the left marker and the row background.
 */
package com.ralrazo.UI1.huangli;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ralrazo.UI.R;

class ShichenItemView {
    public View view;
    final ShichenItemList list;
    private TextView titleView; // 时辰名
    private TextView statusView; // 吉凶字
    private TextView detailView; // 时段说明
    private View markerView; // left marker bar

    public ShichenItemView(ShichenItemList list, Context context) {
        this.list = list;
        this.view = View.inflate(context, R.layout.hl_oxzd_item, null);
        this.titleView = (TextView) this.view.findViewById(R.id.item_title);
        this.statusView = (TextView) this.view.findViewById(R.id.item_status);
        this.detailView = (TextView) this.view.findViewById(R.id.item_detail);
        this.markerView = this.view.findViewById(R.id.item_marker);
    }

    /**
     * The status starts as 吉 in the auspicious colour and becomes 凶 in the other colour when
     * isAuspicious is false. Both colours come from the owning list's resources.
     */
    public void bindItem(String name, boolean isAuspicious, String detail) {
        this.titleView.setText(name);
        String status = "吉";
        if (isAuspicious) {
            this.statusView.setTextColor(list.getResources().getColor(R.color.hl_shichen_auspicious));
        } else {
            status = "凶";
            this.statusView.setTextColor(list.getResources().getColor(R.color.hl_shichen_inauspicious));
        }
        this.statusView.setText(status);
        this.detailView.setText(detail);
    }

    /**
     * A highlighted row shows the marker on one fixed background colour. Otherwise the marker
     * becomes INVISIBLE, keeping its space, and the row uses a second colour.
     */
    public void setHighlighted(boolean highlight) {
        if (highlight) {
            this.markerView.setVisibility(View.VISIBLE);
            this.view.setBackgroundColor(-200473);
            return;
        }
        this.markerView.setVisibility(View.INVISIBLE);
        this.view.setBackgroundColor(-74040);
    }
}
