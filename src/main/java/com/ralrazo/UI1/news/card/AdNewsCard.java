/*
 * Ad-style news card that inflates news_card_3 and fills a text line, a logo and an optional ad
 * badge from a NewsCardInfo. A tap on the whole card records an analytics event and starts the
 * activity the router builds for the card's action URL. NewsCardView.build must run before bind,
 * because bind writes into the views that inflateView finds. bind also stores the action URL and
 * stats label that openLink reads later.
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

public class AdNewsCard extends NewsCardView  {
	private TextView textView;
	private ImageView logoView;
	private ImageView adLogoView;
	/**
	 * Action URL and stats label are copied from the last bound data and read at click time, so a
	 * click before any bind does nothing.
	 */
	private String actUrl;
	private String statLabel;

	public AdNewsCard(Context context) {
		super(context);
	}

	@Override
	protected void inflateView() {
		view = View.inflate(context, R.layout.news_card_3, null);
		textView = (TextView) view.findViewById(R.id.warning_header);
		logoView = (ImageView) view.findViewById(R.id.news_card_logo);
		adLogoView = (ImageView) view.findViewById(R.id.news_card_ad_logo);
	}

	@Override
	public void bind(NewsCardInfo data) {
		if (data != null) {
			if (textView != null) {
				if (TextUtils.isEmpty(data.text)) {
					textView.setVisibility(View.GONE);
				} else {
					textView.setText(data.text);
				}
			}
			
			if (logoView != null) {
				ImageLoader.getInstance().displayImage(data.logo, logoView, options);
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
		view.setOnClickListener(new AdNewsCardClickListener(this));
	}

	/**
	 * Ignores the style code, so this card keeps the colors its layout defines.
	 */
	@Override
	protected void applyStyle(int styleCode) {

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
