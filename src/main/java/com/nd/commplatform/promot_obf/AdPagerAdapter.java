/*
 * Pager adapter that shows the owning view's ad list as one URL-loaded image per page, each with a
 * click listener for its own ad. A page is added to the view's pager when it is created and
 * removed when it is destroyed, and each page view serves as its own key object.
 */
package com.nd.commplatform.promot_obf;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.loopj.android.image.SmartImageView;
import com.nd.commplatform.widget.NdAdsView;

public final class AdPagerAdapter extends PagerAdapter {
	final NdAdsView adsView;

	public AdPagerAdapter(NdAdsView adsView) {
		this.adsView = adsView;
	}

	@Override
	public void destroyItem(ViewGroup viewGroup, int position,
			Object object) {
		View view = (View)object;
		((ViewPager)viewGroup).removeView(view);
	}

	@Override
	public int getCount() {
		// The list is read directly on every call with no null check, so the ad list must be set
		// before the pager asks for a count.
		return NdAdsView.getAds(this.adsView).size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		SmartImageView _image = new SmartImageView(adsView.getContext());
		AdEntry _adEntry = (AdEntry) NdAdsView.getAds(adsView).get(position);
		// The default ad image resource is passed as the fallback image for this URL.
		_image.setImageUrl(_adEntry.getImageUrl(), Integer.valueOf(ImageRes.defaultAdImage));
		_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		_image.setOnClickListener(new AdClickListener(adsView, _adEntry));
		// The page is added to the view's pager, not to the container argument. The same view is
		// returned so that isViewFromObject matches it.
		NdAdsView.getPager(adsView).addView(_image);

		return _image;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
