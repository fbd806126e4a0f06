/*
 * Shows up to three title/value pairs in a row, with two dividers between them, either inflated
 * from a layout or bound to an existing view. init caches one ItemView per slot. setData hides the
 * whole view for a null array. It hides each slot that lies past the array's end or holds null,
 * and shows each divider only when the array is long enough to have entries on both sides of it.
 */
package com.ralrazo.UI1.weather.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class BottomView {
	/**
	 * Fixed at three slots, so entries of a longer array beyond index 2 are never shown.
	 */
	private ItemView itemViews[];

	private View mDivider0, mDivider1;

	private View mView;

	public BottomView(Context context) {
		mView = LayoutInflater.from(context).inflate(R.layout.weat_detail_bottom_layout, null);
		init();
	}

	public BottomView(View view) {
		mView = view;
		init();
	}

	private void init() {
		itemViews = new ItemView[3];
		itemViews[0] = new ItemView(mView.findViewById(R.id.layout0), R.id.tv0, R.id.tv1);
		itemViews[1] = new ItemView(mView.findViewById(R.id.layout1), R.id.tv2, R.id.tv3);
		itemViews[2] = new ItemView(mView.findViewById(R.id.layout2), R.id.tv4, R.id.tv5);
		mDivider0 = mView.findViewById(R.id.divider0);
		mDivider1 = mView.findViewById(R.id.divider1);
	}

	public View getView() {
		return mView;
	}

	public void setData(WeatherDetailBean.DetailBottomItem[] items) {
		if (items != null) {
			mView.setVisibility(View.VISIBLE);
			for (int i = 0; i < itemViews.length; i++) {
				// Example: a two-element array fills slots 0 and 1 and hides slot 2.
				if (i < items.length && items[i] != null) {
					itemViews[i].setData(items[i]);
					itemViews[i].itemView.setVisibility(View.VISIBLE);
				} else {
					itemViews[i].itemView.setVisibility(View.GONE);
				}
			}
			// Divider visibility follows the array length, not the count of non-null entries, so
			// {a, null, c} still shows both dividers.
			mDivider0.setVisibility(items.length > 1 ? View.VISIBLE : View.GONE);
			mDivider1.setVisibility(items.length > 2 ? View.VISIBLE : View.GONE);
		} else {
			mView.setVisibility(View.GONE);
		}
	}

	/**
	 * Holds one slot's container and its two text views, looked up by the ids that init passes in.
	 */
	public class ItemView {
		View itemView;
		TextView tvTitle;
		TextView tvValue;

		public ItemView(View view, int titleId, int valueId) {
			itemView = view;
			tvTitle = (TextView) view.findViewById(titleId);
			tvValue = (TextView) view.findViewById(valueId);
		}

		/**
		 * Expects a non-null item; BottomView.setData skips null entries before calling this.
		 */
		public void setData(WeatherDetailBean.DetailBottomItem item) {
			this.tvTitle.setText(item.title);
			this.tvValue.setText(item.text);
		}
	}

}
