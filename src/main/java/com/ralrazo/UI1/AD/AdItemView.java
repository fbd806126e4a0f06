/*
 * Renders one ad item: an image that opens the item's act URL, and an optional action button that
 * opens its btnAct URL. bind stores the item and its position, then starts an async image load.
 * ImageLoadListener calls applyButtonStyle only when that load completes, so the button is styled
 * and made visible after the image arrives, and is not styled here if loading fails. Image clicks
 * report the position through the IndexCallback, which AdPagerAdapter uses for tracking. Button
 * clicks are throttled and logged with a fixed event id.
 */
package com.ralrazo.UI1.AD;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.ralrazo.CommData.AdItem;
import com.ralrazo.Control.ActionUrlRouter;
import com.ralrazo.UI.R;
import com.ralrazo.UI1.CalendarHelper;
import com.ralrazo.UI1.baidu.assistant.BaiduAssistantManager;
import com.ralrazo.analytics.CalendarAnalytics;
import com.ralrazo.loading.RequestThrottle;
import com.nd.calendar.request.NetworkUtil;

/**栏目UI类
 */
public class AdItemView implements View.OnClickListener {
	
	/**
	 * Colours are stored as hex strings and parsed on each applyButtonStyle call. The last one
	 * carries alpha 0x26, which makes it mostly transparent white.
	 */
	private final String colorOrange = "#ffa914";
	private final String colorRed = "#f9523c";
	private final String colorBlue = "#1391f2";
	private final String colorGreen = "#23ba66";
	private final String colorTranslucentWhite = "#26ffffff";
	
	Context context;
	
	/**广告栏目对象*/
	private AdItem item;
	
	/**栏目UI的根视图*/
	private View rootView;
	
	/**终端提供的栏目UI显示方式*/
	private int layoutStyle;
	/**
	 * The clickable ad image. A click on it goes through handleItemClick.
	 */
	private ImageView logoView;
	
	/**栏目在列表中的位置*/
	private int position;
	
	private final int buttonStyle = 2;
	
	/**图片载入项*/
	private DisplayImageOptions displayOptions;
	
	private Button actionButton;
	
	/**栏目点击事件*/
	private IndexCallback clickListener;
	
	public AdItemView(Context context) {
		this.context = context;
		rootView = LayoutInflater.from(this.context).inflate(R.layout.ad_item, null);
		initViews();
		bindListeners();
	}
	
	/**
	 * Does nothing when btnAct is null or empty, so an item without a button target never shows
	 * the button. Otherwise it builds a rounded background with a 15dp radius, coloured by
	 * btnStyle: 1 orange, 2 red, 3 blue, 4 green, 5 translucent white with a 2px white stroke. Any
	 * other value falls back to orange, so btnStyle 0 or 7 both give orange.
	 */
	final void applyButtonStyle() {
        if(item.btnAct == null || item.btnAct.isEmpty()) {
            return;
        }
        
        int radius = com.nd.calendar.almanac2.CalendarUtils.dpToPxForContext(context, 15.0f);
        
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(radius);
        
        switch(item.btnStyle) {
            case 1:
            gradientDrawable.setColor(Color.parseColor(this.colorOrange));
            break;
            
            case 2:
            gradientDrawable.setColor(Color.parseColor(this.colorRed));
            break;
            
            case 3:
            gradientDrawable.setColor(Color.parseColor(this.colorBlue));
            break;
            
            case 4:
            gradientDrawable.setColor(Color.parseColor(this.colorGreen));
            break;
            
            case 5:
            int strokeColor = Color.parseColor("#ffffff");
            gradientDrawable.setColor(Color.parseColor(this.colorTranslucentWhite));
            gradientDrawable.setStroke(2, strokeColor);
            break;
            
            default:
            gradientDrawable.setColor(Color.parseColor(this.colorOrange));
            break;
        }
        
        // setBackground exists only from API 16, so older devices need setBackgroundDrawable.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
            this.actionButton.setBackgroundDrawable(gradientDrawable);
        } else {
            this.actionButton.setBackground(gradientDrawable);
        }
                
        // A null or empty btnText falls back to a fixed default label.
        if(item.btnText != null && !item.btnText.isEmpty()) {
            actionButton.setText(item.btnText);
        } else {
            actionButton.setText("立即下载");
        }
        
        this.actionButton.setVisibility(View.VISIBLE);
        
        // layoutStyle comes from AdPlaceInfo.style through the adapter. For style 2, the button's
        // XML params are replaced: wrap-content size, centred vertically by CENTER_IN_PARENT,
        // pinned right with a 29dp margin.
        if(this.layoutStyle == 2) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, 
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.rightMargin = com.nd.calendar.almanac2.CalendarUtils.dpToPxForContext(context, 29.0f);
            this.actionButton.setLayoutParams(layoutParams);
        }
    }
	
	private void initViews() {
		logoView = (ImageView)rootView.findViewById(R.id.ad_image);
		actionButton = ((Button)rootView.findViewById(R.id.idTxtButton));
	}
	
	private void bindListeners() {
		actionButton.setOnClickListener(this);
		logoView.setOnClickListener(this);
	}
	
	/**
	 * 栏目点击事件处理
	 */
	private void handleItemClick() {
		// Casts context to Activity, so this view must be created with an Activity context.
		// Without an active network it shows a dialog and returns, so neither an intent nor the
		// callback happens.
		if(NetworkUtil.getActiveNetworkInfo((Activity)context) == null) {
            CalendarHelper.showNoNetworkDialog((Activity)context);
            return;
        }
		
		// If no intent can be built, nothing happens. The activity starts only when canResolve
		// accepts the intent, but the callback fires whenever an intent exists, so a click is
		// counted even when nothing launches.
		Intent intent = ActionUrlRouter.createIntentForUrl(context, item.act);
        if(intent != null) {
            if(BaiduAssistantManager.canResolve(context, intent)) {
                context.startActivity(intent);
            }
            if (this.clickListener != null) {
    			clickListener.onIndex(position);
    		}
        }
	}
	
	/**
	 * 强制按钮点击处理事件
	 */
	private void handleButtonClick() {
		// Unlike the image click, this path does no network check. The event is logged only when
		// an intent was built.
		if(item.btnAct == null || TextUtils.isEmpty(item.btnAct)) {
            return;
        }
		
		Intent intent = ActionUrlRouter.createIntentForUrl(context, item.btnAct);
        if(intent != null) {
            if(BaiduAssistantManager.canResolve(context, intent)) {
                context.startActivity(intent);
            }
            CalendarAnalytics.trackEventWithLabel(context, 460020, "banner");
        }
	}
	
	public View getView(){
		return this.rootView;
	}
	
	public void setLayoutStyle(int style) {
		this.layoutStyle = style;
	}
	
	public void bind(AdItem adItem, int postion) {
		this.item = adItem;
		this.position = postion;
		displayOptions = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565).showImageForEmptyUri(R.drawable.ad_item_bg)
                .showImageOnFail(R.drawable.ad_item_bg).displayer(new SimpleBitmapDisplayer()).build();
		
		// Options are rebuilt on every bind. A new ImageLoadListener bound to this view drives
		// button styling. An empty URI or a failed load shows ad_item_bg.
		ImageLoader.getInstance().displayImage(adItem.logo, this.logoView, displayOptions, new ImageLoadListener(this));
	}
	
	public void setClickListener(IndexCallback callback) {
		this.clickListener = callback;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ad_image:
			handleItemClick();
			break;
		case R.id.idTxtButton:
			// 1秒内同一按钮只响应一次点击
			if (RequestThrottle.isAllowed(String.valueOf(view.getId()), 1000)) {
				handleButtonClick();
			}
			break;
		default:
			break;
		}
	}
}
