/*
 * Picks a number with four single-digit wheels for thousands, hundreds, tens and units, shown in a
 * PopupWindow. setValue splits an int into wheel positions, and onScrollingFinished rebuilds value
 * from them, so getValue reflects only the last of those two. The units wheel's adapter size is
 * the only record of its range: nine items mean 1 to 9, and more mean 0 to 9.
 */
package com.ralrazo.Ctrl;

import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import thirdParty.WheelView.WheelView;
import thirdParty.WheelView.NumericWheelAdapter;
import thirdParty.WheelView.OnWheelScrollListener;

public class NumberPickerPopup extends PopupWindow
	implements View.OnClickListener, OnWheelScrollListener
{
	private WheelView hundredsWheel;
	private WheelView thousandsWheel;
	private WheelView tensWheel;
	private Button confirmButton;
	private int value;
	private WheelView unitsWheel;
	private View rootView;

	public NumberPickerPopup(View view, int width, int height, boolean focusable)
	{
		super(view, width, height, focusable);
		this.rootView = view;
		bindViews();
		init();
	}

	/**
	 * Thousands must be set first, since the units branch reads its current item. For example,
	 * 4725 puts 4, 7 and 2 on the upper wheels and item 5 on a 0-9 units wheel. 725 instead puts
	 * item 4, which shows 5, on a 1-9 wheel.
	 */
	private void updateWheels()
	{
		if (this.thousandsWheel != null)
			this.thousandsWheel.setCurrentItem(this.value / 1000, false);
		if (this.hundredsWheel != null)
			this.hundredsWheel.setCurrentItem(this.value / 100 % 10, false);
		if (this.tensWheel != null)
			this.tensWheel.setCurrentItem(this.value / 10 % 10, false);
		if (this.unitsWheel != null)
		{
			// The units wheel runs 0-9 once the thousands digit is set, else 1-9
			int i;
			if (this.thousandsWheel.getCurrentItem() > 0)
			{
				if (this.unitsWheel.getViewAdapter().getItemsCount() == 9)
					setupWheel(this.unitsWheel, 0, 9, false);
				i = this.value % 10;
			}
			else
			{
				if (this.unitsWheel.getViewAdapter().getItemsCount() > 9)
					setupWheel(this.unitsWheel, 1, 9, false);
				// A units digit of 0 gives -1 here, so the line below clamps it to item 0.
				i = -1 + this.value % 10;
			}
			this.unitsWheel.setCurrentItem(i < 0 ? 0 : i, false);
		}
	}

	/**
	 * Unlike the date popups, this does not add a scroll listener. bindViews adds each one once,
	 * so rebuilding the units adapter does not stack listeners.
	 */
	NumericWheelAdapter setupWheel(WheelView wheelView, int min, int max, boolean cyclic)
	{
		NumericWheelAdapter adapter = new NumericWheelAdapter(this.rootView.getContext(), min, max, "%d");
		adapter.setTextColor(-16777216);
		wheelView.setViewAdapter(adapter);
		wheelView.setCyclic(cyclic);
		wheelView.setVisibleItems(3);
		wheelView.setEdgeAlpha(0.2F);
		return adapter;
	}

	void init()
	{
		setWheelRanges();
	}

	public void setValue(int value)
	{
		this.value = value;
		updateWheels();
	}

	public void onScrollingStarted(WheelView wheelView)
	{
	}

	void bindViews()
	{
		this.thousandsWheel = ((WheelView)this.rootView.findViewById(R.id.num_thousands));
		this.hundredsWheel = ((WheelView)this.rootView.findViewById(R.id.num_hundreds));
		this.tensWheel = ((WheelView)this.rootView.findViewById(R.id.num_tens));
		this.unitsWheel = ((WheelView)this.rootView.findViewById(R.id.num_units));
		// The button bound here uses the cancel id, and its click dismisses the popup through
		// onClick.
		this.confirmButton = ((Button)this.rootView.findViewById(R.id.date_popup_cancel));
		this.thousandsWheel.addScrollingListener(this);
		this.hundredsWheel.addScrollingListener(this);
		this.tensWheel.addScrollingListener(this);
		this.unitsWheel.addScrollingListener(this);
		this.confirmButton.setOnClickListener(this);
	}

	public void onScrollingFinished(WheelView wheelView)
	{
		// Changing the thousands wheel swaps the units range, and the old getCurrentItem() is shifted by one
		// because the new range starts one lower or higher
		if (wheelView.getId() == R.id.num_thousands)
			if (wheelView.getCurrentItem() > 0)
			{
				// Moving to the 0-9 range keeps the shown digit: digit 5 at item 4 becomes item 5.
				if (this.unitsWheel.getViewAdapter().getItemsCount() == 9)
				{
					int j = this.unitsWheel.getCurrentItem();
					setupWheel(this.unitsWheel, 0, 9, false);
					this.unitsWheel.setCurrentItem(j + 1);
				}
			}
			else if (this.unitsWheel.getViewAdapter().getItemsCount() > 9)
			{
				// Moving back to 1-9 keeps digits 1 to 9 by moving them to item j - 1. A units
				// digit of 0 at item 0 stays at item 0, which now shows 1.
				int j = this.unitsWheel.getCurrentItem();
				setupWheel(this.unitsWheel, 1, 9, false);
				if (j > 0)
					this.unitsWheel.setCurrentItem(j - 1);
			}
		// Worked example: getCurrentItem() of 4, 7, 2 and 4 on a nine-item units wheel gives 4000 + 700 + 20 +
		// 5 = 4725
		this.value = (1000 * this.thousandsWheel.getCurrentItem());
		this.value = (100 * this.hundredsWheel.getCurrentItem() + this.value);
		this.value = (10 * this.tensWheel.getCurrentItem() + this.value);
		// A units wheel of nine items starts at 1
		if (this.unitsWheel.getViewAdapter().getItemsCount() == 9)
		{
			int i = this.unitsWheel.getCurrentItem();
			this.value = (1 + (i + this.value));
			return;
		}
		this.value = (this.unitsWheel.getCurrentItem() + this.value);
	}

	void setWheelRanges()
	{
		setupWheel(this.thousandsWheel, 0, 9, false);
		setupWheel(this.hundredsWheel, 0, 9, false);
		setupWheel(this.tensWheel, 0, 9, false);
		setupWheel(this.unitsWheel, 1, 9, false);
	}

	public int getValue()
	{
		return this.value;
	}

	public void onClick(View view)
	{
		switch (view.getId())
		{
		default:
			return;
		case R.id.date_popup_cancel:
		}
		dismiss();
	}
}
