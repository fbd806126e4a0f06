package com.ralrazo.UI1.huangli.feed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrazo.Ctrl.SubGridView;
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
		iconOptions = new e_2().a(2130838123)
				.b(2130838123)
				.c(2130838123).a()
				.b().a(Bitmap.Config.RGB_565).c();
		logoOptions = new e_2().b().a().a(com.ralrazo.scenelib.thirdparty.a.b.a.e.EXACTLY_STRETCHED)
				.a(Bitmap.Config.RGB_565).c();

        gridView = (SubGridView) itemView.findViewById(2131299200);
    }

    
    /**
     * Called for new and recycled cells alike, so icon, title and logo are always reset to the
     * current item.
     */
    void bindItem(View view, ActionItem item) {
        ImageView icon = (ImageView) view.findViewById(2131299184);
        f.a().a(item.icon, icon, iconOptions);
        
        TextView text = (TextView) view.findViewById(2131299185);
        text.setText(item.title);
        
        ImageView logo = (ImageView) view.findViewById(2131299202);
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
        adapter = new ActionCardAdapter(this, context, 2130903084, items);
        gridView.setAdapter(adapter);
    }
    
    
}
