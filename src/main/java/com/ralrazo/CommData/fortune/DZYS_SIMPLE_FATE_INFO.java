/*
 * Holds two pairs of text, each a name and its explanation, and round-trips them through a flat
 * JSON object keyed by the field names.
 */
package com.ralrazo.CommData.fortune;

import com.ralrazo.CommData.ICommData;
import com.nd.calendar.almanac2.DateTextUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DZYS_SIMPLE_FATE_INFO implements ICommData {

	public String sBzFate;            // 命格
    public String sBzFateExp;
    public String sZwStar;            // 紫微斗数星
    public String sZwStarExp;         // 紫微斗数星简评
    
    /**
     * All four strings start empty, so ToJsonObject writes every key even before any parse.
     */
    public DZYS_SIMPLE_FATE_INFO(){
    	sBzFate = "";
    	sBzFateExp = "";
    	sZwStar = "";
    	sZwStarExp = "";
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
            
            sBzFate = json.getString("sBzFate");
            sBzFateExp	= json.getString("sBzFateExp");
            sZwStar = json.getString("sZwStar");
            sZwStarExp = json.getString("sZwStarExp");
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
            
            json.put("sBzFate", sBzFate);
            json.put("sBzFateExp", sBzFateExp);
            json.put("sZwStar", sZwStar);
            json.put("sZwStarExp", sZwStarExp);
        } catch (JSONException e) {
            e.printStackTrace();
            json = null;
        }
        return json;
	}
}
