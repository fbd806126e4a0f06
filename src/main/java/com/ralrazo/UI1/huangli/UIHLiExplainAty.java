/*
 * Shows a list of almanac term explanations for one entry, passed in as a serialized HuangLiInfo.
 * The static launchers check the entry, bundle its type, optional date text and data, and start
 * the activity. onCreate then binds views and calls initData, which fills a Vector with
 * explanations through the calendar API, prunes and formats it, and hands it to the adapter. The
 * static describe prefix is shared by all instances and takes effect only if set before initData
 * runs. A true "submit" extra triggers a status report after setup.
 */
package com.ralrazo.UI1.huangli;

import android.content.Context;
import com.ralrazo.Control.WeatherBackgroundManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrazo.CommData.DateInfo;
import com.ralrazo.CommData.HuangLiExplainInfo;
import com.ralrazo.CommData.HuangLiInfo;
import com.ralrazo.CommData.YjcInfo;
import com.ralrazo.Control.HuangLiExplainAdapter;
import com.ralrazo.UIBase.UIBaseAty;
import com.ralrazo.loading.StatReporter;
import com.nd.calendar.almanac2.CalendarUtils;
import com.nd.calendar.core.CalendarTables;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

/**
 * 黄历几冲煞宜忌等解释页面
 */
public class UIHLiExplainAty extends UIBaseAty implements View.OnClickListener {

	private TextView dateView = null;
	private TextView titleView;
	private ImageView iconView = null;
	private ListView listView = null;
	private HuangLiExplainAdapter adapter = null;
	private Vector<HuangLiExplainInfo> explainList = null;
	private static String describePrefix = null;

	/**
	 * Types 1, 2 and 3 map to their icons, and any other type yields -1. initData only calls this
	 * for types 1 to 3.
	 */
	private int getIconRes(int type){
		int id = -1;
		switch(type)
		{
		case 1:
			id = R.drawable.calendar_ji;
			break;
		case 2:
			id = R.drawable.calendar_xiong;
			break;
		case 3:
			id = R.drawable.calendar_chong3x;
			break;
		}
		
		return id;
		
	}

	/**
	 * Month and day are zero-padded, so month 3 and day 5 become "03" and "05". A null date passes
	 * a null string, and then no date extra is added.
	 */
	public static void launchWithDate(Context context, int hlType, HuangLiInfo data, DateInfo date) {
		String dateString = null;
		if (date != null) {
			dateString = String.format("%d-%02d-%02d", date.year, date.month,
					date.day);
		}
		launch(context, hlType, data, dateString);
	}

	public static void launch(Context context, int hlType, HuangLiInfo data,
			String dateString) {

		// Type -1 or missing data aborts without launching. For any type other than 1, empty or
		// null content also aborts.
		if (hlType == -1 || data == null) {
			return;
		}

		String content = data.getContent();
		if (hlType != 1 && (content == null || content.length() < 1)) {
			return;
		}
		Intent intent = new Intent(context, UIHLiExplainAty.class);
		// NEW_TASK lets callers start the page from a non-activity context.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		Bundle bundle = new Bundle();
		bundle.putInt("hlType", hlType);
		if (dateString != null) {
			bundle.putString("hlDate", dateString);
		}
		bundle.putSerializable("data", data);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	public static void launchJiXiong(Context context, DateInfo dateInfo,
			YjcInfo yjcInfo, int year) {
		// Joins the first two characters of each list entry with single spaces, so entries "abcd"
		// and "efgh" give "ab ef". Each entry needs at least two characters, or substring throws.
		// A null list returns without launching.
		final StringBuilder sb = new StringBuilder();
		HuangLiInfo huangLiInfo = new HuangLiInfo();
		huangLiInfo.setTitle(CalendarTables.almanacTerms[12]);
		ArrayList<String> jiXiongLiList = yjcInfo.getArrayJiXiong();
		if (jiXiongLiList == null) {
			return;
		}
		int count = jiXiongLiList.size();
		for (int i = 0; i < count; i++) {
			if (sb.length() > 0) {
				sb.append(" ");
			}
			sb.append(jiXiongLiList.get(i).substring(0, 2));
		}
		huangLiInfo.setContent(sb.toString());
		// Type 13 is used both as the entry's type and as the launch type. The year stored as the
		// ext object becomes the list's initial selection in initData.
		huangLiInfo.setHuangliType(13);
		// 列表初始选中位置
		huangLiInfo.setExtObject(year);
		launchWithDate(context, 13, huangLiInfo, dateInfo);
	}

	/**
	 * The noun length is taken before truncation. A noun of ten characters keeps characters 0 to 1
	 * as the noun and gets characters 3 to 6 as its original name. A noun of three to seven
	 * characters gets only the truncation. The modern name is always set to "1".
	 */
	private void formatExplain(HuangLiExplainInfo info) {
		String noun = info.getNoun();
		if (noun.length() > 2) {
			info.setNoun(noun.substring(0, 2));
		}
		if (noun.length() > 7) {
			info.setOrigName(noun.substring(3, 7));
		}
		info.setModernName("1");

		String describe = info.getDescribe();
		// The static prefix (set by the launching page, none for some terms) goes first.
		describe = (describePrefix != null ? describePrefix : "") + describe;
		info.setDescribe(describe);
	}

	public static void setDescribePrefix(String prefix) {
		describePrefix = prefix;
	}

	/**
	 * Removing through the iterator avoids modifying the Vector while it is being walked. Items
	 * whose noun is null or empty are dropped.
	 */
	private void removeEmptyNouns() {
		Iterator<HuangLiExplainInfo> iterator = explainList.iterator();
		while(iterator.hasNext()){
			HuangLiExplainInfo item = iterator.next();
			if(TextUtils.isEmpty(item.getNoun())) {
				iterator.remove();
			}
		}
	}

	private void handlePushSubmit() {
		boolean submit = getIntent().getBooleanExtra("submit", false);
		if(submit) {
			// The push item type defaults to 0 when the extra is absent.
			int type = getIntent().getIntExtra("push_item_type", 0);
			StatReporter.reportStatus(this, type);
		}
	}

	void findViews() {
		dateView = (TextView)findViewById(R.id.textview_date);
		titleView = (TextView)findViewById(R.id.textview_title);
		iconView = (ImageView)findViewById(R.id.imageview_icon);
		listView = (ListView)findViewById(R.id.listview);
		findViewById(R.id.button_close).setOnClickListener(this);
	}

	void initData() {
		Bundle bundle = getIntent().getExtras();
		int hlType = bundle.getInt("hlType");
		HuangLiInfo data = (HuangLiInfo)bundle.getSerializable("data");
		if (data != null) {

			final int yjcType = data.getHuangliType();
			
			// Type 1 hides the whole header, so no date, icon or title is shown. For types 1 to 3
			// an icon replaces the text title.
			if (hlType == 1) {
				findViewById(R.id.headerLayout).setVisibility(View.GONE);
			} else {
				if (yjcType == 2
						|| yjcType == 1
						|| yjcType == 3) {
					iconView.setImageResource(getIconRes(data.getHuangliType()));
					titleView.setVisibility(View.GONE);
					iconView.setVisibility(View.VISIBLE);
				} else {
					titleView.setVisibility(View.VISIBLE);
					iconView.setVisibility(View.GONE);
					titleView.setText(data.getTitle());
				}
				dateView.setText(bundle.getString("hlDate"));
			}
			
			
			final String content = data.getContent();
			explainList = new Vector<HuangLiExplainInfo>();
			// getExplains fills explainList in place, from the launch type and the entry's
			// content.
			WeatherBackgroundManager.getInstance(this).getCalendarApi().getExplains(hlType, content, explainList);

			adapter = new HuangLiExplainAdapter(listView.getContext());
			
			
			// For entry types 1 and 2, the raw content is rendered as HTML in a list header. The
			// header is added before setAdapter is called below.
			if (yjcType == 1
					|| yjcType == 2) {
				TextView textView = new TextView(this);
				int paddingHorizontal = CalendarUtils.dpToPxForContext(this, 32);
				textView.setPadding(paddingHorizontal, CalendarUtils.dpToPxForContext(this, 20),
						paddingHorizontal, CalendarUtils.dpToPxForContext(this, 15));
				textView.setLineSpacing(0, 1.5f);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				textView.setTextColor(0xff932e14);
				textView.setText(Html.fromHtml(content));
				listView.addHeaderView(textView);
			}
			
			
			// Pruning runs before formatting, so the item formatted for type 3 is the first one
			// with a non-empty noun.
			removeEmptyNouns();
			if (yjcType == 3 && explainList.size() > 0) {
				HuangLiExplainInfo item = explainList.firstElement();
				formatExplain(item);

			}

			adapter.setItems(explainList);
			listView.setAdapter(adapter);

			
			
			// The ext object, which launchJiXiong sets to a year, is parsed from its string form
			// and used as the list position. A non-numeric value would throw
			// NumberFormatException.
			Object extObject = data.getExtObject();
			if (extObject != null) {
				int year = Integer.valueOf(extObject.toString());
				listView.setSelection(year);
			}
			
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_close:
			setResult(RESULT_OK, null);
			finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar_day_event_explain);
		// Views must be bound before initData writes to them. The push report runs last, after the
		// page is set up.
		findViews();
		initData();
		notifyMessage("HL_Explain");		
		handlePushSubmit();
	}
}
