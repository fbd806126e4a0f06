/*
 * Feeds a fixed list of fragments to a ViewPager and takes each page title from a separately
 * supplied DetailBean list at the same position. setDetails stores that list, records the index of
 * the first selected bean and asks the pager to refresh. getSelectedIndex exposes that index to
 * callers.
 */
package com.ralrazo.UI1.information.adpter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ralrazo.UI1.information.bean.DetailBean;

import java.util.ArrayList;
import java.util.List;

public class InformationDetailPagerAdapter extends FragmentPagerAdapter {
	private int mSelectedIndex;

	public int getSelectedIndex() {
		return mSelectedIndex;
	}

	private List<DetailBean> mDetails = new ArrayList<DetailBean>();
	private ArrayList<Fragment> mFragments;

	public InformationDetailPagerAdapter(FragmentManager fm, ArrayList<Fragment> mFragmentArrayList) {
		super(fm);
		mFragments = mFragmentArrayList;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * android.support.v4.app.FragmentPagerAdapter#getItem(int)
	 */
	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}

	/**
	 * A null argument changes nothing. Only the first bean with selected set counts: flags false,
	 * true, true give index 1. With none selected, the index from an earlier call, or 0, stays.
	 */
	public void setDetails(List<DetailBean> details) {
		if (details != null) {
			for (int i = 0; i < details.size(); i++) {
				if (details.get(i).selected) {
					mSelectedIndex = i;
					break;
				}
			}
			this.mDetails = details;
			notifyDataSetChanged();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.view.PagerAdapter#getCount()
	 */
	@Override
	public int getCount() {
		// The count comes from the fragment list, not from the details list.
		return mFragments.size();
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * android.support.v4.view.PagerAdapter#getPageTitle(int)
	 */
	@Override
	public CharSequence getPageTitle(int position) {
		// Titles are indexed like fragments, so the details list needs at least getCount entries.
		return mDetails.get(position).title;
	}
}
