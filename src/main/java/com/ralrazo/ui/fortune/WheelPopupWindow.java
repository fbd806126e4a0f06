/*
 * Bottom popup showing one non-cyclic wheel. The one-argument constructor inflates the wheel popup
 * layout and sets focus, animation and background. setItems fills the wheel with strings, selects
 * an index and remembers it, so hasSelectionChanged can later compare the wheel's current item
 * with it. Callers wire the confirm button through setConfirmListener.
 */
package com.ralrazo.ui.fortune;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ralrazo.R;

import thirdParty.WheelView.WheelView;
import thirdParty.WheelView.ArrayWheelAdapter;

public class WheelPopupWindow extends PopupWindow {
	Context context = null;
	View contentView = null;
	WheelView wheelView;
	/**
	 * Index passed to the last setItems call; 0 before any call.
	 */
	int selectedIndex;

	/**
	 * The view must contain a wheel with id popup_wheelview, which is looked up at once.
	 */
	public WheelPopupWindow(Context context, View view) {
		super(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		LayoutInflater.from(context);
		this.context = context;
		contentView = view;
		wheelView = (WheelView) contentView.findViewById(R.id.popup_wheelview);
		wheelView.setCyclic(false);
		wheelView.setWheelForeground(R.drawable.wheel_val);
	}

	public WheelPopupWindow(Context context) {
		this(context,
			((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.wheel_popup, null, false));
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);
		setBackgroundDrawable(context.getResources().getDrawable(R.drawable.second_level_menu_pop_bg));
	}

	public Boolean hasSelectionChanged() {
		// Example: after setItems with index 1, scrolling to item 0 makes this true; scrolling
		// back to 1 makes it false again.
		return wheelView.getCurrentItem() != selectedIndex ? true : false;
	}

	public void setConfirmListener(View.OnClickListener listener) {
		contentView.findViewById(R.id.popup_options_enter).setOnClickListener(listener);
	}

	public void setItems(String[] items, int selectedIndex) {
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(context, items);
		adapter.setTextColor(0xff888888);
		adapter.setTextSize(18);
		int height = context.getResources().getDimensionPixelSize(R.dimen.wheel_item_height);
		adapter.setItemLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
		wheelView.setViewAdapter(adapter);
		wheelView.setCurrentItem(selectedIndex);
		wheelView.setVisibleItems(2);
		this.selectedIndex = selectedIndex;
	}
}
