/*
 * Title row card inflated from news_card_1, with a title and an optional "more" link, each with
 * its own click target. Title taps go to openLink with the card's action URL. Taps on the more
 * area go to openMoreLink with the more item's URL. Both log the same analytics event with the
 * bound stats label, and bind must run before a tap for either URL to be set.
 */
package com.ralrazo.UI1.news.card;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralrazo.Control.ActionUrlRouter;
import com.ralrazo.UI1.R;
import com.ralrazo.UI1.news.bean.NewsCardInfo;
import com.ralrazo.analytics.CalendarAnalytics;

public class TitleNewsCard extends NewsCardView {
    private TextView titleView;
    private TextView moreView;
    private View moreLayout;
    private String actUrl;
    /**
     * Set only by a bind whose data has a more item; a later bind without one leaves the earlier
     * value in place.
     */
    private String moreAct;
    private String statLabel;

    public TitleNewsCard(Context context) {
        super(context);
    }

    /* (non-Javadoc)
     * @see com.ralrazo.UI1.news.card.NewsCardView#inflateView()
     */
    @Override
    protected void inflateView() {
        // With a null context nothing is inflated and every view field stays null.
        if (context != null) {
            view = View.inflate(context, R.layout.news_card_1, null);
            titleView = (TextView) view.findViewById(R.id.warning_header);
            moreView = (TextView) view.findViewById(R.id.news_card_more_text);
            moreLayout = view.findViewById(R.id.news_card_more_layout);
        }
    }

    /* (non-Javadoc)
     * @see com.ralrazo.UI1.news.card.NewsCardView#bind(com.ralrazo.UI1.news.bean.NewsCardInfo)
     */
    @Override
    public void bind(NewsCardInfo data) {
        if (data != null) {
            if (titleView != null) {
                titleView.setText(data.title);
            }

            if (moreView != null) {
                if (data.more == null) {
                    moreView.setVisibility(View.GONE);
                } else {
                    moreView.setVisibility(View.VISIBLE);
                    moreAct = data.more.act;
                    // The more item's title is shown only when the card has no title of its own.
                    // With a title present, the more text keeps its previous or layout text.
                    if (data.title == null || data.title.isEmpty()) {
                        moreView.setText(data.more.title);
                    }
                }
            }
            actUrl = data.act;
            statLabel = data.stat.label;
        }
    }

    /* (non-Javadoc)
     * @see com.ralrazo.UI1.news.card.NewsCardView#setListeners()
     */
    @Override
    protected void setListeners() {
        titleView.setOnClickListener(new TitleNewsCardClickListener(this));
        moreLayout.setOnClickListener(new TitleNewsCardMoreClickListener(this));
    }

    /*
     * 设置背景样式
     * @param styleCode 背景样式码
     */
    @Override
    protected void applyStyle(int styleCode) {
        // Codes 0 and 1 give the more text fixed hex colors rather than color resources. Code 2
        // uses a separate yellow title background. Other codes leave the layout colors.
        switch (styleCode) {
            case 0:
                view.setBackgroundResource(R.color.card_black_translucent);
                titleView.setTextColor(context.getResources().getColor(R.color.white));
                moreView.setTextColor(Color.parseColor("#A6AEB4"));
                break;

            case 1:
                view.setBackgroundResource(R.color.card_white);
                titleView.setTextColor(context.getResources().getColor(R.color.black));
                moreView.setTextColor(Color.parseColor("#666666"));
                break;

            case 2:
                view.setBackgroundResource(R.color.card_yellow_title);
                titleView.setTextColor(context.getResources().getColor(R.color.card_yellow_font_main));
                moreView.setTextColor(context.getResources().getColor(R.color.card_yellow_font_minor));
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

    // 卡片更多点击跳转
    public void openMoreLink() {
        if (!TextUtils.isEmpty(moreAct)) {
            CalendarAnalytics.trackEventWithLabel(context, 470001,
                    statLabel);
            Intent intent = ActionUrlRouter.createIntentForUrl(context, moreAct);
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }
}
