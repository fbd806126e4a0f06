/*
 * Shows up to two ad items side by side in one card. The constructor inflates the layout and wires
 * the close button. setItemSize then sizes both halves from the screen width, and bind loads the
 * first two logos, tags them for clicks and sets close-button and divider visibility. A tap routes
 * the item's act URL, notifies the click listener and records an analytics event.
 */
package com.ralrazo.UI1.AD;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.ralrazo.CommData.AdItem;
import com.ralrazo.CommData.AdPlaceInfo;
import com.ralrazo.Control.ActionUrlRouter;
import com.ralrazo.analytics.CalendarAnalytics;

import java.util.ArrayList;

/**
 * 双列卡片广告
 */
public class AdCardView implements View.OnClickListener, AdView {
    /**
     * rootView, context, placeInfo and dismissListener are package-private so AdCardCloseListener
     * can hide the card, save the close time and notify the dismiss listener.
     */
    RelativeLayout rootView;
    Context context;
    private ImageView leftImage;
    private ImageView rightImage;
    private View leftContainer;
    private View rightContainer;
    private View leftDivider;
    private View rightDivider;
    private View closeButton;
    AdPlaceInfo placeInfo;
    DismissListener dismissListener;
    /**
     * Stays 0 until setItemSize is called; it is then the height given to both containers.
     */
    private int itemHeight = 0;
    private AdClickListener clickListener;

    /*
    构造函数
     */
    public AdCardView(Context context, AdPlaceInfo placeInfo, AdClickListener clickListener) {
        this.context = context;
        this.placeInfo = placeInfo;
        this.clickListener = clickListener;
        initViews();
    }

    /**
     * Runs from the constructor, so setItemSize and bind can use the containers and images found
     * here.
     */
    private void initViews() {
        rootView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.ad_card_view, null, false);
        leftImage = (ImageView) rootView.findViewById(R.id.ad_card_left_logo);
        rightImage = (ImageView) rootView.findViewById(R.id.ad_card_right_logo);
        leftContainer = rootView.findViewById(R.id.ad_card_left);
        rightContainer = rootView.findViewById(R.id.ad_card_right);
        leftDivider = rootView.findViewById(R.id.ad_card_divider_left);
        rightDivider = rootView.findViewById(R.id.ad_card_divider_right);

        closeButton = rootView.findViewById(R.id.ad_card_close_button);
        closeButton.setOnClickListener(new AdCardCloseListener(this));
    }

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * 设置视图位置索引
     *
     * @param index 位置索引
     */
    @Override
    public void setPosition(int index) {

    }

    /**
     * Each half gets 44% of the width, with 3.6% outer and 1.8% inner padding. For screenWidth
     * 1080: width 475, left padding 38 and 19, right padding 19 and 38.
     */
    public void setItemSize(int screenWidth, int height) {
        itemHeight = height;
        ViewGroup.LayoutParams params = leftContainer.getLayoutParams();
        params.height = itemHeight;
        params.width = (int) (screenWidth * 0.44f);
        // The padding is asymmetric so the gap between the two halves is half the gap at the
        // screen edges.
        leftContainer.setPadding((int) (screenWidth * 0.036f), 0, (int) (screenWidth * 0.018f), 0);
        leftContainer.setLayoutParams(params);

        params = rightContainer.getLayoutParams();
        params.height = itemHeight;
        params.width = (int) (screenWidth * 0.44f);
        rightContainer.setPadding((int) (screenWidth * 0.018f), 0, (int) (screenWidth * 0.036f), 0);
        rightContainer.setLayoutParams(params);
    }

    /**
     * Only the first two items are used; any extra items are ignored.
     */
    public void bind(AdPlaceInfo info) {
        ArrayList<AdItem> adItems = info.adItemList;
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.black_placeholder_bg)
                .showImageOnFail(R.drawable.black_placeholder_bg)
                .displayer(new SimpleBitmapDisplayer())
                .build();
        // With fewer than two items, the unused side keeps no tag and no click listener, so taps
        // on it do nothing.
        if (adItems.size() > 0) {
            AdItem item = adItems.get(0);
            ImageLoader.getInstance().displayImage(item.logo, leftImage, options, null);
            leftContainer.setOnClickListener(this);
            leftContainer.setTag(item);
        }
        if (adItems.size() > 1) {
            AdItem item = adItems.get(1);
            ImageLoader.getInstance().displayImage(item.logo, rightImage, options, null);
            rightContainer.setOnClickListener(this);
            rightContainer.setTag(item);
        }

        // The close button shows only when expireln is positive, matching AdManager.isSuppressed,
        // which ignores close times when expireln is zero or negative.
        if (info.expireln > 0) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }

        // Place ids 301, 311 and 321 show both dividers. Other ids make them INVISIBLE, so the
        // layout keeps their space.
        if (info.placeId.equals("301") || info.placeId.equals("311") || info.placeId.equals("321")) {
            leftDivider.setVisibility(View.VISIBLE);
            rightDivider.setVisibility(View.VISIBLE);
        } else {
            leftDivider.setVisibility(View.INVISIBLE);
            rightDivider.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setDismissListener(DismissListener listener) {
        dismissListener = listener;
    }

    /**
     * 视图被点击的回调
     *
     * @param view 被点击的视图
     */
    @Override
    public void onClick(View view) {
        // Only containers tagged by bind carry an AdItem, so an empty side never reaches the
        // routing code.
        if (view.getTag() != null && view.getTag() instanceof AdItem) {
            AdItem item = (AdItem) view.getTag();
            Intent intent = ActionUrlRouter.createIntentForUrl(context, item.act);
            if (intent != null) {
                context.startActivity(intent);
            }
            if (clickListener != null) {
                clickListener.onAdClicked();
            }
            // Event 460006 is labelled with place id and item title joined by an underscore, and
            // it is recorded even if no intent was found.
            CalendarAnalytics.trackEventWithLabel(context, 460006, placeInfo.placeId + "_" + item.title);
        }
    }
}
