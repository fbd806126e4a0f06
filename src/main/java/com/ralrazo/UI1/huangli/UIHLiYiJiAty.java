/*
 * Shows one auspicious or inauspicious term in detail: icon, title, date, description, original
 * name and detail text, plus two HuangLiDetailView sections and ad slots. launch validates the
 * entry and packs the type, DateInfo and entry into the intent. onCreate binds views, then
 * initData reads the bundle, sets isAuspicious from the entry type and asks the calendar API for
 * the explanation. fetchDetail then starts an AdLoadTask. The call order matters, because
 * fetchDetail reads explainInfo and title, which only initData sets.
 */
package com.ralrazo.UI1.huangli;

import android.content.Context;
import com.ralrazo.Control.WeatherBackgroundManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrazo.CommData.AdPlaceInfo;
import com.ralrazo.CommData.DateInfo;
import com.ralrazo.CommData.HuangLiExplainInfo;
import com.ralrazo.CommData.HuangLiInfo;
import com.ralrazo.UI1.AD.AdManager;
import com.ralrazo.UI1.AD.AdView;
import com.ralrazo.UI1.tools.UICalendarHuLiMoreInfoAty;
import com.ralrazo.UIBase.UIBaseAty;
import com.ralrazo.analytics.CalendarAnalytics;
import com.nd.calendar.core.EnvironmentInfo;

/**
 * 黄历几冲煞宜忌等解释页面
 */
public class UIHLiYiJiAty extends UIBaseAty implements View.OnClickListener {

	private TextView dateView = null;
	private TextView titleView = null;
	private TextView origNameView = null;
	private TextView describeView = null;
	private TextView detailView = null;
	private Button closeButton = null;
	HuangLiExplainInfo explainInfo = null;
	private ImageView iconView;
	private String title;
	ViewGroup headerLayout;
	/**
	 * Defaults to true. initData sets it to true only for entry type 1 and to false for every
	 * other type.
	 */
	Boolean isAuspicious = true;
	ViewGroup extraContainer;
	/** Where AdLoadTask shows the ads of places 221 and 222. */
	ViewGroup firstAdContainer;
	ViewGroup secondAdContainer;
	DateInfo date;

	public static void launch(Context context, int hlType, HuangLiInfo data,
			DateInfo date) {

		if (hlType == -1 || data == null) {
			return;
		}

		String title = data.getTitle();
		// The check mirrors the list page, but here an empty title aborts instead of empty
		// content.
		if (hlType != 1
				&& (title == null || title.length() < 1)) {
			return;
		}
		Intent intent = new Intent(context, UIHLiYiJiAty.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		Bundle bundle = new Bundle();
		bundle.putInt("hlType", hlType);
		if (date != null) {
			// The date travels as a serialized DateInfo, not as preformatted text.
			bundle.putSerializable("hlDate", date);
		}
		bundle.putSerializable("data", data);
		intent.putExtras(bundle);
		context.startActivity(intent);
		
	}

	/**
	 * Nothing changes when the place is null, no view can be built, or AdManager reports the place
	 * suppressed. Otherwise the place is marked shown, an impression is tracked, and the ad
	 * replaces whatever the container held.
	 */
	final void showAd(ViewGroup container, String entryFrom, AdPlaceInfo adPlaceInfo) {
		if (adPlaceInfo != null) {
			final AdView ad = AdManager.createView(this, adPlaceInfo, null);
			if (ad != null) {
				if (!AdManager.isSuppressed(adPlaceInfo)) {
					adPlaceInfo.isShowed = true;
					CalendarAnalytics.trackEventWithLabel(this, 460007, adPlaceInfo.placeId + "_" + adPlaceInfo.title);
					container.removeAllViews();
					container.addView(ad.getView());
					
				}
			}
		}
	}

	private void hideOrigNameIfSame() {
		String modernName = explainInfo.getModernName();
		String origName = explainInfo.getOrigName();

		// Both names must be non-null. When they match after trimming, the name's whole parent row
		// is hidden, so the same name isn't shown twice.
		if (modernName.trim().equals(origName.trim())) {
			((View) origNameView.getParent()).setVisibility(View.GONE);
		}
	}

	private void fetchDetail() {
		// cid is "1" for an auspicious term and "2" otherwise. It is passed with the explanation's
		// auto code, context id and the title.
		String cid = isAuspicious ? "1" : "2";
		new AdLoadTask(this, cid, explainInfo.getAutoCode(), explainInfo.getContextId(), title).execute();
	}

	void findViews() {
		iconView = (ImageView)findViewById(R.id.imageView_icon);
		dateView = (TextView)findViewById(R.id.textview_date);
		titleView = (TextView)findViewById(R.id.textview_event_title);
		origNameView = (TextView)findViewById(R.id.textView_origName);
		describeView = (TextView)findViewById(R.id.textView_Describe);
		detailView = (TextView)findViewById(R.id.textView_detailDescribe);
		closeButton = (Button)findViewById(R.id.button_close);
		closeButton.setOnClickListener(this);
		
		findViewById(R.id.textView_watchTag).setOnClickListener(this);
		
		extraContainer = (ViewGroup)findViewById(R.id.unlockContainer);
		firstAdContainer = (ViewGroup)findViewById(R.id.yiji_ad_first);
		secondAdContainer = (ViewGroup)findViewById(R.id.yiji_ad_second);
		
		headerLayout = (ViewGroup)findViewById(R.id.headerBgLayout);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerLayout.getLayoutParams();
		// The header is 51% of displayBounds[0]; 1080 gives 550.8, truncated to 550.
		lp.height = (int) (0.51f * EnvironmentInfo.displayBounds[0]);
		headerLayout.setLayoutParams(lp);
		headerLayout.setBackgroundResource(R.drawable.calendar_yjbg);
	}

	void initData() {
		Bundle bundle = getIntent().getExtras();
		final int hlType = bundle.getInt("hlType");
		HuangLiInfo data = (HuangLiInfo)bundle.getSerializable("data");
		if (data != null) {
			final int yjcType = data.getHuangliType();
			date = (DateInfo)bundle.getSerializable("hlDate");
			StringBuilder sb = null;
			if (date != null) {
				// The text takes the form month, 月, day, 日, so month 3 and day 5 give "3月5日".
				// Without a date the view's text is set to null.
				sb = new StringBuilder();
				sb.append(date.month).append("月").append(date.day).append("日");
			}
			
			String dateString = sb != null? sb.toString() : null;
			dateView.setText(dateString);
			title = data.getTitle();
			

			if(yjcType == 1) {
				isAuspicious = true;
				iconView.setImageResource(R.drawable.calendar_ji);
			}
			else {
				isAuspicious = false;
				iconView.setImageResource(R.drawable.calendar_xiong);
			}
			
			titleView.setText(data.getTitle());
			
			explainInfo = new HuangLiExplainInfo();
			// getExplain fills explainInfo in place. When it returns false, none of the
			// explanation views below are set.
			Boolean ret = WeatherBackgroundManager.getInstance(this).getCalendarApi().getExplain(hlType,
					data.getTitle(), explainInfo);

			if (ret) {
				// An empty detail description hides its view instead of showing blank text.
				if (explainInfo.getDetailDescribe().equals("")) {
					detailView.setVisibility(View.GONE);
				} else {
					detailView.setText(explainInfo.getDetailDescribe());
				}

				describeView.setText(explainInfo.getDescribe().trim());
				origNameView.setText(explainInfo.getOrigName());
				hideOrigNameIfSame();
			}
			
			LinearLayout holdLayout = (LinearLayout)findViewById(R.id.llContainer);
			// Both sections are built from the same bundle and differ only in the final flag.
			new HuangLiDetailView(this, holdLayout, bundle, true);
			
			LinearLayout aboutLayout = (LinearLayout)findViewById(R.id.unLock_area);
			new HuangLiDetailView(this, aboutLayout, bundle, false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_close:
			setResult(RESULT_OK, null);
			finish();
			break;
		case R.id.textView_watchTag:
			// Opens the more-info page in a new task.
			Intent intent2 = new Intent(this, UICalendarHuLiMoreInfoAty.class);
			intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent2);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar_day_event_explain_yiji);
		findViews();
		initData();
		fetchDetail();
	}
}
