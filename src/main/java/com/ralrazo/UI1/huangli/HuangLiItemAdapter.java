package com.ralrazo.UI1.huangli;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralrazo.CommData.HuangLiInfo;

import java.util.List;

/**
 * Grid cells for huangli items. Dividers assume four columns per row.
 */
class HuangLiItemAdapter extends ArrayAdapter<HuangLiInfo> {

    private LayoutInflater inflater;
    private int defaultGravity;
    final HuangLiGridHolder holder;

    public HuangLiItemAdapter(HuangLiGridHolder holder, Context context, int layoutResourceId, List<HuangLiInfo> data) {
        super(context, layoutResourceId, data);
        this.holder = holder;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = inflater.inflate(R.layout.calendar_grid_yiji_item_all, parent, false);
            defaultGravity = ((TextView) convertView.findViewById(R.id.hl_yiji_cell_title)).getGravity();
        }
        HuangLiInfo data = getItem(position);

        TextView tvTitle = (TextView) convertView.findViewById(R.id.hl_yiji_cell_title);
        tvTitle.setText(data.getTitle());
        
        if(data.getIsVirtual()){
        	tvTitle.setGravity(Gravity.CENTER);
        } else {
        	tvTitle.setGravity(defaultGravity);
        }

        // no divider after the last item or at the end of a row of four
        boolean isLastLine = (position + 1 == getCount() || (position + 1) % 4 == 0);
        // For example, with 6 items, positions 3 and 5 hide the divider.
        // A recycled cell may come from another position, so the divider is set either way.
        convertView.findViewById(R.id.hl_yiji_cell_divider).setVisibility(isLastLine ? View.GONE : View.VISIBLE);

        // A fresh listener on each bind captures the current item, so recycled cells open the
        // right entry.
        convertView.setOnClickListener(new HuangLiRowClickListener(this, data));

        return convertView;
    }
}
