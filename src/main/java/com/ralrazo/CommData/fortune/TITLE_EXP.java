package com.ralrazo.CommData.fortune;

import android.text.TextUtils;

import com.ralrazo.CommData.ICommData;
import com.nd.calendar.almanac2.DateTextUtil;

import org.json.JSONObject;

public class TITLE_EXP implements ICommData {
	public String sTitle;		// 标题
	public String sExplain;		// 解释
	public String sLove;		// 爱情结果
	public String sWork;		// 工作结果
	
	/**
	 * sLove and sWork stay null until SetJsonString runs.
	 */
	public TITLE_EXP(){
		sTitle 		= "";
		sExplain 	= "";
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
			sTitle = jo.optString("sTitle");
			sExplain = jo.optString("sExplain");
			// When sExplain is missing or empty, the text is taken from "sYsJp" instead.
			if(TextUtils.isEmpty(sExplain))
				sExplain = jo.optString("sYsJp");
			sLove = jo.optString("sLoveResult", jo.optString("love"));
			sWork = jo.optString("sWorkResult", jo.optString("work"));
		}
		catch(Exception e)
		{
			ret =  false;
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
			jo.put("sTitle", sTitle);
			jo.put("sExplain", sExplain);
			// These are written as "love" and "work"; SetJsonString reads them when "sLoveResult" and
			// "sWorkResult" are absent, so the two values survive a round trip.
			jo.put("love", sLove);
			jo.put("work", sWork);
		}catch(Exception e){
			jo = null;
			e.printStackTrace();
		}
		return jo;
	}
}
