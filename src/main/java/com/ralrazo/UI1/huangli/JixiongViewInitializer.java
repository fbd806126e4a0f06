/*
 * When run, attaches the label overlay of a ShichenJixiongView. It sets the view's rotation field
 * from the anchor's height and adds a transparent ShichenJixiongLabelView that fills the group and
 * is centred in it.
 */
package com.ralrazo.UI1.huangli;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralrazo.UI.R;
import android.graphics.Color;

class JixiongViewInitializer implements Runnable {
    private final Context context;
    private final ViewGroup group;
    final ShichenJixiongView view;

    JixiongViewInitializer(ShichenJixiongView view, ViewGroup group, Context context) {
        this.view = view;
        this.group = group;
        this.context = context;
    }

    @Override
    public void run() {
        View anchor = this.group.findViewById(R.id.label_detail);
        // Half the anchor height, truncated by integer division. If this runs before the anchor is
        // laid out, getHeight is 0 and so is rotation.
        this.view.rotation = anchor.getHeight() / 2;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.view.dialView = new ShichenJixiongLabelView(this.view, this.context);
        this.view.dialView.setBackgroundColor(Color.TRANSPARENT);
        this.group.addView(this.view.dialView, layoutParams);
    }
}
