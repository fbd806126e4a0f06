/*
 * Parses and writes a week of daily scores, twelve integer values per day plus a date and a
 * weekday name. SetJsonString requires iErrType and every value of every day. It fills a missing
 * date or weekday name from a calendar cursor that starts at the beginning of the current week and
 * moves one day per entry. ToJsonObject writes the same keys back and always includes both date
 * keys, so a re-read keeps the stored dates instead of recomputing them from today.
 */
package com.ralrazo.CommData.fortune;

import com.ralrazo.CommData.DateInfo;
import com.ralrazo.CommData.ICommData;
import com.nd.calendar.almanac2.CalendarUtil;
import com.nd.calendar.almanac2.CalendarUtils;
import com.nd.calendar.almanac2.DateTextUtil;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一周运势
 */
public class WeeklyLuck implements ICommData {
	public Vector<DayLuck> vecJxValue;	// 7天运势
	public int iErrType;	// 错误类型
	public String sCause;	// 原因
	
	/**
	 * Keys for the per-day date and weekday name; ToJsonObject always writes them, and they are
	 * optional on input.
	 */
	private static String KEY_DATE = "KEY_DATE";
	private static String WEEK_NAME = "WEEK_NAME";
	
	/** 获得数据的类型  */
	public int GetType(){
		return 0;
	}
	
	/**
	 *  将字符串转换成数据对象的属性
	 * @param   sData 字符串
	 * @return  是否成功转换
	 */
	public boolean SetJsonString(String sData){
		boolean ret = true;
		try
		{
			JSONObject jo = DateTextUtil.parseJson(sData);
			
			// getInt throws when iErrType is missing, so the whole parse fails rather than
			// defaulting it.
			iErrType = jo.getInt("iErrType");

			// The vector is replaced on each call; if a later getInt throws, it holds only the
			// days parsed so far and the method returns false.
			vecJxValue = new Vector<DayLuck>();
			JSONArray ja = jo.getJSONArray("vecJxValue");
			int size = ja.length();
			// Example: the first entry gets the week start and the fourth gets the week start plus
			// three days, whether or not earlier entries carried their own date.
			DateInfo dateInfo = CalendarUtils.getWeekStartDate(CalendarUtil.getToday());
			for(int i=0; i < size; i++){
				JSONObject tmpjo = (JSONObject)ja.get(i);
				DayLuck tmp = new DayLuck();			
				tmp.iFlowMingGValue 	= tmpjo.getInt("iFlowMingGValue");
				tmp.iFlowCaiBoGValue 	= tmpjo.getInt("iFlowCaiBoGValue");
				tmp.iFlowFuDeGValue 	= tmpjo.getInt("iFlowFuDeGValue");
				tmp.iFlowFuMuGValue 	= tmpjo.getInt("iFlowFuMuGValue");
				tmp.iFlowFuQiGValue 	= tmpjo.getInt("iFlowFuQiGValue");
				tmp.iFlowGuanLuGValue 	= tmpjo.getInt("iFlowGuanLuGValue");
				tmp.iFlowJiErGValue 	= tmpjo.getInt("iFlowJiErGValue");
				tmp.iFlowPuYiGValue 	= tmpjo.getInt("iFlowPuYiGValue");
				tmp.iFlowQianYiGValue 	= tmpjo.getInt("iFlowQianYiGValue");
				tmp.iFlowTianZaiGValue 	= tmpjo.getInt("iFlowTianZaiGValue");
				tmp.iFlowXiongDiGValue 	= tmpjo.getInt("iFlowXiongDiGValue");
				tmp.iFlowZiNvGValue 	= tmpjo.getInt("iFlowZiNvGValue");
				
				if (tmpjo.has(KEY_DATE)) {
					tmp.date = tmpjo.getString(KEY_DATE);
				} else {
					tmp.date = dateInfo.year + "-" + dateInfo.month + "-" + dateInfo.day;
				}
				
				if (tmpjo.has(WEEK_NAME)) {
					tmp.weekName = tmpjo.getString(WEEK_NAME);
				} else {
					tmp.weekName = CalendarUtil.getWeekName(dateInfo);
				}
				vecJxValue.add(tmp);
				CalendarUtils.addDays(1, dateInfo);// 后台没传date和weekName时，按位置逐日推算
			}
		}
		catch(Exception e)
		{
			ret = false;
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 将数据对象转换成Json对象
	 * @return  转换后的Json对象，失败时为null
	 */
	public JSONObject ToJsonObject(){
		JSONObject jo = null;
		try{
			jo = new JSONObject();
			jo.put("iErrType", iErrType);
			
			JSONArray ja = new JSONArray();
			for(int i=0, size = vecJxValue.size(); i < size; i++){
				JSONObject tmpjo = new JSONObject();
				Vector<DayLuck> vec = vecJxValue;
				DayLuck tmp = vec.get(i);			
				tmpjo.put("iFlowMingGValue", 		tmp.iFlowMingGValue);
				tmpjo.put("iFlowCaiBoGValue", 		tmp.iFlowCaiBoGValue);
				tmpjo.put("iFlowFuDeGValue", 		tmp.iFlowFuDeGValue);
				tmpjo.put("iFlowFuMuGValue", 		tmp.iFlowFuMuGValue);
				tmpjo.put("iFlowFuQiGValue", 		tmp.iFlowFuQiGValue);
				tmpjo.put("iFlowGuanLuGValue", 		tmp.iFlowGuanLuGValue);
				tmpjo.put("iFlowJiErGValue", 		tmp.iFlowJiErGValue);
				tmpjo.put("iFlowPuYiGValue", 		tmp.iFlowPuYiGValue);
				tmpjo.put("iFlowQianYiGValue", 	tmp.iFlowQianYiGValue);
				tmpjo.put("iFlowTianZaiGValue", 	tmp.iFlowTianZaiGValue);
				tmpjo.put("iFlowXiongDiGValue", 	tmp.iFlowXiongDiGValue);
				tmpjo.put("iFlowZiNvGValue", 		tmp.iFlowZiNvGValue);
				tmpjo.put(KEY_DATE, tmp.date);
				tmpjo.put(WEEK_NAME, tmp.weekName);
				ja.put(tmpjo);
			}
			jo.put("vecJxValue", ja);
			
		}catch(JSONException e){
			jo = null;
			e.printStackTrace();
		}
		
		return jo;
	}
	
	/**  一天的运势 */
	public class DayLuck{
		public int iFlowMingGValue; 	// 命宫值
		public int iFlowCaiBoGValue;	// 财帛值
		public int iFlowFuDeGValue;		// 福德值
		public int iFlowFuMuGValue;		// 父母值
		public int iFlowFuQiGValue;		// 夫妻值
		public int iFlowGuanLuGValue;	// 官禄值
		public int iFlowJiErGValue;		// 疾厄值
		public int iFlowPuYiGValue;		// 仆役值
		public int iFlowQianYiGValue;	// 迁移值
		public int iFlowTianZaiGValue;	// 田宅值
		public int iFlowXiongDiGValue;	// 兄弟值
		public int iFlowZiNvGValue;		// 子女值
		
		/**
		 * -1 marks a value not filled in; SetJsonString overwrites all twelve, while date and
		 * weekName stay null until set.
		 */
		public DayLuck(){
			iFlowMingGValue 	= -1;
			iFlowCaiBoGValue 	= -1;
			iFlowFuDeGValue 	= -1;
			iFlowFuMuGValue 	= -1;
			iFlowFuQiGValue 	= -1;
			iFlowGuanLuGValue 	= -1;
			iFlowJiErGValue 	= -1;
			iFlowPuYiGValue 	= -1;
			iFlowQianYiGValue 	= -1;
			iFlowTianZaiGValue 	= -1;
			iFlowXiongDiGValue 	= -1;
			iFlowZiNvGValue 	= -1;
		}
		public String date;
		public String weekName;
	}
}
