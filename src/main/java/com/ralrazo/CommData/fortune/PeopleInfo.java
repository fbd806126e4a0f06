/*
 * Keeps a person's identity and birth data both as fields and as the raw JSON object they were
 * parsed from. SetJson copies selected keys into fields and keeps the object in jsonPerson.
 * ToJsonObject later writes the fields back into that same object, so keys it never reads survive
 * a round trip. When nothing was parsed, ToJsonObject first builds a new object from fixed
 * defaults and keeps it for later calls.
 */
package com.ralrazo.CommData.fortune;

import com.ralrazo.CommData.DateInfo;
import com.ralrazo.CommData.ICommData;
import com.nd.calendar.almanac2.CalendarUtil;
import com.nd.calendar.almanac2.DateTextUtil;

import org.json.JSONObject;

public class PeopleInfo implements ICommData {

	public long lUid;// 用户id，如果没有则填写0
	public String sGuid;// 用户guid
	
	
	/**
	 * This is the same object that ToJsonObject returns and that copies made by the copy
	 * constructor hold, so a change made through any of them is seen by all.
	 */
	public JSONObject jsonPerson;
	
	public int iPeopleId;// 人id
	public String sPersonName;// 姓名
	public String sSex;// “男”or “女”
	public boolean bHost;// 是否用户本人
	
	public int iYear;// 公历出生年
	public int iMonth;// 公历出生月
	public int iDay;// 公历出生日
	public String sLlHour;// 农历一天的12个时辰之一
	public int iHour;// 公历出生模糊的小时
	
	public int iWorkStatus;// 事业
	public int iWorkFlag;// 事业
	public int iLoveStatus;// 感情
	public int iLoveFlag;// 感情
	public int iFriendStatus;// 人脉
	public int iFriendFlag;// 人脉
	

	public PeopleInfo() {
		
		lUid = 0;
		
		iPeopleId = -1;
		sGuid = "";
		sPersonName = "";
		sSex = "";
		bHost = false;

		iYear = 0;
		iMonth = 0;
		iDay = 0;
		iHour = 0;
		sLlHour = "";
		
		jsonPerson = null;
	}

	/**
	 * Copies every field, but jsonPerson ends up as the same object in both people, so
	 * ToJsonObject on either writes into that shared object.
	 */
	public PeopleInfo(PeopleInfo p) {
		iPeopleId = p.iPeopleId;
		sGuid = p.sGuid;
		sPersonName = p.sPersonName;
		sSex = p.sSex;
		iYear = p.iYear;
		iMonth = p.iMonth;
		iDay = p.iDay;
		iHour = p.iHour;
		sLlHour = p.sLlHour;
		bHost = p.bHost;
		lUid = p.lUid;
		jsonPerson = p.jsonPerson;
		
		iWorkStatus = p.iWorkStatus;
		iWorkFlag = p.iWorkFlag;
		iLoveStatus = p.iLoveStatus;
		iLoveFlag = p.iLoveFlag;
		iFriendStatus = p.iFriendStatus;
		iFriendFlag = p.iFriendFlag;
		
	}

	@Override
	public int GetType() {
		return 0;
	}

	@Override
	public boolean SetJsonString(String jsonstr) {

		boolean ret = false;
		JSONObject json = DateTextUtil.parseJson(jsonstr);
		
		
		if(json != null){
			ret = SetJson(json);
		}
		return ret;
	}

	public boolean SetJson(JSONObject json) {
		boolean ret = true;
		
		try {
			// Accepts either the person object itself or a wrapper holding it under "pepInfo". If
			// that entry is not an object, optJSONObject gives null, the next read throws and
			// false is returned.
			if(json.has("pepInfo")){
				json = json.optJSONObject("pepInfo");
			}
			jsonPerson = json;
			
			sGuid = json.getString("dGuid");
			sPersonName = json.getString("sPersonName");
			sSex = json.getString("sSex");
			sLlHour = json.getString("sLlHour");

			iYear = json.getInt("iYear");
			iMonth = json.getInt("iMonth");
			iDay = json.getInt("iDay");
			iHour = json.getInt("iHour");
			int iHost = json.getInt("bIsHost");
			// Only 1 means host; 0, 2 or any other integer gives false.
			bHost = iHost == 1;
			
			
		} catch (Exception e) {
			ret = false;
			e.printStackTrace();
		}

		return ret;
	}
	
	@Override
	public JSONObject ToJsonObject() {
		JSONObject json = null;
		try {
			
			if(jsonPerson == null){
			
				json = new JSONObject();
				
				putDefault(json);

				jsonPerson = json;
				
			}else{
				// Reuses the stored object so keys that have no field are kept, and refreshes its
				// lunar year, month and day from the current iYear, iMonth and iDay.
				json = jsonPerson;
				
				// 更新农历
				DateInfo date = new DateInfo(iYear, iMonth, iDay);
				DateInfo lDate = CalendarUtil.getInstance().toLunarDate(date);
				json.put("iLlYear", lDate.year);
				json.put("iLlMonth", lDate.month);
				json.put("iLlDay", lDate.day);
			}
			
			json.put("dGuid", sGuid);
			json.put("sPersonName", sPersonName);
			json.put("sSex", sSex);
			// Any sSex other than exactly "男", including an empty string, gives "女士".
			json.put("sPersonTitle", sSex.equals("男") ? "先生" : "女士");
			json.put("iYear", iYear);
			json.put("iMonth", iMonth);
			json.put("iDay", iDay);
			json.put("sLlHour", sLlHour);
			json.put("iHour", iHour);
			json.put("bIsHost", bHost ? 1 : 0);
			
			// optInt gives 0 for a missing key, so only an explicit -1 is replaced with 0.
			if(json.optInt("iMinute")== -1 ){ // -1不可用
				json.put("iMinute", 0);
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
			json = null;
		}
		return json;
	}
	/**
	 * Fills fixed literal defaults plus a lunar date computed from the birth fields. It runs only
	 * when ToJsonObject finds no stored object.
	 */
	final void putDefault(JSONObject json) throws Exception{
		
		json.put("sBirthplace", "否|A|北京|市中心"); 
		json.put("bLeap", 0);
		json.put("iMinute", 0);
		
		// 更新农历
		DateInfo date = new DateInfo(iYear, iMonth, iDay);
		DateInfo lDate = CalendarUtil.getInstance().toLunarDate(date);
		json.put("iLlYear", lDate.year);
		json.put("iLlMonth", lDate.month);
		json.put("iLlDay", lDate.day);
		
		
		json.put("sTimeZone", "E");
		json.put("sWdZone", "N");
		json.put("iLongitude", 116);
		json.put("iLongitude_ex", 27);
		json.put("iLatitude", 39);
		json.put("iLatitude_ex", 55);
		
		json.put("iTimeZone", -8);
		json.put("iDifRealTime", 0); // 时差
		json.put("sSaveUserInput", "");
		json.put("iGroupId", 0);
		json.put("sHeadPor", "000-1.png"); // 头像
		json.put("iVerType", 0); // 版本类型
		
	}
}
