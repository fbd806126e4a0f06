/*
 * Carries twelve integer values, one per palace field, and round-trips them through a flat JSON
 * object whose keys are exactly the field names. The constructor, SetJsonString and ToJsonObject
 * all list the fields in the same fixed order. Adding a palace means adding it to the field list
 * and to all three of these places together.
 */
package com.ralrazo.CommData.fortune;

import com.ralrazo.CommData.ICommData;
import com.nd.calendar.almanac2.DateTextUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DZYS_PALACE_JXVALUE_FORMOBILE implements ICommData {
	public int iFlowMingGValue;             // 命格集星
    public int iFlowFuMuGValue;             // 父母集星
    public int iFlowFuDeGValue;             // 福德集星
    public int iFlowTianZaiGValue;          // 田宅集星
    public int iFlowGuanLuGValue;           // 官禄集星
    public int iFlowPuYiGValue;             // 仆役集星
    public int iFlowQianYiGValue;           // 迁移集星
    public int iFlowJiErGValue;             // 疾厄集星
    public int iFlowCaiBoGValue;            // 财帛集星
    public int iFlowZiNvGValue;             // 子女集星
    public int iFlowFuQiGValue;             // 夫妻集星
    public int iFlowXiongDiGValue;          // 兄弟集星
    
    /**
     * Every value starts at -1 and keeps it until SetJsonString reads that value's key.
     */
    public DZYS_PALACE_JXVALUE_FORMOBILE(){
    	iFlowMingGValue = -1;
        iFlowFuMuGValue = -1;
        iFlowFuDeGValue = -1;
        iFlowTianZaiGValue = -1;
        iFlowGuanLuGValue = -1;
        iFlowPuYiGValue = -1;
        iFlowQianYiGValue = -1;
        iFlowJiErGValue = -1;
        iFlowCaiBoGValue = -1;
        iFlowZiNvGValue = -1;
        iFlowFuQiGValue = -1;
        iFlowXiongDiGValue = -1;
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
            
            iFlowMingGValue = json.getInt("iFlowMingGValue");
            iFlowFuMuGValue = json.getInt("iFlowFuMuGValue");
            iFlowFuDeGValue = json.getInt("iFlowFuDeGValue");
            iFlowTianZaiGValue = json.getInt("iFlowTianZaiGValue");
            iFlowGuanLuGValue = json.getInt("iFlowGuanLuGValue");
            iFlowPuYiGValue = json.getInt("iFlowPuYiGValue");
            iFlowQianYiGValue = json.getInt("iFlowQianYiGValue");
            iFlowJiErGValue = json.getInt("iFlowJiErGValue");
            iFlowCaiBoGValue = json.getInt("iFlowCaiBoGValue");
            iFlowZiNvGValue = json.getInt("iFlowZiNvGValue");
            iFlowFuQiGValue = json.getInt("iFlowFuQiGValue");
            iFlowXiongDiGValue = json.getInt("iFlowXiongDiGValue");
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
            
            json.put("iFlowMingGValue", iFlowMingGValue);
            json.put("iFlowFuMuGValue", iFlowFuMuGValue);
            json.put("iFlowFuDeGValue", iFlowFuDeGValue);
            json.put("iFlowTianZaiGValue", iFlowTianZaiGValue);
            json.put("iFlowGuanLuGValue", iFlowGuanLuGValue);
            json.put("iFlowPuYiGValue", iFlowPuYiGValue);
            json.put("iFlowQianYiGValue", iFlowQianYiGValue);
            json.put("iFlowJiErGValue", iFlowJiErGValue);
            json.put("iFlowCaiBoGValue", iFlowCaiBoGValue);
            json.put("iFlowZiNvGValue", iFlowZiNvGValue);
            json.put("iFlowFuQiGValue", iFlowFuQiGValue);
            json.put("iFlowXiongDiGValue", iFlowXiongDiGValue);
        } catch (JSONException e) {
            e.printStackTrace();
            json = null;
        }
        return json;
	}
}
