/*
 * Supplies the tool cells of an ActionCardView grid: each cell is inflated or recycled, filled by
 * the owner's bindItem, and wired to a click listener.
 */
package com.ralrazo.UI1.huangli.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.ralrazo.UI1.R;
import java.util.List;

class ActionCardAdapter extends ArrayAdapter<ActionItem> {
    private LayoutInflater inflater;
    final ActionCardView owner;
    public ActionCardAdapter(ActionCardView owner, Context context, int layoutResourceId, List<ActionItem> data) {
        super(context, layoutResourceId, data);
        this.owner = owner;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = inflater.inflate(R.layout.huangli_tool_service_item, parent, false);
        }
        ActionItem item = getItem(position);
        owner.bindItem(convertView, item);

        // Set on every call because a recycled view still carries its previous item; the listener
        // reads the item from this tag at click time.
        convertView.setTag(item);
        convertView.setOnClickListener(new ActionCardClickListener(this));

        return convertView;
    }
}
