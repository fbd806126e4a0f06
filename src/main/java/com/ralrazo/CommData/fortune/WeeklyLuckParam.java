/*
 * Carries the person and start date for a weekly request, written as nested objects plus a fixed
 * day count of 7 and zva_value 1.
 */
package com.ralrazo.CommData.fortune;

import com.ralrazo.CommData.DateInfo;
import com.ralrazo.CommData.ICommData;
import com.nd.calendar.almanac2.DateTextUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求一周运势的参数
 */
public class WeeklyLuckParam implements ICommData{

	public PeopleInfo pepInfo = new PeopleInfo();      // 人物信息
	public DateInfo dateInfo = new DateInfo(); // 开始日期

	/**
	 * The arguments replace the default objects created by the field initializers.
	 */
	public WeeklyLuckParam(PeopleInfo pepInfo, DateInfo day){
		this.pepInfo = pepInfo;
		this.dateInfo = day;	
	}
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
			// Fresh objects are created before parsing, so a pepInfo passed to the constructor is
			// not modified.
			pepInfo = new PeopleInfo();
			dateInfo = new DateInfo();
			
			pepInfo.SetJsonString(jo.getString("pepInfo"));     // 人物信息  
			dateInfo.SetJsonString(jo.getString("dateInfo"));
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
	 */
	public JSONObject ToJsonObject(){
		JSONObject jo = null;
		try{
			jo = new JSONObject();
			jo.put("pepInfo", pepInfo.ToJsonObject());
			jo.put("dateInfo", dateInfo.ToJsonObject());
			// SetJsonString does not read these two fixed values back.
			jo.put("iCountDays", 7);
			jo.put("zva_value", 1);
		}catch(JSONException e){
			jo = null;
			e.printStackTrace();
		}
		
		return jo;
	}
}
