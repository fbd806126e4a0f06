/*
 * Picks a tip's advice items once, in the constructor, and makes each one a horizontal page of up
 * to two pictures loaded by ImageLoader. Null items are dropped. With showFamily, items whose
 * gender string does not match the family's are dropped too, so the count can be 0.
 */
package com.ralrazo.UI1.detail;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrazo.Control.ActionUrlRouter;
import com.ralrazo.UI1.detail.parse.WeatherCityHelper;
import com.ralrazo.UI1.detail.tip.TipData;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the clothing tip screen: one per gender's advice (the clothes picture beside the
 * "take along" picture, each opening its link). With showFamily only the advice of the family's
 * weather status is shown (status 1 male, else female), as on the weather card.
 */
public class DetailSliderPagerAdapter extends PagerAdapter {
	private final Context context;
	private final List<DetailItem> items = new ArrayList<DetailItem>();

	public DetailSliderPagerAdapter(Context context, TipData tipData, boolean showFamily) {
		this.context = context;
		// With no items, the adapter has no pages.
		if (tipData.getItems() == null) {
			return;
		}
		String gender = null;
		if (showFamily) {
			gender = WeatherCityHelper.getWeatherStatus(context, tipData.getCityCode()) == 1 ? "male" : "female";
		}
		for (DetailItem item : tipData.getItems()) {
			// A null gender means no filter; otherwise the item's gender must match it exactly.
			if (item != null && (gender == null || gender.equals(item.gender))) {
				items.add(item);
			}
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page view is itself the key object returned by instantiateItem.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		DetailItem item = items.get(position);
		LinearLayout page = new LinearLayout(context);
		page.setOrientation(LinearLayout.HORIZONTAL);
		// The page carries its DetailItem as its tag.
		page.setTag(item);
		addPicture(page, item.clothes, item.clothesAct);
		addPicture(page, item.take, item.takeAct);
		container.addView(page);
		return page;
	}

	private void addPicture(LinearLayout page, String url, final String act) {
		// A missing picture adds nothing, so advice with only a clothes picture fills the page
		// with that one picture.
		if (TextUtils.isEmpty(url)) {
			return;
		}
		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		// A width of 0 with weight 1 shares the page equally between the pictures.
		page.addView(image, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		ImageLoader.getInstance().displayImage(url, image);
		if (!TextUtils.isEmpty(act)) {
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = ActionUrlRouter.createIntentForUrl(context, act);
					// If the router can't turn the link into an intent, the tap does nothing.
					if (intent != null) {
						context.startActivity(intent);
					}
				}
			});
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
