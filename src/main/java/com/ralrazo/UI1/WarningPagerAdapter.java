/*
 * Pager adapter for weather warnings that reuses three inflated page views, picked by position
 * modulo 3. setWarnings supplies the list and bindView fills a page from one entry.
 * notifyDataSetChanged arms pendingRefresh, so the next getItemPosition calls answer POSITION_NONE
 * and the pager rebuilds the current pages with fresh data.
 */
package com.ralrazo.UI1;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrazo.CommData.ComDataDef;
import com.ralrazo.CommData.WarningInfo;
import com.nd.calendar.almanac.WarningResources;

import java.util.ArrayList;

public class WarningPagerAdapter extends PagerAdapter {
	private Context context;
	private ArrayList<WarningInfo> warnings;
	/**
	 * Position 0, 3 and 6 share slot 0, so this assumes no more than three pages are live at once.
	 */
	private View[] itemViews = new View[3];
	/**
	 * Number of POSITION_NONE answers still to give; notifyDataSetChanged sets it to the warning
	 * count.
	 */
	private int pendingRefresh = 0;

	/**
	 * Rows follow the colour index (blue, yellow, orange, red); columns are the three indicator
	 * dots.
	 */
	public static final int[][] iconResIds = {
			// blue
			{ R.drawable.widow_warning_tip_blue_1,
					R.drawable.widow_warning_tip_blue_2,
					R.drawable.widow_warning_tip_blue_3, },
			// yellow
			{ R.drawable.widow_warning_tip_yellow_1,
					R.drawable.widow_warning_tip_yellow_2,
					R.drawable.widow_warning_tip_yellow_3, },
			// orange
			{ R.drawable.widow_warning_tip_orange_1,
					R.drawable.widow_warning_tip_orange_2,
					R.drawable.widow_warning_tip_orange_3, },
			// red
			{ R.drawable.widow_warning_tip_red_1,
					R.drawable.widow_warning_tip_red_2,
					R.drawable.widow_warning_tip_red_3, }, };

	public WarningPagerAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
	}

	@Override
	public int getCount() {
		return warnings == null ? 0 : warnings.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// Each call uses up one answer. With 3 warnings, the next three calls return POSITION_NONE
		// and later calls fall back to the default.
		if (pendingRefresh > 0) {
			--pendingRefresh;
			return POSITION_NONE;
		}

		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(View arg0, int arg1) {
		// For example, position 4 reuses slot 1, which is inflated on first use.
		int idx = arg1 % 3;

		View view = itemViews[idx];
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.warning_detail_item, null, false);
			itemViews[idx] = view;
		}
		bindView(view, arg1);
		// addView throws if the reused view still has a parent; the exception is printed and the
		// view is still returned.
		try {
			((ViewPager) arg0).addView(view);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return view;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	/**
	 * binds data to the views
	 * 
	 * @param view
	 */
	private void bindView(View view, int id) {
		// setWarnings must have been called and the position must be in range.
		WarningInfo warning = warnings.get(id);
		// title
		TextView title = (TextView) view.findViewById(R.id.titleTV);
		// The title joins the weather name, the colour and the localized warning suffix.
		String titleText = new StringBuilder(String.valueOf(warning.getWeather()))
				.append(warning.getColor())
				.append(context.getResources().getString(R.string.str_warning))
				.toString();
		title.setText(titleText);
		// content(content summary)
		((TextView) view.findViewById(R.id.content))
				.setText(warning.getContent());
		WarningResources mWarningResources = WarningResources
				.getInstance(context);
		// 获取图标id
		int warningIconId = mWarningResources.getWarningIcon(context,
				warning.getWeatherNo());
		// icon
		((ImageView) view.findViewById(R.id.icon))
				.setImageResource(warningIconId);
		// icon bg
		int colorIndex = mWarningResources.getColorIndex(warning.getColor());
		((ImageView) view.findViewById(R.id.icon))
				.setBackgroundResource(ComDataDef.WARN_DETAIL_ICON_BG[colorIndex]);
		// guide and recommend
		String guide = warning.getGuide().trim();
		// A blank guide hides both guide views with INVISIBLE, so they keep their space in the
		// layout.
		if (TextUtils.isEmpty(guide)) {
			view.findViewById(R.id.guide).setVisibility(View.INVISIBLE);
			view.findViewById(R.id.recommend).setVisibility(View.INVISIBLE);
		} else {
			view.findViewById(R.id.guide).setVisibility(View.VISIBLE);
			view.findViewById(R.id.recommend).setVisibility(View.VISIBLE);
			((TextView) view.findViewById(R.id.guide)).setText(warning
					.getGuide());
		}
		// time(release time)
		((TextView) view.findViewById(R.id.time)).setText(warning.getTime());

		// the 3 page indicator dots in the warning's color
		int[] aryId = iconResIds[colorIndex];
		((ImageView) view.findViewById(R.id.pageIndicator_1))
				.setImageResource(aryId[0]);
		((ImageView) view.findViewById(R.id.pageIndicator_2))
				.setImageResource(aryId[1]);
		((ImageView) view.findViewById(R.id.pageIndicator_3))
				.setImageResource(aryId[2]);
	}

	/**
	 * The index is a slot from 0 to 2, not a pager position.
	 */
	public View getView(int index) {
		return itemViews[index];
	}

	/**
	 * sets warnings
	 * 
	 * @param warnings
	 */
	public void setWarnings(ArrayList<WarningInfo> warnings) {
		// The list is stored as given and nothing is refreshed; call notifyDataSetChanged
		// afterwards.
		this.warnings = warnings;
	}

	@Override
	public void notifyDataSetChanged() {
		// Set before super, because super makes the pager call getItemPosition for each live page.
		pendingRefresh = getCount();
		super.notifyDataSetChanged();
	}
}
