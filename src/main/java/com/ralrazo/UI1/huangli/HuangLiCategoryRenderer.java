/*
 * Builds one inflated section per group of almanac entries inside the category container. Each
 * section is titled from its group's first entry, filled by a HuangLiGridHolder and given an ad
 * row that is shown only when an ad place's extra JSON matches the group. setData stores the
 * groups and date and rebuilds the whole container on every call, so it must come after
 * construction, which looks up the container.
 */
package com.ralrazo.UI1.huangli;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrazo.CommData.AdPlaceInfo;
import com.ralrazo.CommData.DateInfo;
import com.ralrazo.CommData.HuangLiInfo;
import com.ralrazo.UI1.AD.AdManager;
import com.ralrazo.analytics.CalendarAnalytics;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HuangLiCategoryRenderer {

	Context context;
	private ArrayList<ArrayList<HuangLiInfo>> categories;
	private DateInfo date;
	private View view;
	private LinearLayout container;
	
	public HuangLiCategoryRenderer(Context context, View view) {
		this.context = context;
		this.view = view;
		findViews();
	}

	private void findViews() {
        container = (LinearLayout)view.findViewById(R.id.category_container);
	}

	/**
	 * Clearing first makes repeated setData calls replace sections instead of appending. Every
	 * group must be non-empty, because get(0) supplies its title, id and type.
	 */
	private void renderCategories() {
		container.removeAllViews();
		
        for(int index = 0; index < categories.size(); index++) {
        	LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        	View categoryView = layoutInflater.inflate(R.layout.category_item, null, false);
        	TextView typeTitle = (TextView)categoryView.findViewById(R.id.classfication_type);
        	String string = categories.get(index).get(0).getContextName();
			typeTitle.setText(string + "类");
        	HuangLiGridHolder holder = new HuangLiGridHolder(context, categoryView);
        	holder.setData(categories.get(index), date);
        	
        	TextView adTitle = (TextView) categoryView.findViewById(R.id.ad_title);
        	// Ad places are fetched again for each section. The ad row starts hidden, and only a
        	// matching place reveals it.
        	ArrayList<AdPlaceInfo> adPlaceInfos = AdManager.getInstance().getPlaceInfos(view.getContext(), "211");
        	final View adLayout = categoryView.findViewById(R.id.ad_layout);
        	adLayout.setVisibility(View.GONE);

        	for(AdPlaceInfo item : adPlaceInfos) {
        		if(item != null) {
        			String categoryName = categories.get(index).get(0).getContextNameId();
        			int type = categories.get(index).get(0).getHuangliType();
        			String categoryId = "";
        			String tag = "";
        			// If extJson can't be parsed or lacks a key, the exception is only printed and
        			// any value read before it is kept. cateId is read after tag, so a missing
        			// cateId leaves its default in place.
        			try {
						JSONObject jsonObject = new JSONObject(item.extJson);
						tag = jsonObject.getString("tag");
						categoryId = jsonObject.getString("cateId");
					} catch (JSONException e) {
						e.printStackTrace();
					}
        		 // A place matches when its tag equals the group's type as text or is "3", and its
        		 // cateId equals the group's context name id. For example, type 2 accepts tags "2"
        		 // and "3". If several places match, each one overwrites the text and listener, so
        		 // the last match is what stays shown.
        		 boolean sameTag = tag.equals(type+"") || tag.equals("3");
         if(categoryId.equals(categoryName) && sameTag) {
        	 CalendarAnalytics.trackEventWithLabel(context,
        			 460007,
        			 item.placeId + "_" + item.title );
        	 String title = item.adItemList.get(0).title;
        	 adTitle.setText(title);
        	 adLayout.setVisibility(View.VISIBLE);
        	 // CategoryAdClickListener reads this tag back as its analytics label.
        	 adTitle.setTag(title);
        	 adTitle.setOnClickListener(new CategoryAdClickListener(this, item));
        	 }
        		}
        	}
        	container.addView(categoryView);
        }
	}
	
	public void setData(ArrayList<ArrayList<HuangLiInfo>> categories, DateInfo date) {
        
        this.categories = categories;
        this.date = date;
        
        renderCategories();
	}

}
