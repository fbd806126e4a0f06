/*
 * Starts the activity for a tapped tool cell: the item comes from the view's tag, and only when it
 * yields an Intent is the click reported to the owner and the activity launched.
 */
package com.ralrazo.UI1.huangli.feed;

import android.content.Intent;
import android.view.View;

class ActionCardClickListener implements View.OnClickListener {
    final ActionCardAdapter adapter;

    ActionCardClickListener(ActionCardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        ActionItem data = (ActionItem) view.getTag();
        if (data != null) {
            Intent it = data.createIntent(view.getContext());
            if (it != null) {
            	adapter.owner.handleClick(data,it);
                view.getContext().startActivity(it);
            }
        }
    }
}
