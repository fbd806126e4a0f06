/*
 * Builds a screenshot pager. createView sets up a title bar whose back button calls the subclass's
 * onAction, finds the pager and indicator, then fills the pager with one SmartImageView per URL,
 * opening at the given start index.
 */
package com.nd.commplatform.promot_obf;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.loopj.android.image.SmartImageView;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public abstract class ImagePagerView implements View.OnClickListener {

	private View rootView;

	private ViewPager pager;
	private CirclePageIndicator indicator;

	private DialogViewHolder titleBar;

	private String[] imageUrls;

	private int startIndex;

	List<SmartImageView> images;

	public ImagePagerView(Context context, int startIndex, String[] imageUrls) {
		this.rootView = View.inflate(context, LayoutRes.image_pager,
				null);
		this.startIndex = startIndex;
		this.imageUrls = imageUrls;
	}

	private void setupTitleBar() {
		titleBar = new DialogViewHolder(rootView
				.findViewById(IdRes.title_bar));
		titleBar.setMessage(StringRes.screenshot_title);
		titleBar.getPrimaryButton().setText(StringRes.back);
		titleBar.getPrimaryButton().setOnClickListener(this);
		// INVISIBLE hides the second button but keeps its space in the bar.
		titleBar.getSecondaryButton().setVisibility(View.INVISIBLE);
	}

	protected abstract void onAction();

	public View createView() {
		// The order matters, because setupPager uses the pager and indicator that findPagerViews
		// looks up.
		setupTitleBar();
		findPagerViews();
		setupPager();

		return rootView;
	}

	protected void findPagerViews() {
		this.pager = (ViewPager) rootView
				.findViewById(IdRes.view_pager);
		this.indicator = (CirclePageIndicator) rootView
				.findViewById(IdRes.page_indicator);
	}

	protected void setupPager() {
		// Each image shows the default_image placeholder until its URL loads; with no URLs, images
		// stays null and the pager gets no adapter.
		if (imageUrls != null && imageUrls.length > 0) {
			images = new ArrayList<SmartImageView>(imageUrls.length);
			for (int i = 0; i < imageUrls.length; i++) {
				SmartImageView iv = new SmartImageView(rootView.getContext());
				iv.setImageResource(ImageRes.default_image);
				iv.setImageUrl(imageUrls[i]);
				images.add(iv);
			}
		}

		if (images != null) {
			pager.setAdapter(new ImagePagerAdapter(this));
			// The start index is set on both the pager and the indicator so they agree on the
			// first page.
			pager.setCurrentItem(startIndex);

			indicator.setViewPager(pager);
			indicator.setFillColor(Color.BLACK);
			indicator.setCurrentItem(startIndex);
			indicator.setPageColor(Color.GRAY);
		}
	}

	@Override
	public void onClick(View v) {
		onAction();
	}

}
