/*
 * One almanac page. loadDate starts a LoadDataTask thread, which stores the fetched YjcInfo here
 * and posts message 10; UpdateHandler then calls bindData and showList. showList groups the yi or
 * ji entries by category, orders them by typeNames, passes them to a new renderer and swaps the yi
 * and ji panels. The buttons re-run showList on the stored data.
 */
package com.ralrazo.UI1.huangli.hlAll;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import com.ralrazo.CommData.DateInfo;
import com.ralrazo.CommData.HuangLiExplainInfo;
import com.ralrazo.CommData.HuangLiInfo;
import com.ralrazo.CommData.YjcInfo;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.Ctrl.MainScrollView;
import com.ralrazo.Ctrl.ScrollCallback;
import com.ralrazo.UI.R;
import com.ralrazo.UI1.huangli.HuangLiCategoryRenderer;
import com.ralrazo.analytics.CalendarAnalytics;
import com.nd.calendar.core.ConfigHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class HuangLiDayView implements View.OnClickListener, ScrollCallback
{

	/**
	 * Written by the loading thread before it posts its message. It stays null until the first
	 * load finishes, and the yi and ji buttons pass it on unchanged.
	 */
	YjcInfo yjcInfo;
	private MainScrollView scrollView;
	private View yiButton;
	private View jiButton;
	private HuangLiCategoryRenderer contentPanel;

	Context context = null;
	public WeatherBackgroundManager explainHelper = null;
	DateInfo date;
	boolean mondayFirst = true;
	ConfigHelper settings;
	// 黄历数据
	private HashMap<String, ArrayList<HuangLiInfo>> groupMap = new HashMap<String, ArrayList<HuangLiInfo>>();
	/**
	 * Sets the display order of categories; a category whose name is not in this list is never
	 * shown.
	 */
	public static final String[] typeNames = { "生活", "婚嫁", "工商", "求医", "建筑",
			"祭祀", "丧葬", "其他" };

	private int scrollY = 0;//记录皇历dayview自身的垂直滚动距离

	/**
	 * groupByType reads 1 as the yi list and 2 as the ji list; a new value takes effect on the
	 * next bind.
	 */
	private int showType = 1;//显示宜还是忌
	
	private View rootView;
	
	/**
	 * 拉取数据的线程回调
	 */
	Handler handler = new UpdateHandler(this);

	public HuangLiDayView(Context context)
	{
		this.context = context;
		settings = ConfigHelper.getInstance(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(R.layout.activity_huangliall_daymatters, null, false);
		
		date = new DateInfo();
		explainHelper = WeatherBackgroundManager.getInstance(this.context);
		initViews();
	}

	void bindData(DateInfo date, YjcInfo info)
	{
		this.date = date;
		yjcInfo = info;
		bindInfo(info);
		
	}

	private void bindInfo(YjcInfo info){
		showList(info, showType);
	}
	
	/**
	 * Say the yi entries are two under 婚嫁 and one under 生活: allData gets the 生活 list first, then
	 * 婚嫁. With no entries the renderer gets an empty list. Any type other than 1 shows the ji
	 * panel.
	 */
	void showList(YjcInfo info, int type)
	{
		ArrayList<ArrayList<HuangLiInfo>> allData = new ArrayList<ArrayList<HuangLiInfo>>();
		HashMap<String, ArrayList<HuangLiInfo>> gmap =  groupByType(info, type);
		ArrayList<HuangLiInfo> conHuangLiInfo = new ArrayList<HuangLiInfo>();
		for (int i = 0; i < typeNames.length; i++)
		{
			ArrayList<HuangLiInfo> infoList = gmap.get(typeNames[i]);
			if (infoList != null && infoList.size() > 0)
			{
				allData.add(infoList);
			}
		}

		contentPanel = new HuangLiCategoryRenderer(context, rootView);
		contentPanel.setData(allData, date);
		if(type==1){
			rootView.findViewById(R.id.yiview).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.jiview).setVisibility(View.GONE);
			//统计：黄历列表页面显示宜
			CalendarAnalytics.trackEvent(context, 160201);
		}else{
			rootView.findViewById(R.id.jiview).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.yiview).setVisibility(View.GONE);
			//统计：黄历列表页面显示忌
			CalendarAnalytics.trackEvent(context, 160202);
		}
	}

	/**
	 * Each title is looked up through the calendar API's explain call and filed under the category
	 * name that call returns. A type other than 1 or 2, or an empty list, gives an empty map.
	 */
	private HashMap<String, ArrayList<HuangLiInfo>> groupByType(
			YjcInfo info, int HuangLiType)
	{
		groupMap.clear();
		ArrayList<String> ddArray = null;
		if (HuangLiType == 1)
		{
			ddArray = info.getArrayYi();
		}
		if (HuangLiType == 2)
		{
			ddArray = info.getArrayJi();
		}
		if (ddArray == null || ddArray.size() <= 0)
		{
			return groupMap;
		}

		int len = ddArray.size();
		for (int i = 0; i < len; i++)
		{
			HuangLiInfo newinfo = new HuangLiInfo();
			newinfo.setTitle(ddArray.get(i));
			newinfo.setHuangliType(HuangLiType);

			HuangLiExplainInfo ei = new HuangLiExplainInfo();
			explainHelper.getCalendarApi().getExplain(0,
					newinfo.getTitle(), ei);
			newinfo.setContextName(ei.getContextName());
			newinfo.setContextNameId(ei.getContextId());
			newinfo.setId(ei.getAutoCode());

			ArrayList<HuangLiInfo> tmpList = groupMap.get(ei
					.getContextName());
			if (tmpList == null)
			{
				tmpList = new ArrayList<HuangLiInfo>();
			}
			tmpList.add(newinfo);
			groupMap.put(ei.getContextName(), tmpList);
		}
		return groupMap;
	}

	@Override
	public void onClick(View v)
	{
		try
		{
			v.getId();
		}
		catch (Exception ex)
		{
		}
	}

	private void initViews()
	{
	
		scrollView = (MainScrollView) rootView.findViewById(R.id.hlmattersscrollview);
		yiButton = rootView.findViewById(R.id.yibuttongroup);
		yiButton.setOnClickListener(new YiClickListener(this));
		jiButton = rootView.findViewById(R.id.jibuttongroup);
		jiButton.setOnClickListener(new JiClickListener(this));
		
	}

	@Override
	public void onScrollIdle()
	{
	}

	/**
	 * Requires the context to be the UICalendarHuLiAllAty that built this view, since the cast
	 * fails for any other context.
	 */
	@Override
	public void onScrollChanged(int pageIndex)
	{
		((UICalendarHuLiAllAty)this.context).selectType(pageIndex);
	}

	/**
	 * date changes at once, so getDate reports the new day before its data arrives. Every call
	 * starts a separate thread.
	 */
	public void loadDate(DateInfo date)
	{
		this.date = date;
		Thread t = new Thread(new LoadDataTask(this, date));
		t.start();
	}

	public void setScrollListenerEnabled(boolean b)
	{
		if (b)
		{
			scrollView.setScrollCallback(this);
		}
		else
		{
			scrollView.setScrollCallback(null);
		}
	}

	public View getView()
	{
		return this.rootView;
	}
	
	public void setShowType(int type){
		this.showType = type;
	}

	public DateInfo getDate()
	{
		return this.date;
	}

	public void scrollToY(int y)
	{
		this.scrollY = y;
		this.scrollView.scrollTo(0, y);
	}
	
}
