/*
 * Shows up to 30 saved cities with their current weather, update status and family-member icons,
 * and lets the list be reordered, trimmed and extended. List changes go through moveItem, addCity
 * and removeCity, which work on a private copy made by setCities. removeCity, sendMoveMessage and
 * setLoading post messages to the supplied Handler, using the codes given to setMessageWhats.
 * getView builds a fresh row on each call and picks its look from the city's update state, cached
 * weather text and display-mode selection.
 */
package com.ralrazo.Control;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrazo.CommData.CityWeatherInfo;
import com.ralrazo.CommData.RealTimeWeatherInfo;
import com.ralrazo.R;
import com.ralrazo.UI1.CalendarHelper;
import com.ralrazo.UI1.weather.family.FamilyCityManager;
import com.ralrazo.UI1.weather.family.FamilyRelationUtil;
import com.ralrazo.adapter.BaseListAdapter;
import com.ralrazo.analytics.CalendarAnalytics;
import com.nd.calendar.almanac.CityStore;
import com.nd.calendar.model.CityWeather;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/// 天气适配器
public class WeatherListAdapter extends BaseListAdapter {
	
	private Context context;
	private Resources res;
	private Animation refreshAnim;
	/// 编辑模式
	private boolean bEditMode = false;
	/// 拖动移动下标
	public int mDragPosition = -1;
	/// 位置是否有改变
	private boolean bOrderChanged = false;
	private Handler handler;
	public boolean bRefreshing = false;
	private boolean bLoading = false;
	private boolean bDisplayMode = false;
	private int selectedIndex = 0;
	/**
	 * Weather icon bitmaps keyed by resource id as a string. Soft references let the VM reclaim
	 * them under memory pressure, so a lookup can come back empty.
	 */
	private HashMap<String, SoftReference<Bitmap>> iconCache = new HashMap<String, SoftReference<Bitmap>>();
	private Drawable itemLocationIcon = null;
	private List<CityWeatherInfo> cities = null;
	/**
	 * These stay -1 until setMessageWhats is called, and the Handler messages use whatever values
	 * are set.
	 */
	private int deleteMessageWhat = -1, moveMessageWhat = -1, refreshMessageWhat = -1;
	
	public WeatherListAdapter(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		res = this.context.getResources();
		// A single animation instance, started on the refresh icon of every row in a locating or
		// updating state.
		refreshAnim = AnimationUtils.loadAnimation(this.context,
				R.anim.icon_refreshing_default);
		refreshAnim.setInterpolator(new LinearInterpolator());

	}

	public int getSelectedIndex() {
		return selectedIndex;
	}
	
	Bitmap getCachedBitmap(String path) {
		synchronized(iconCache) {
			SoftReference<Bitmap> ref = iconCache.get(path);
			return ref != null ? ref.get() : null; 
		}
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	/**
	 * Inserts the city at the target, then removes the original, adjusting whichever index the
	 * insert shifted. Moving 1 to 3 in A B C D E: adding at 4 gives A B C D B E, and removing
	 * index 1 gives A C D B E. The recorded drag position and order flag make getView hide the
	 * moved row outside edit mode.
	 */
	public void moveItem(int fromPosition, int toPosition) {
		int cnt = getCityCount();
		if(cnt > 0 && fromPosition < cnt && toPosition < cnt) {
			mDragPosition = toPosition;
			CityWeatherInfo ci = cities.get(fromPosition);
			if (fromPosition < toPosition) {
				cities.add(toPosition + 1, ci);
				cities.remove(fromPosition);
			}
			else {
				cities.add(toPosition, ci);
				cities.remove(fromPosition + 1);
			}
			bOrderChanged = true;
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Must be called before removeCity, sendMoveMessage or setLoading so that their messages carry
	 * these codes.
	 */
	public void setMessageWhats(int delete, int move, int refresh) {
		deleteMessageWhat = delete;
		moveMessageWhat = move;
		refreshMessageWhat = refresh;
	}
	
	/**
	 * Cities past 30 are not added, yet the count event and the redraw still happen.
	 */
	public void addCity(CityWeatherInfo city) {
		if (cities.size() < 30) {
			cities.add(city);
		}
		CalendarAnalytics.trackEventWithLabel(context, 150000, getCount() + "");
		notifyDataSetChanged();
	}
	
	void putCachedBitmap(String path, Bitmap image) {
		synchronized(iconCache) {
			SoftReference<Bitmap> ref = new SoftReference<Bitmap>(image);
			iconCache.put(path, ref);
		}
	}

	/**
	 * Copies the list, so later edits here do not change the caller's list. It does not notify, so
	 * a redraw must be requested separately.
	 */
	public void setCities(List<CityWeatherInfo> cities) {
		mDragPosition = -1;
		this.cities = new ArrayList<CityWeatherInfo>(cities);
	}

	
	/**
	 * Resets every slot to the empty-member icon first, then fills the slots in order and stops
	 * when they run out; extra relations are not shown.
	 */
	protected void showWeatherIcons(List<CityWeather> familyCityArr, List<ImageView> mMorenIco) {
		for (int n = 0; n < mMorenIco.size(); ++n) {
			mMorenIco.get(n).setVisibility(View.VISIBLE);
			mMorenIco.get(n).setImageResource(R.drawable.ico_familymember_none);
		}

		int n = 0;
		for (CityWeather cityWeather : familyCityArr) {
			if (n >= mMorenIco.size())
				break;
			mMorenIco.get(n).setVisibility(View.VISIBLE);
			mMorenIco.get(n)
					.setImageResource(
							FamilyRelationUtil.getRelationIconAlt(cityWeather
									.getName()));
			++n;
		}
	}
	
	public void setDisplayMode(boolean enabled) {
		bDisplayMode = enabled;
	}

	public int getCityCount() {
		return cities == null ? 0 : cities.size();
	}

	/**
	 * The Handler gets the position before the city is removed. An out-of-range position skips
	 * both steps but still logs and redraws.
	 */
	public void removeCity(int position) {
		if (position >= 0 && position < cities.size()) {
			Message msg = handler.obtainMessage(deleteMessageWhat);
			msg.arg1 = position;
			handler.sendMessage(msg);
			mDragPosition = -1;
			cities.remove(position);
		}
		CalendarAnalytics.trackEventWithLabel(context, 150000, getCount() + "");
		notifyDataSetChanged();
	}
	
	/// 发送移动消息
	public void sendMoveMessage(int from, int to) {
		// Equal positions send nothing, but the list is redrawn either way.
		if (from != to) {
			Message msg = handler.obtainMessage(moveMessageWhat);
			msg.arg1 = from;
			msg.arg2 = to;
			handler.sendMessage(msg);
		}
		notifyDataSetChanged();
	}

	public void setLoading(boolean loading) {
		bLoading = loading;
		// Posts an empty message with the refresh code on every call.
		handler.sendEmptyMessage(refreshMessageWhat);
	}
	
	public void setEditMode(boolean enable) {
		bEditMode = enable;
	}

	@Override
	public int getCount() {
		int count = cities == null ? 0 : cities.size();
		return count < 30 ? count : 30;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call and convertView is ignored, so no row state carries
		// over between bindings.
		View view = inflater.inflate(R.layout.city_weather_item, parent, false);
		WeatherListViewHolder holder = new WeatherListViewHolder();
		holder.captionView = (TextView)view.findViewById(R.id.city_list_item_caption);
		holder.iconView = (ImageView) view.findViewById(R.id.city_list_item_icon);
		holder.titleView = (TextView) view.findViewById(R.id.city_list_item_title);
		holder.subtitleView = (TextView) view.findViewById(R.id.city_list_item_subtitle);
		holder.descView = (TextView) view.findViewById(R.id.city_list_item_desc);
		holder.extraView = (TextView) view.findViewById(R.id.city_list_item_extra);
		holder.linkView = (TextView) view.findViewById(R.id.city_list_text_temp);
		holder.thumbView = (ImageView) view.findViewById(R.id.city_list_item_refreshing);
		holder.moreView = (TextView) view.findViewById(R.id.city_list_item_more);
		holder.topLayout = (LinearLayout) view.findViewById(R.id.city_list_item_top);
		holder.leftLayout = (LinearLayout) view.findViewById(R.id.city_list_icon_left);
		holder.rightLayout = (LinearLayout) view.findViewById(R.id.city_list_item_right);
		view.setTag(holder);

		int city_size = cities.size();
		// True for the slot one past the last city while there is room for another city; that slot
		// is never bound to a city.
		boolean bAppending = city_size < 30 && city_size == position;
		// 拖动处理
		if ((bAppending && bLoading) || 
				(bOrderChanged && position == mDragPosition && !bEditMode)) {
			view.setVisibility(View.INVISIBLE);
		}
		if (bLoading)
			view.findViewById(R.id.city_list_add_city).setVisibility(View.VISIBLE);
		
		if (bAppending) {
			view.setVisibility(View.GONE);
		} else {
			// 基本信息
			CityWeatherInfo info = cities.get(position);
			String cityName = info.getCityName();
			// Names are split on dots. One part fills only the title, and two parts fill the title
			// and subtitle; with more parts, both views keep their inflated content.
			String[] cityNames1 = cityName.split("\\.");
			if (cityNames1.length == 1) {
				holder.titleView.setText(cityNames1[0]);
				holder.subtitleView.setVisibility(View.GONE);
			} else if (cityNames1.length == 2) {
				holder.titleView.setText(cityNames1[0]);
				holder.subtitleView.setText(cityNames1[1]);
				holder.subtitleView.setVisibility(View.VISIBLE);
			}
			// A getFromGps value of 2 adds a location icon to the right of the title; the drawable
			// is loaded once and reused.
			if (info.getFromGps() == 2) {
				if (itemLocationIcon == null)
					itemLocationIcon = res.getDrawable(R.drawable.ico_nav_gps_null);
				holder.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, itemLocationIcon, null);
			}

			// 天气信息
			String txtDesc = "";
			RealTimeWeatherInfo weather = info.getRealTimeWeather();
			boolean bHasCache = false;
			if (weather == null) {
				view.findViewById(R.id.city_list_text_temp).setVisibility(View.INVISIBLE);
			} else {
				holder.extraView.setText(weather.getTempValue());
				txtDesc = weather.getNowWeather();
				// Cached weather text counts only when it is non-empty. bHasCache then decides
				// below whether failure and stale states still show the status bar.
				if (!TextUtils.isEmpty(txtDesc)) {
					bHasCache = true;
					boolean bDusk = info.isNight();
					int icoId = CityStore.getWeatherIcon(txtDesc, weather.getWeatherCode(), bDusk);
					// 天气icon
					Bitmap iconBmp = getCachedBitmap(String.valueOf(icoId));
					if (iconBmp == null) {
						iconBmp = CalendarHelper.loadTintedBitmap(context,
								icoId,
								context.getResources().getColor(R.color.color_item_text_light));
						holder.iconView.setImageBitmap(iconBmp);
						putCachedBitmap(String.valueOf(icoId), iconBmp);
					}
					else 
						holder.iconView.setImageBitmap(iconBmp);
				}
			}
			// 更新状态
			int updateState = info.getUpdateState();
			boolean bValid = false; // 是否显示更新状态
			boolean bRetry = false; // 是否显示重试按钮
			String txtCaption = "";
			// Example: state 4 with cached text gives bValid false, so the status bar is hidden
			// even though the caption reads 更新失败. Without cached text, the bar shows with the
			// retry icon. States 1 and 3 spin the refresh icon, and state 5 hides the bar.
			switch (updateState) {
			case 1:
				txtCaption = "正在定位...";
				bValid = true;
				bRetry = false;
				holder.thumbView.startAnimation(refreshAnim);
				break;
			case 2:
				txtCaption = "自动定位失败";
				bValid = true;
				bRetry = true;
				holder.thumbView.clearAnimation();
				break;
			case 3:
				txtCaption = "正在更新...";
				bValid = true;
				holder.thumbView.startAnimation(refreshAnim);
				break;
			case 4:
				bValid = !bHasCache;
				bRetry = !bHasCache;
				holder.thumbView.clearAnimation();
				txtCaption = "更新失败";
				break;
			case 5:
				holder.topLayout.setVisibility(View.GONE);
				txtCaption = "更新成功";
				holder.thumbView.clearAnimation();
				break;
			case 6:
				bValid = !bHasCache;
				bRetry = !bHasCache;
				txtCaption = "数据过期";
				break;
			case 7:
				bValid = !bHasCache;
				bRetry = !bHasCache;
				txtCaption = "等待更新";
				break;
			default:
				bValid = !bHasCache;
				bRetry = !bHasCache;
				txtCaption = bHasCache ? "" : "等待更新";
				holder.thumbView.clearAnimation();
				break;
			}

			// The retry icon shows for state 2, and for states 4, 6, 7 or unknown states when
			// there is no cached text. Every other state that shows the bar gets the refresh icon.
			if (bValid) {
				holder.topLayout.setVisibility(View.VISIBLE);
				if (bRetry)
					holder.thumbView.setImageResource(R.drawable.ico_weather_retry);
				else
					holder.thumbView.setImageResource(R.drawable.ico_weather_refresh);
			} else {
				holder.topLayout.setVisibility(View.GONE);
			}
			
			holder.captionView.setText(txtCaption);
			
			// 亲情城市
			List<CityWeather> cityWeathers = new ArrayList<CityWeather>();
			FamilyCityManager familyManager = FamilyCityManager.getInstance(context);
			cityWeathers = familyManager.loadCitiesForCode(info.getCityCode());
			// The selected row is drawn in the expanded display style only while display mode is
			// on.
			boolean displayOneMode = bDisplayMode && selectedIndex == position;
			if (!displayOneMode) {
				holder.leftLayout.setVisibility(View.VISIBLE);
				holder.rightLayout.setVisibility(View.GONE);
				// All icons and separators are hidden first, then shown per relation.
				for(int i = 0; i < holder.leftLayout.getChildCount(); ++i)
					holder.leftLayout.getChildAt(i).setVisibility(View.GONE);
				if (info.getFromGps() != 2) {
					int index = 0;
					// Icons sit at even child indexes, with separators at the odd ones between
					// them. For three relations, icons 0, 2 and 4 and separators 1 and 3 are
					// shown.
					for (CityWeather cityWeather : cityWeathers) {
						ImageView image = (ImageView)holder.leftLayout.getChildAt(index);
						image.setVisibility(View.VISIBLE);
						image.setImageResource(FamilyRelationUtil.getRelationIcon(cityWeather.getName()));
						int separatorId = index - 1;
						if (separatorId > 0)
							holder.leftLayout.getChildAt(separatorId).setVisibility(View.VISIBLE);
						index += 2;
					}
				}
			}
			else {
				holder.leftLayout.setVisibility(View.GONE);
				holder.rightLayout.setVisibility(View.VISIBLE);
				ImageView moren1 = (ImageView) holder.rightLayout.findViewById(R.id.city_list_item_icon_moren1);
				ImageView moren2 = (ImageView) holder.rightLayout.findViewById(R.id.city_list_item_icon_moren2);
				ImageView moren3 = (ImageView) holder.rightLayout.findViewById(R.id.city_list_item_icon_moren3);
				ImageView moren4 = (ImageView) holder.rightLayout.findViewById(R.id.city_list_item_icon_moren4);
				List<ImageView> mMorenIco = new ArrayList<ImageView>();
				mMorenIco.add(moren1);
				mMorenIco.add(moren2);
				mMorenIco.add(moren3);
				mMorenIco.add(moren4);
				view.findViewById(R.id.city_list_title_bg).setBackgroundResource(R.drawable.city_edit_li_bg_f);
				view.findViewById(R.id.city_list_title_bg_line).setVisibility(View.GONE);
				view.findViewById(R.id.city_list_title_bg2).setVisibility(View.GONE);
				view.findViewById(R.id.city_list_item_bg).setBackgroundResource(R.color.color_item_text_light);
				// 设置描述为白色
				holder.descView.setTextColor(context.getResources().getColor(R.color.white));
				// 设置标题为白色
				holder.titleView.setTextColor(context.getResources().getColor(R.color.white));
				if (info.getFromGps() == 2) {
					Drawable drawable = res.getDrawable(R.drawable.ico_gps_light);
					holder.titleView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
				}
				showWeatherIcons(cityWeathers, mMorenIco);
			}
			
			// 亲情信息
			if (cityWeathers.size() > 0 && info.getFromGps() != 2) {
				String abstract1 = "(" + FamilyRelationUtil.getDisplayName(cityWeathers, true);
				abstract1 += ")";
				holder.descView.setText(abstract1);
			}
 		}

		return view;
	}
}
