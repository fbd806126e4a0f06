/*
 * Adapts the owner's prebuilt list of image views to a ViewPager. Each page is the view at its
 * position, added to the container when the pager asks for it and removed when it leaves.
 */
package com.nd.commplatform.promot_obf;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages of an ImagePagerView: one image view per screenshot.
 */
final class ImagePagerAdapter extends PagerAdapter {
	private final ImagePagerView owner;

	ImagePagerAdapter(ImagePagerView owner) {
		this.owner = owner;
	}

	@Override
	public int getCount() {
		// Reads the owner's list on every call, so the count follows that list's current size.
		return owner.images.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The view itself is the page key, which is why isViewFromObject compares by identity.
		View view = owner.images.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
