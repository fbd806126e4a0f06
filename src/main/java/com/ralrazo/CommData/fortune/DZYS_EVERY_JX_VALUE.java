/*
 * Holds one title, its explanation text and an integer value, and converts them to and from a flat
 * JSON object whose keys match the field names, so the output of ToJsonObject can be passed back
 * to SetJsonString unchanged.
 */
package com.ralrazo.CommData.fortune;

import com.ralrazo.CommData.ICommData;
import com.nd.calendar.almanac2.DateTextUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DZYS_EVERY_JX_VALUE implements ICommData {
    public String sDateTile;
    public String sDateTileExp;
    public int iJxValue;          // 集星

    /**
     * Fields start as empty strings and 0 until SetJsonString fills them.
     */
    public DZYS_EVERY_JX_VALUE() {
        sDateTile = "";
        sDateTileExp = "";
        iJxValue = 0;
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
            
            sDateTile = json.getString("sDateTile");
            sDateTileExp = json.getString("sDateTileExp");
            iJxValue = json.getInt("iJxValue");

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

            json.put("sDateTile", sDateTile);
            json.put("sDateTileExp", sDateTileExp);
            json.put("iJxValue", iJxValue);

        } catch (JSONException e) {
            e.printStackTrace();
            json = null;
        }
        return json;
    }
}
