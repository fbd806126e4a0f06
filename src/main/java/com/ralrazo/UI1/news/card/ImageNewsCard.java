/*
 * Image news card inflated from news_card_2, with a header line, a body, an image, a footer of
 * left and right captions, and an ad badge, all filled from NewsCardInfo. bind sets each optional
 * view both ways: visible with data, gone without. This lets one instance be rebound to different
 * items without views staying hidden from an earlier item. A tap on the root view goes through
 * ImageNewsCardClickListener to openLink, which logs an event and opens the action URL stored by
 * bind.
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

public class ImageNewsCard extends NewsCardView {
    private TextView bodyView;
    private TextView textView;
    private TextView bottomLeftView;
    private TextView bottomRightView;
    private ImageView logoView;
    private ImageView adLogoView;
    /**
     * Container of the two footer captions; it is hidden as a whole when the item has no bottom
     * data.
     */
    private View bottomLayout;
    private String actUrl;
    private String statLabel;

    public ImageNewsCard(Context context) {
        super(context);
    }

    /* (non-Javadoc)
     * @see com.ralrazo.UI1.news.card.NewsCardView#inflateView()
     */
    @Override
    protected void inflateView() {
        view = View.inflate(context, R.layout.news_card_2, null);
        textView = (TextView) view.findViewById(R.id.warning_header);
        bodyView = (TextView) view.findViewById(R.id.news_card_body);
        bottomLeftView = (TextView) view.findViewById(R.id.news_card_bottom_left);
        bottomRightView = (TextView) view.findViewById(R.id.news_card_bottom_right);
        logoView = (ImageView) view.findViewById(R.id.iImageHalo);
        bottomLayout = view.findViewById(R.id.news_card_bottom_layout);
        adLogoView = (ImageView) view.findViewById(R.id.news_card_ad_logo);
    }

    /* (non-Javadoc)
     * @see com.ralrazo.UI1.news.card.NewsCardView#bind(com.ralrazo.UI1.news.bean.NewsCardInfo)
     */
    @Override
    public void bind(NewsCardInfo data) {
        if (data != null) {
            // Views hidden in bind are set back to visible by a later bind that has their data.
            if (TextUtils.isEmpty(data.body)) {
                bodyView.setVisibility(View.GONE);
            } else {
                bodyView.setVisibility(View.VISIBLE);
                bodyView.setText(data.body);
            }

            if (textView != null) {
                if (TextUtils.isEmpty(data.text)) {
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(data.text);
                }
            }

            if (logoView != null) {
                if (TextUtils.isEmpty(data.logo)) {
                    logoView.setVisibility(View.GONE);
                } else {
                    logoView.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(data.logo, logoView, options);
                }
            }

            // The captions are written only when bottom data exists. When it is null, the whole
            // footer is hidden and the captions keep their old text inside it.
            if (bottomLayout != null) {
                if (data.bottom == null) {
                    bottomLayout.setVisibility(View.GONE);
                } else {
                    bottomLayout.setVisibility(View.VISIBLE);
                    if (bottomLeftView != null) {
                        bottomLeftView.setText(data.bottom.left);
                    }
                    if (bottomRightView != null) {
                        bottomRightView.setText(data.bottom.right);
                    }
                }
            }

            // The ad badge and the right caption take turns: with an ad logo the badge shows and
            // the caption is gone, and without one the reverse. This runs after the footer block,
            // so it decides the right caption's visibility even when the footer itself is gone.
            // Example: bottom present and an ad with a logo gives the left caption shown, the
            // right caption gone, and the badge loading the ad logo.
            if (data.ad == null || data.ad.logo == null) {
                adLogoView.setVisibility(View.GONE);
                bottomRightView.setVisibility(View.VISIBLE);
            } else {
                bottomRightView.setVisibility(View.GONE);
                adLogoView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(data.ad.logo, adLogoView, options);
            }
            // A later bind whose data has no act sets actUrl to null, which turns clicks into
            // no-ops.
            actUrl = data.act;
            statLabel = data.stat.label;
        }

    }

    /* (non-Javadoc)
     * @see com.ralrazo.UI1.news.card.NewsCardView#setListeners()
     */
    @Override
    protected void setListeners() {
        view.setOnClickListener(new ImageNewsCardClickListener(this));
    }

    /*
     * 设置背景样式
     * @param styleCode 背景样式码
     */
    @Override
    protected void applyStyle(int styleCode) {
        // Codes 0, 1 and 2 pick translucent black, white and translucent yellow backgrounds. The
        // header and body share the main text color, and both captions share the minor color.
        // Other codes change nothing.
        switch (styleCode) {
            case 0:
                view.setBackgroundResource(R.color.card_black_translucent);
                textView.setTextColor(context.getResources().getColor(R.color.white));
                bodyView.setTextColor(context.getResources().getColor(R.color.white));
                bottomLeftView.setTextColor(context.getResources().getColor(R.color.transparency_50));
                bottomRightView.setTextColor(context.getResources().getColor(R.color.transparency_50));
                break;

            case 1:
                view.setBackgroundResource(R.color.card_white);
                textView.setTextColor(context.getResources().getColor(R.color.black));
                bodyView.setTextColor(context.getResources().getColor(R.color.black));
                bottomLeftView.setTextColor(context.getResources().getColor(R.color.card_gray));
                bottomRightView.setTextColor(context.getResources().getColor(R.color.card_gray));
                break;

            case 2:
                view.setBackgroundResource(R.color.card_yellow_translucent);
                textView.setTextColor(context.getResources().getColor(R.color.card_yellow_font_main));
                bodyView.setTextColor(context.getResources().getColor(R.color.card_yellow_font_main));
                bottomLeftView.setTextColor(context.getResources().getColor(R.color.card_yellow_font_minor));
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
