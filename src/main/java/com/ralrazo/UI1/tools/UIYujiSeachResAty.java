/*
 * Lists days returned by a calendar search. loadResults reads nShowTpye from the intent, default
 * 1: 0 searches the 30 days from today for strCon, 1 searches the month of the passed date for
 * strCon as yi or ji according to bIsyi, and 2 asks getWeddingDays for that month with strMen and
 * strWomen. The two parallel result vectors become YiJiSearchInfo rows shown through
 * YiJiSearchAdapter, and an empty list shows state_lay instead. onCreate must call initViews first
 * because loadResults writes to the views it finds.
 */
package com.ralrazo.UI1.tools;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrazo.CommData.DateInfo;
import com.ralrazo.CommData.LunarInfo;
import com.ralrazo.CommData.YiJiSearchInfo;
import com.ralrazo.CommData.YjcInfo;
import com.ralrazo.Control.YiJiSearchAdapter;
import com.ralrazo.UI.R;
import com.ralrazo.UIBase.UIBaseAty;
import com.nd.calendar.almanac2.CalendarUtil;
import com.nd.calendar.almanac2.CalendarUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class UIYujiSeachResAty extends UIBaseAty {

	private String searchKey;
	List<YiJiSearchInfo> results = null;
	private YiJiSearchAdapter adapter = null;
	private ListView listView = null;
	private TextView titleText = null;
	private TextView dateText = null;
	private int showType = -1;// 0:30 days 1:huli 2:jiehun

	/**
	 * Builds the clash paragraph from the chong text, an age and a sign name; ages up to 30 also
	 * get age + 60 and the matching year minus 60. Example: age 12 with lunar year Y gives ages 12
	 * and 72 and years Y − 11 and Y − 71. It throws if the chong text is shorter than two
	 * characters.
	 */
	private String buildChongText(YjcInfo yjcInfo, int age, String sxName,
			DateInfo dateInfo) {
		String c = yjcInfo.getStrChong();
		StringBuilder sb = new StringBuilder();
		if (sb.length() > 0)
			sb.delete(0, sb.length());

		sb.append(c.substring(0, 2) + "日将冲到所有的" + c.substring(1, 2) + "，" + "而"
				+ age);
		if (age <= 30) {
			sb.append("、" + (age + 60));
		}
		int sy = CalendarUtil.getInstance().toLunarDate(dateInfo).getYear() - age
				+ 1;
		sb.append("岁").append("（对应" + sy);
		if (age <= 30)
			sb.append("、" + (sy - 60));
		sb.append(sxName + "年）")
				.append("是更厉害的正冲——即”天克地冲“（天干受克，地支受冲）")
				.append("\n\n");
		return sb.toString();
	}

	void initViews() {
		listView = (ListView) findViewById(R.id.seach_lv);
		titleText = (TextView) findViewById(R.id.title_tv);
		dateText = (TextView) findViewById(R.id.date_tv);
		findViewById(R.id.btn_back).setOnClickListener(
				new YujiSearchBackListener(this));
	}

	void loadResults() {
		try {
			searchKey = getIntent().getStringExtra("strCon");
			showType = getIntent().getIntExtra("nShowTpye", 1);
			// Starts as a default DateInfo; modes 1 and 2 fill its year, month and day, and mode 0
			// replaces it.
			DateInfo maxDate = new DateInfo();

			Vector<YjcInfo> yjcResults = new Vector<YjcInfo>();
			Vector<DateInfo> dateResults = new Vector<DateInfo>();

			if (showType == 0) {// 30天内搜索
				titleText.setText("宜：" + searchKey);
				maxDate = CalendarUtils.addDays(30,
						CalendarUtil.getToday());
				DateInfo d = CalendarUtil.getToday();
				controller.getCalendarApi().findDaysInRange(d, maxDate, searchKey, true,
						yjcResults, dateResults);
			} else if (showType == 1) {// 黄历搜索
			((TextView) findViewById(R.id.top_title)).setText("黄历查询");
				boolean bIsyi = getIntent().getBooleanExtra("bIsyi", true);
				titleText.setText((bIsyi ? "宜：" : "忌：") + searchKey);
				DateInfo date = (DateInfo) getIntent()
						.getSerializableExtra(
								"com.ralrazo.UICalendarHuLiMoreInfoAty.userInfo");
				// The search runs from day 1 to the month's last day from getDaysInMonth; this
				// writes into the DateInfo taken from the intent.
				date.day = 1;
				maxDate.year = date.year;
				maxDate.month = date.month;
				maxDate.day = CalendarUtil.getDaysInMonth(date.year, date.month);
				// Shows the year and the zero-padded month, so month 3 appears as 03.
				this.dateText.setText(String.format("%d-%02d", date.year,
						date.month));
				controller.getCalendarApi().findDaysInRange(date, maxDate, searchKey, bIsyi, yjcResults,
						dateResults);

			} else if (showType == 2) { // 结婚吉日
				((TextView) findViewById(R.id.top_title)).setText("结婚吉日");
				titleText.setText("宜：结婚");

				String nShenxiao = getIntent().getStringExtra("strMen");
				String vShenxiao = getIntent().getStringExtra("strWomen");
				DateInfo date = (DateInfo) getIntent()
						.getSerializableExtra(
								"com.ralrazo.UICalendarHuLiMoreInfoAty.userInfo");
				date.day = 1;
				maxDate.year = date.year;
				maxDate.month = date.month;
				maxDate.day = CalendarUtil.getDaysInMonth(date.year, date.month);

				this.dateText.setText(String.format("%d-%02d", date.year,
						date.month));
				controller.getCalendarApi().getWeddingDays(date, maxDate, nShenxiao, vShenxiao,
						yjcResults, dateResults);
			}

			// yjcResults and dateResults are read at the same index, so they must have equal
			// length.
			results = new ArrayList<YiJiSearchInfo>();
			CalendarUtil cu = CalendarUtil.getInstance();
			for (int i = 0; i < yjcResults.size(); i++) {
				YiJiSearchInfo searchInfo = new YiJiSearchInfo();
				YjcInfo info = yjcResults.get(i);
				// setEra takes characters 0–1 and 10–11 of the era string; getEraIndex then serves
				// as the age and getEraName as the sign. A string shorter than 12 characters
				// throws, ending the loop before the adapter is set.
				cu.setEra(info.getStrChineseEra().substring(0, 2), info
						.getStrChineseEra().substring(10, 12));
				int age = cu.getEraIndex();
				DateInfo date = dateResults.get(i);
				searchInfo.clash = buildChongText(info, age, cu.getEraName(),
						date);

				LunarInfo lunarInfo = cu.getLunarInfo(date);
				searchInfo.glDate = new StringBuilder(String.valueOf(date.year))
						.append(".").append(date.month).append(".")
						.append(date.day).toString();
				// glDate is unpadded with dots, while glDateForExp pads month and day to two
				// digits and uses dashes.
				searchInfo.glDateForExp = String.format("%d-%02d-%02d",
						date.year, date.month, date.day);
				// Each pair of spaces in the era string becomes a single space.
				searchInfo.nlDate = new StringBuilder(String.valueOf(CalendarUtil.getLunarDateText(date))).append(" ")
						.append(info.getStrNoliInfo())
						.append(info.getStrChineseEra().replace("  ", " "))
						.append(" ").append(lunarInfo.getShenxiao()).toString();
				searchInfo.yi = info.getStrYi();
				searchInfo.ji = info.getStrJi();
				searchInfo.chong = info.getStrChong();

				results.add(searchInfo);
			}

			adapter = new YiJiSearchAdapter(this.listView.getContext(), results);
			adapter.setClickListeners(new YujiSearchDetailListener(this), new YujiSearchItemClickListener(this));

			listView.setAdapter(adapter);

			// With no rows, the empty-state layout is shown and the list hidden.
			if (results.size() < 1) {
				findViewById(R.id.state_lay).setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dev_search_res);
		initViews();
		loadResults();
		notifyMessage("YujiSeachRes");
	}

}
