/*
 * Text news card with a footer, inflated from news_card_4: main text, left and right footer
 * captions, a logo and an ad badge. On a tap it logs an analytics event and opens the routed
 * action URL. A caller runs build(style) first, which finds the views, attaches the click listener
 * and recolors them for the style code. The caller then calls bind with each NewsCardInfo. bind
 * keeps the action URL and stats label for openLink.
 */
package com.ralrazo.UI1.news.card;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrazo.Control.ActionUrlRouter;
import com.ralrazo.UI1.R;
import com.ralrazo.UI1.news.bean.NewsCardInfo;
import com.ralrazo.analytics.CalendarAnalytics;

public class BottomNewsCard extends NewsCardView {
	private TextView textView;
	private TextView bottomLeftView;
	private TextView bottomRightView;
	private ImageView logoView;
	private ImageView adLogoView;
	private String actUrl;
	private String statLabel;

	public BottomNewsCard(Context context) {
		super(context);
	}

	@Override
	protected void inflateView() {
		view = View.inflate(context, R.layout.news_card_4, null);
		textView = (TextView) view.findViewById(R.id.warning_header);
		bottomLeftView = (TextView) view.findViewById(R.id.news_card_bottom_left);
		bottomRightView = (TextView) view.findViewById(R.id.news_card_bottom_right);
		logoView = (ImageView) view.findViewById(R.id.news_card_logo);
		adLogoView = (ImageView) view.findViewById(R.id.news_card_ad_logo);
	}

	@Override
	public void bind(NewsCardInfo data) {
		if (data != null) {

			if (textView != null) {
				textView.setText(data.text);
			}
			if (data.bottom != null) {
				if (bottomLeftView != null) {
					bottomLeftView.setText(data.bottom.left);
				}
				// The right footer caption is written only when the item has no ad. When an ad is
				// present, the caption keeps whatever text it held before.
				if (data.ad == null) {
					if (bottomRightView != null) {
						bottomRightView.setText(data.bottom.right);
					}
				}
			}
			
			if (logoView != null) {
				// A null or empty logo URL hides the logo instead of handing the URL to the image
				// loader.
				if (TextUtils.isEmpty(data.logo)) {
					logoView.setVisibility(View.GONE);
				}
				else {
					ImageLoader.getInstance().displayImage(data.logo, logoView, options);
				}
			}

			if (data.ad == null || data.ad.logo == null) {
				adLogoView.setVisibility(View.GONE);
			} else {
				ImageLoader.getInstance().displayImage(data.ad.logo, adLogoView, options);
			}
			actUrl = data.act;
			statLabel = data.stat.label;
		}
	}

	@Override
	protected void setListeners() {
		view.setOnClickListener(new BottomNewsCardClickListener(this));

	}

	@Override
	protected void applyStyle(int styleCode) {
		// Style codes 0, 1 and 2 select a translucent black, white or translucent yellow scheme
		// for the background, main text and both footer captions. Any other code leaves the
		// layout's own colors.
		switch (styleCode) {
		case 0:
			view.setBackgroundResource(R.color.card_black_translucent);
			textView.setTextColor(context.getResources().getColor(
					R.color.white));
			bottomLeftView.setTextColor(context.getResources().getColor(
					R.color.transparency_50));
			bottomRightView.setTextColor(context.getResources().getColor(R.color.transparency_50));
			break;

		case 1:
			view.setBackgroundResource(R.color.card_white);
			textView.setTextColor(context.getResources().getColor(
					R.color.black));
			bottomLeftView.setTextColor(context.getResources().getColor(
					R.color.card_gray));
			bottomRightView.setTextColor(context.getResources().getColor(R.color.card_gray));
			break;

		case 2:
			view.setBackgroundResource(R.color.card_yellow_translucent);
			textView.setTextColor(context.getResources().getColor(
					R.color.card_yellow_font_main));
			bottomLeftView.setTextColor(context.getResources().getColor(
					R.color.card_yellow_font_minor));
			bottomRightView.setTextColor(context.getResources().getColor(R.color.card_yellow_font_minor));
			break;

		default:
			break;
		}
	}

	// 卡片点击跳转
	public void openLink() {
		if (!TextUtils.isEmpty(actUrl)) {
            CalendarAnalytics.trackEventWithLabel(context, 470001,
                    statLabel);
			Intent intent = ActionUrlRouter.createIntentForUrl(context, actUrl);
			if (intent != null) {
			    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    context.startActivity(intent);
			}
		}
	}

}
