package com.ralrazo.UI1.huangli.feed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrazo.Ctrl.SubGridView;
import com.ralrazo.UI1.R;
import com.ralrazo.analytics.CalendarAnalytics;
import com.ralrazo.scenelib.thirdparty.a.b.d_2;
import com.ralrazo.scenelib.thirdparty.a.b.e_2;
import com.ralrazo.scenelib.thirdparty.a.b.f;

import java.util.ArrayList;

/**
 * Renders one action group's items into a grid and logs taps.
 */
public class ActionCardView {

    private Context context;

    private SubGridView gridView;

    ActionCardAdapter adapter;
    
	public d_2 iconOptions;
	public d_2 logoOptions;

    public ActionCardView(Context context, View itemView) {
        this.context = context;
		// Both option sets are built once per card and shared by every cell it binds.
		iconOptions = new e_2().a(R.drawable.hl_tool_icon_default)
				.b(R.drawable.hl_tool_icon_default)
				.c(R.drawable.hl_tool_icon_default).a()
				.b().a(Bitmap.Config.RGB_565).c();
		logoOptions = new e_2().b().a().a(com.ralrazo.scenelib.thirdparty.a.b.a.e.EXACTLY_STRETCHED)
				.a(Bitmap.Config.RGB_565).c();

        gridView = (SubGridView) itemView.findViewById(R.id.hl_tool_grid);
    }

    
    /**
     * Called for new and recycled cells alike, so icon, title and logo are always reset to the
     * current item.
     */
    void bindItem(View view, ActionItem item) {
        ImageView icon = (ImageView) view.findViewById(R.id.hl_tool_icon);
        f.a().a(item.icon, icon, iconOptions);
        
        TextView text = (TextView) view.findViewById(R.id.hl_tool_title);
        text.setText(item.title);
        
        ImageView logo = (ImageView) view.findViewById(R.id.hl_tool_logo);
        f.a().a(item.logo, logo, logoOptions);
    }
    
    /**
     * Only statLabel is recorded. It is empty when the item's JSON had no "stat" object.
     */
    private void reportClick(ActionItem item,Intent intent) {
    	CalendarAnalytics.trackEventWithLabel(context, 160401, item.statLabel);
    }
    
    public void handleClick(ActionItem item,Intent intent){
    	reportClick(item,intent);
    }
    
    /**
     * Each call installs a new adapter and replaces any earlier items.
     */
    public void setItems(ArrayList<ActionItem> items){
        adapter = new ActionCardAdapter(this, context, R.layout.calendar_grid_yiji_item, items);
        gridView.setAdapter(adapter);
    }
    
    
}
