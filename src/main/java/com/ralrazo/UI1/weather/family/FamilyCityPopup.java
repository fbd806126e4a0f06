/*
 * A panel that shows every stored family member in a one-row grid and lets the user link members
 * to one city. The constructor seeds the built-in members, binds the grid and fills it.
 * showAtLocation does not use PopupWindow's own display: it adds the panel view to the Activity's
 * family_panel_container, tagged with itself so that isShowing and dismiss can find it. A
 * signature of all city-member links is taken when the panel is added; dismiss recomputes it and
 * starts an upload only if it changed. FamilyGridAdapter and FamilyItemClickListener in this
 * package read the context, cityCode, listener and selectedIds fields.
 */
package com.ralrazo.UI1.weather.family;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ralrazo.CommData.CityWeatherInfo;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.nd.calendar.almanac.CityStore;
import com.nd.calendar.model.CityWeather;
import com.nd.calendar.model.CityWeatherEntry;

import com.ralrazo.UI1.R;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class FamilyCityPopup extends PopupWindow {

	private boolean hasItems = false;
	private GridView gridView;
	AdapterView.OnItemClickListener itemClickListener;
	private View contentView;

	/**
	 * Static, so all popups share the context from the latest constructor call. The adapter and
	 * click listener read it through the class.
	 */
	static Context context;
	SelectionListener listener;
	String cityCode;
	List<String> selectedIds = new ArrayList<String>();
    /**
     * Link signature taken when the panel is added to the container; dismiss compares the current
     * signature against it to decide whether to upload.
     */
    private String lastSignature;
    LinearLayout container;
	public FamilyCityPopup(View contentView, int width, int height,
	        boolean focusable, Context context, String cityCode, List<String> selectedIds) {
		super(contentView, width, height, focusable);
		this.itemClickListener = new FamilyItemClickListener(this);
		this.contentView = contentView;
		this.context = context;
		this.cityCode = cityCode;

		// Seeding has to come before refreshGrid so the built-in members appear in the grid the
		// first time.
		ensureCities();

		bindGridView();

		refreshGrid();

		// This replaces the field's initial empty list with the caller's list. The click listener
		// later adds the city code to it on each accepted toggle.
		this.selectedIds = selectedIds;
		// The context has to be an Activity, or this cast fails. The container is where
		// showAtLocation places the panel view.
		container = (LinearLayout) ((Activity) context).findViewById(R.id.family_panel_container);
	}

	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 6 dip at density
	 * 2.75 gives 16.5 + 0.5 = 17 px.
	 */
	public static int dipToPx(Context ctx, float dip) {
		float scale = ctx.getResources().getDisplayMetrics().density;
		int pixel = (int)(dip*scale + 0.5f);

		return pixel;
	}

	/**
	 * Inserts a member for each name in FamilyRelationUtil.names that has no stored member yet. It
	 * uses the matching flags entry as sex and isAdd "0", so repeated constructions do not add
	 * duplicates.
	 */
	private void ensureCities() {
				for(int i=0 ; i< FamilyRelationUtil.names.length;i++){
					if(!(FamilyCityManager.getInstance(context).hasCity(FamilyRelationUtil.names[i]))){
						
						
						CityWeather mycity = new CityWeather(null, "", "", "", "", "", "", "", "", "");
						
						mycity.setName(FamilyRelationUtil.names[i]);
						mycity.setSex(FamilyRelationUtil.flags[i]);
						mycity.setIsAdd("0");
						
						FamilyCityManager.getInstance(context).insertCity(mycity);
					}
					
				}
	}

	private void bindGridView() {
		gridView = (GridView) contentView.findViewById(R.id.family_grid);
		gridView.setOnItemClickListener(itemClickListener);
	}

	private void refreshGrid() {
		ArrayList<FamilyItem> items = new ArrayList<FamilyItem>();
		ArrayList<FamilyItem> selectedItems = new ArrayList<FamilyItem>();

		List<CityWeather> allRelations = FamilyCityManager.getInstance(context).loadAllCities();
		List<CityWeather> selectedRelations = FamilyCityManager.getInstance(context).loadCitiesForCode(cityCode);

		// An item counts as selected when a member linked to cityCode has the same non-empty id
		// and both names are non-null. selectedItems holds the same FamilyItem objects that the
		// adapter later adds to and removes from.
		if (allRelations.size() != 0) {
			for(CityWeather allRelation : allRelations) {
				Boolean added = false;
				for(CityWeather selection : selectedRelations) {
					if (allRelation.getName() != null && selection.getName() != null
		                    && !allRelation.getId().equals("")
		                    && allRelation.getId().equals(selection.getId())){
						added = true;
						break;
					}
                }
				 				FamilyItem fi = new FamilyItem();
				fi.city = allRelation;
				if (added){
					fi.selected = true;
					selectedItems.add(fi);
				} else {
					fi.selected = false;
				}
				items.add(fi);
			}
		}


		// The reverse matters because Collections.sort is stable. Within the selected group and
		// within the unselected group, members end up in the reverse of load order.
		Collections.reverse(items);


		Collections.sort(items, new SelectedFirstComparator(this));

		// When there are no items, the grid keeps whatever adapter it had before.
		if (items.size() > 0) {
			hasItems = true;
			FamilyGridAdapter ga = new FamilyGridAdapter(FamilyCityPopup.this, items, selectedItems);
			gridView.setAdapter(ga);
		} else {
			hasItems = false;
		}

		// One column per item keeps the grid in a single row. For example, at density 2, five
		// items get 172 px columns and 12 px spacing, for a width of 5 × 184 = 920 px.
		int itemSpaceing = dipToPx(context, 6);
		int columnWidth = dipToPx(context, 86);
		int width = items.size() * (columnWidth + itemSpaceing);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		gridView.setLayoutParams(layoutParams);
		gridView.setColumnWidth(columnWidth);
		gridView.setHorizontalSpacing(itemSpaceing);
		gridView.setStretchMode(GridView.NO_STRETCH);
		gridView.setNumColumns(items.size());
	}

	public View getPanelView() {
		return contentView;
	}

	public void setListener(SelectionListener listener) {
		this.listener = listener;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public void refresh() {
		refreshGrid();
	}

	/**
	 * Concatenates the member ids of every link, walking cities by descending code and each city's
	 * links by descending member id. For example, city 200 linked to 3 and 1, then city 100 linked
	 * to 2, gives "312". The fixed order makes the strings taken at show and at dismiss
	 * comparable.
	 */
	public String joinSelectedIds() {
		List<CityWeatherInfo> cityList = new ArrayList<CityWeatherInfo>();

		WeatherBackgroundManager bgManager = WeatherBackgroundManager.getInstance(context);
		CityStore weatherStore = bgManager.getWeatherStore();

		weatherStore.loadCities(context,cityList);

		Collections.sort(cityList, new CityCodeComparator(this));

        String code = "";
	    for (Iterator<CityWeatherInfo> it = cityList.iterator(); it.hasNext();){
	        CityWeatherInfo rel  = it.next();
	        List<CityWeatherEntry> cityRels = FamilyCityManager.getInstance(context).loadRelations(rel.getCityCode());
			Collections.sort(cityRels, new CityRecordComparator(this));
			for (Iterator<CityWeatherEntry> itor = cityRels.iterator(); itor.hasNext();) {
				CityWeatherEntry city = itor.next();
				code += city.getMemberId();
			}
	    }
		return code;
	}

	@Override
	public void dismiss() {
		// Finds the panel by the self tag set in showAtLocation. super.dismiss is not called,
		// which matches showAtLocation never showing the window itself.
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.family_panel_out);
        container.setAnimation(animation);
        container.removeView(container.findViewWithTag(getPanelView()));
		// Adding or removing any link changes the signature and starts FamilyCityUploader, which
		// re-sends all cities with their members.
		String newSignature = joinSelectedIds();
		if (!lastSignature.equals(newSignature)) {
			FamilyCityUploader uploader = new FamilyCityUploader(context);
			uploader.startUpload();
		}
	}

	@Override
	public boolean isShowing() {
     // The panel counts as showing when the container holds a child tagged with the panel view.
     return container!=null&&	getPanelView()!=null&& container.findViewWithTag(getPanelView())!= null?true:false;
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		// When the panel is already shown, only the grid is rebuilt and lastSignature is left as
		// it was, so every change since the first show still counts at dismiss.
		if (isShowing()) {
			refresh();
		} else {
			if (container!= null) {
				Animation animation = AnimationUtils.loadAnimation(context, R.anim.family_panel_in);
			container.setAnimation(animation);
				// The view is tagged with itself so that isShowing and dismiss can find it in the
				// container.
				getPanelView().setTag(getPanelView());
				container.addView(getPanelView());
	            lastSignature = joinSelectedIds();
			}
		}
	}
}
