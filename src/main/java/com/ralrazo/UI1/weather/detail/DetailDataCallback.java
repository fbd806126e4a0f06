/*
 * Parses the detail response into the activity's shared entity, hands the resulting list to the
 * pager, and removes the loading page. Items that carry a "content" object are mapped whole by
 * Gson; items without one get only their date and tab fields copied by hand. A failed request, or
 * any exception while parsing, switches the activity to its failed page.
 */
package com.ralrazo.UI1.weather.detail;

import android.util.Log;

import com.google.gson.Gson;
import com.nd.calendar.request.ResultCallback;

import org.json.JSONArray;
import org.json.JSONObject;

class DetailDataCallback implements ResultCallback {
		final WeatherDetailActivity activity ;
		
		DetailDataCallback(WeatherDetailActivity activity){
			this.activity = activity;
		}
		
		@Override
		public void onResult(boolean successed, JSONObject json) {
			if (successed) {
				try {
					Gson gson = new Gson();		
						
					activity.entity.title = json.optString("title");
									
					// getJSONArray throws when "items" is absent, which sends control to the catch
					// block and the failed page.
					JSONArray array = json.getJSONArray("items");
					activity.entity.items.clear();

					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = array.optJSONObject(i);
						if (obj != null) {
							WeatherDetailBean bean = new WeatherDetailBean();
							JSONObject bo = obj.optJSONObject("content");
							
							Log.e("obj", obj.toString());
							
							// Without content, only the base tab fields are filled, so this item's
							// page has no detail card data.
							if(bo ==null){
								bean.content = null;
								bean.act = obj.optString("act");
								bean.dateName = obj.optString("dateName");
								bean.selected = obj.optBoolean("selected");
								bean.date = obj.optString("date");
								bean.dateDescribe =obj.optString("dateDescribe");	
							} else {
								bean = gson.fromJson(obj.toString(),
										WeatherDetailBean.class);
							}
							if (bean != null) {
								activity.entity.items.add(bean);
							}
						}
					}
											
					// Beans are appended to entity.items, which is cleared before each parse, so
					// this list holds the beans of this response.
					activity.setPager(activity.entity.items);
					activity.closeLoadingPage();
				} catch (Exception e) {
					e.printStackTrace();
					activity.showLoadFailed();
				}

			} else {
				activity.showLoadFailed();
			}
		}
}
