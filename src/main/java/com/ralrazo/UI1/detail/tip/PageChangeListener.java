/*
 * Reacts to slider page changes by marking the tip as shown and moving the indicator for pages 0
 * and 1. It saves the selected index under tip_sex, both globally and per city code, and commits
 * at once.
 */
package com.ralrazo.UI1.detail.tip;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

	final DetailTipAty activity;

	PageChangeListener(DetailTipAty activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// 是否展开过的标志位
		DetailTipAty.tipShown = true;

		if (position == 0) {
			activity.nextButton.setSelectedIndex(0);
		} else if (1 == position) {
			activity.nextButton.setSelectedIndex(1);
		}

		activity.settings.putInt(
				"tip_sex", position);
		// tipData is non-null here because this listener is only attached in renderData.
		String cityCode=activity.tipData.getCityCode();
		activity.settings.putInt(
				"tip_sex:"+cityCode, position);
		activity.settings.commit();
	}
}
