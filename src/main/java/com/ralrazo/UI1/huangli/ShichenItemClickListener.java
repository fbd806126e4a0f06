package com.ralrazo.UI1.huangli;

import android.view.View;

/** A row of the shichen list: selects that shichen in its source. */
class ShichenItemClickListener implements View.OnClickListener {
    final ShichenItemList list;
    final ShichenItemSource source;
    final int index;

    ShichenItemClickListener(ShichenItemList list, ShichenItemSource source, int index) {
        this.list = list;
        this.source = source;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        source.select(index);
    }
}
