/*
 * Stacks an ImageView above a TextView, both built in code and centred in a vertical layout.
 * setNoData sets the picture from a drawable resource id and the line of text, and can be called
 * again to change both.
 */
package com.nd.hilauncherdev.commonview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The empty state of a list: a picture and a line of text.
 */
public class NetNoDataAndSettingView extends LinearLayout {

    private final ImageView imageView;
    private final TextView textView;

    public NetNoDataAndSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(imageView);
        addView(textView);
    }

    public void setNoData(int drawableRes, String text) {
        imageView.setImageResource(drawableRes);
        textView.setText(text);
    }
}
