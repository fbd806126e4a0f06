/*
 * Builds a vertical list ad from one place info. initViews inflates the card and finds its title
 * bar, item container and close button. bind then adds one clickable row per ad item and fills or
 * hides the title bar from placeInfo.cardTitle. Its extJson string can supply a row background
 * image and a row text colour. A row tap routes the item's act URL to an activity and records an
 * analytics event, and the "more" label opens the title's act URL.
 */
package com.ralrazo.UI1.AD;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.ralrazo.CommData.AdItem;
import com.ralrazo.CommData.AdPlaceInfo;
import com.ralrazo.Control.ActionUrlRouter;
import com.ralrazo.analytics.CalendarAnalytics;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 列表型广告
 */
public class AdCardListView implements View.OnClickListener, AdView {
    /**
     * These four fields are package-private so AdListCloseListener and AdListMoreListener can read
     * the context, root view, place info and dismiss listener directly.
     */
    Context context;
    LinearLayout rootView;
    AdPlaceInfo placeInfo;
    DismissListener dismissListener;
    /**
     * Holds the rows; bind uses a local variable of the same name for each inflated row, so rows
     * are added through this.itemContainer.
     */
    private LinearLayout itemContainer;
    private TextView moreText, titleText;
    private ImageView backgroundImage, cardIcon;
    private RelativeLayout titleBar;
    private AdClickListener clickListener;

    /*
    构造函数
     */
    public AdCardListView(Context context, AdPlaceInfo placeInfo, AdClickListener clickListener) {
        this.context = context;
        this.placeInfo = placeInfo;
        this.clickListener = clickListener;
        initViews();
    }

    /**
     * Returns an empty string when extJson is null, has no "itemText" key, or fails to parse. In
     * every such case bind leaves the default text colour.
     */
    private String getItemTextColor(AdPlaceInfo placeInfo) {
        String color = "";
        if (placeInfo.extJson != null) {
            try {
                JSONObject jsonRoot = new JSONObject(placeInfo.extJson);
                if (!jsonRoot.isNull("itemText")) {
                    String itemText = jsonRoot.getString("itemText");
                    // The "itemText" value is read as a string and parsed again as JSON. For
                    // example, an extJson of {"itemText":"{\"color\":\"#333333\"}"} yields
                    // "#333333".
                    jsonRoot = new JSONObject(itemText);
                    if (!jsonRoot.isNull("color")) {
                        color = jsonRoot.getString("color");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return color;
    }

    /**
     * Reads the top-level "itemBG" value, which bind treats as an image URL; it returns an empty
     * string when the key is absent or extJson is missing or invalid.
     */
    private String getItemBackground(AdPlaceInfo placeInfo) {
        String url = "";
        if (placeInfo.extJson != null) {
            try {
                JSONObject jsonRoot = new JSONObject(placeInfo.extJson);
                if (!jsonRoot.isNull("itemBG")) {
                    url = jsonRoot.getString("itemBG");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return url;
    }

    /**
     * Runs once from the constructor; bind relies on the views found here and must come after it.
     */
    private void initViews() {
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.ad_card_list_view, null, false);
        itemContainer = (LinearLayout) rootView.findViewById(R.id.ad_card_list_container);
        View closeButton = rootView.findViewById(R.id.ad_card_close_button);
        // The listener is wired here, but bind hides this button, so a bound list never shows it.
        closeButton.setOnClickListener(new AdListCloseListener(this));
        cardIcon = (ImageView) rootView.findViewById(R.id.ad_card_title_icon);
        titleText = (TextView) rootView.findViewById(R.id.ad_card_title_text);
        moreText = (TextView) rootView.findViewById(R.id.ad_card_title_more_text);
        titleBar = (RelativeLayout) rootView.findViewById(R.id.ad_card_title_bar);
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
     * Adds one row per ad item, so calling bind twice on the same view appends a second set of
     * rows.
     */
    public void bind(AdPlaceInfo info) {
        ArrayList<AdItem> adItems = info.adItemList;
        String itemBackground = getItemBackground(info);
        String itemTextColor = getItemTextColor(info);
        // Images are cached in memory and on disk; a null or empty URL and a failed load both show
        // the black placeholder.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.black_placeholder_bg)
                .showImageOnFail(R.drawable.black_placeholder_bg)
                .displayer(new SimpleBitmapDisplayer())
                .build();
        // The background image view is looked up only when a background URL exists; otherwise it
        // keeps its layout default.
        if (itemBackground.length() > 0) {
            backgroundImage = (ImageView) rootView.findViewById(R.id.ad_card_list_bg);
            ImageLoader.getInstance().displayImage(itemBackground, backgroundImage, options, null);
        }

        View closeButton = rootView.findViewById(R.id.ad_card_close_button);
        closeButton.setVisibility(View.GONE);

        for (int i = 0; i < adItems.size(); i++) {
            LinearLayout itemContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.ad_card_list_item, null, false);
            ImageView leftImage = (ImageView) itemContainer.findViewById(R.id.ad_card_left_logo);
            itemContainer.findViewById(R.id.ad_card_left);
            View leftDivider = itemContainer.findViewById(R.id.ad_card_divider_left);
            TextView leftText = (TextView) itemContainer.findViewById(R.id.ad_card_list_text);

            AdItem item = adItems.get(i);
            // A null item still adds a row, but that row has no logo, text, tag or click listener.
            if (item != null) {
                ImageLoader.getInstance().displayImage(item.logo, leftImage, options, null);
                itemContainer.setTag(item);
                itemContainer.setOnClickListener(this);
                leftText.setText(item.title);
                // A colour is parsed only when its string is longer than five characters;
                // "#333333" (seven) is applied, while the empty default is skipped.
                if (itemTextColor.length() > 5) {
                    leftText.setTextColor(Color.parseColor(itemTextColor));
                }
            }
            // Place ids 301, 311 and 321 show the left divider. Others use INVISIBLE, not GONE, so
            // row spacing stays the same.
            if (info.placeId.equals("301") || info.placeId.equals("311") || info.placeId.equals("321")) {
                leftDivider.setVisibility(View.VISIBLE);
            } else {
                leftDivider.setVisibility(View.INVISIBLE);
            }
            this.itemContainer.addView(itemContainer);
        }

        // The title bar reads the placeInfo field given to the constructor rather than the info
        // argument; createCardList passes the same object to both. A null cardTitle hides the
        // whole bar, and the icon, name or "more" label is hidden individually when its value is
        // empty.
        if (placeInfo.cardTitle != null) {
            if (placeInfo.cardTitle.icon != null && !TextUtils.isEmpty(placeInfo.cardTitle.icon)) {
                ImageLoader.getInstance().displayImage(placeInfo.cardTitle.icon, cardIcon, options, null);
            } else {
                cardIcon.setVisibility(View.GONE);
            }
            if (placeInfo.cardTitle.name != null && !TextUtils.isEmpty(placeInfo.cardTitle.name)) {
                titleText.setText(placeInfo.cardTitle.name);
            } else {
                titleText.setVisibility(View.GONE);
            }
            if (placeInfo.cardTitle.more != null && placeInfo.cardTitle.more.name != null && !TextUtils.isEmpty(placeInfo.cardTitle.more.name)) {
                moreText.setText(placeInfo.cardTitle.more.name);
                // The "more" listener is attached only when the more label has text, so openMore
                // is reached only with a non-null cardTitle.
                moreText.setOnClickListener(new AdListMoreListener(this));
            } else {
                moreText.setVisibility(View.GONE);
            }
        } else {
            titleBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void setDismissListener(DismissListener listener) {
        dismissListener = listener;
    }

    /**
     * Does nothing unless cardTitle.more has a non-empty act URL; if the router returns no intent
     * for that URL, nothing starts.
     */
    public void openMore() {
        if (placeInfo.cardTitle.more != null && placeInfo.cardTitle.more.act != null && !TextUtils.isEmpty(placeInfo.cardTitle.more.act)) {
            String actUrl = placeInfo.cardTitle.more.act;
            if (placeInfo.cardTitle.stat != null && placeInfo.cardTitle.stat.label != null) {
                TextUtils.isEmpty(placeInfo.cardTitle.stat.label);
            }
            Intent intent = ActionUrlRouter.createIntentForUrl(context, actUrl);
            if (intent != null) {
                // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when the stored context is not
                // an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * 视图被点击的回调
     *
     * @param view 被点击的视图
     */
    @Override
    public void onClick(View view) {
        // Only rows carrying an AdItem tag react, which excludes rows built from null items.
        if (view.getTag() != null && view.getTag() instanceof AdItem) {
            AdItem item = (AdItem) view.getTag();
            Intent intent = ActionUrlRouter.createIntentForUrl(context, item.act);
            if (intent != null) {
                context.startActivity(intent);
            }
            if (clickListener != null) {
                clickListener.onAdClicked();
            }
            // The event label joins place id and item title, for example "301_Weather"; it is sent
            // even when no intent was started.
            CalendarAnalytics.trackEventWithLabel(context, 460006, placeInfo.placeId + "_" + item.title);
        }
    }
}
