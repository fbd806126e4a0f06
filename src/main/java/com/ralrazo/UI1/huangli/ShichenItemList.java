/*
 * Row of twelve period items, created once in the constructor and refilled from a
 * ShichenItemSource by bindData, which also attaches one click listener per index.
 */
package com.ralrazo.UI1.huangli;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ShichenItemList extends LinearLayout
{
    private ShichenItemView[] items;

    public ShichenItemList(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        
        items = new ShichenItemView[12];
        for (int i = 0; i < 12; ++i)
        {
            items[i] = new ShichenItemView(this, context);
        
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Weight 1 on every item splits the layout's free space equally among the twelve.
            params.weight = 1f;
            addView(items[i].view, params);
        }
    }
    
    public void bindData(ShichenItemSource source)
    {
        int currentIndex = source.getCount();

        for (int i = 0; i < 12; ++i)
        {
            ShichenItemView item = items[i];
            item.bindItem(source.getLabel(i), source.isAuspicious(i), source.getDetail(i));
            // Highlights the item whose index equals source.getCount(); any value outside 0..11
            // highlights none.
            item.setHighlighted(i == currentIndex);
            // Each bind replaces the previous listener with a new one carrying the source and the
            // index.
            item.view.setOnClickListener(new ShichenItemClickListener(this, source, i));
        }
    }
}
