/*
 * Fills the grid inside an item view with almanac items for one day. setData records that day
 * before attaching a new HuangLiItemAdapter, because click listeners read the holder's date and
 * context through the adapter.
 */
package com.ralrazo.UI1.huangli;

import android.content.Context;
import android.view.View;

import com.ralrazo.CommData.DateInfo;
import com.ralrazo.CommData.HuangLiInfo;
import com.ralrazo.Ctrl.SubGridView;

import java.util.ArrayList;

public class HuangLiGridHolder {
    DateInfo date;
    Context context;

    private int position = -1;
    private SubGridView gridView;

    public HuangLiGridHolder(Context context, View itemView) {
        this.context = context;
        gridView = (SubGridView) itemView.findViewById(R.id.hl_yiji_grid);
    }

    
    
    public void setData(ArrayList<HuangLiInfo> eventItems, DateInfo fullday) {
    	this.date = fullday;
        HuangLiItemAdapter eventItemAdapter = new HuangLiItemAdapter(this, context, R.layout.calendar_grid_yiji_item, eventItems);
        gridView.setAdapter(eventItemAdapter);
    }
}
