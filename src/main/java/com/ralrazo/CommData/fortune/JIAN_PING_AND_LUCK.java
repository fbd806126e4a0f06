/*
 * Holds one integer and three text values and converts them to and from a flat JSON object keyed
 * by the field names.
 */
package com.ralrazo.CommData.fortune;

import com.ralrazo.CommData.ICommData;
import com.nd.calendar.almanac2.DateTextUtil;

import org.json.JSONObject;

public class JIAN_PING_AND_LUCK implements ICommData {

	public int iKyType;                // 个案运势简评专用，今日吉凶（吉凶指数）
    public String sLuckyNumber;        // 个案运势简评专用，幸运数字
    public String sLuckyColor;         // 个案运势简评专用，幸运颜色
    public String sLuckyPosition;      // 个案运势简评专用，幸运方位
    
    public JIAN_PING_AND_LUCK()
    {
        init();
    }

    /**
     * Resets the fields to 0 and empty strings. It is package-private and also runs from the
     * constructor, so calling it later from inside the package clears values that a parse had set.
     */
    void init() {
        iKyType = 0;
        sLuckyNumber = "";
        sLuckyColor = "";
        sLuckyPosition = "";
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
            
            iKyType = json.getInt("iKyType");
            sLuckyNumber = json.getString("sLuckyNumber");
            sLuckyColor = json.getString("sLuckyColor");
            sLuckyPosition = json.getString("sLuckyPosition");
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
            
            json.put("iKyType", iKyType);
            json.put("sLuckyNumber", sLuckyNumber);
            json.put("sLuckyColor", sLuckyColor);
            json.put("sLuckyPosition", sLuckyPosition);
        } catch (Exception e) {
            e.printStackTrace();
            json = null;
        }
        
        return json;
    }
}
