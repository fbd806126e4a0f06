/*
 * Pairs a person with a date so both travel as one JSON object with "pepInfo" and "dateInfo"
 * entries, each built and parsed by the nested object's own methods.
 */
package com.ralrazo.CommData.fortune;

import com.ralrazo.CommData.DateInfo;
import com.ralrazo.CommData.ICommData;
import com.nd.calendar.almanac2.DateTextUtil;

import org.json.JSONObject;

public class FortuneParam implements ICommData {

	public PeopleInfo pepInfo = new PeopleInfo();
    public DateInfo dateInfo = new DateInfo();
    
    /**
     * Stores the given references, not copies. If either is null, ToJsonObject catches the
     * resulting exception and returns null.
     */
    public FortuneParam(PeopleInfo pep, DateInfo date){
    	pepInfo = pep;
    	dateInfo = date;
    }
    
	@Override
	public int GetType() {
		return 0;
	}

	@Override
	public boolean SetJsonString(String jsonstr) {
		boolean ret = true;
        try {
            JSONObject json = DateTextUtil.parseJson(jsonstr);
            
            pepInfo = new PeopleInfo();
            dateInfo = new DateInfo();
            pepInfo.SetJsonString(json.getString("pepInfo"));
            dateInfo.SetJsonString(json.getString("dateInfo"));
        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        }
        return ret;
	}

	@Override
	public JSONObject ToJsonObject() {
		JSONObject json = null;
        try {
            json = new JSONObject();
            
            json.put("pepInfo", pepInfo.ToJsonObject());
            json.put("dateInfo", dateInfo.ToJsonObject());
        } catch (Exception e) {
            e.printStackTrace();
            json = null;
        }
        return json;
	}

}
