/*
 * Parses and rebuilds one JSON payload that nests a title, a fate-info object, a palace-value
 * object and two optional arrays of child objects, handing each nested object to its own
 * SetJsonString or ToJsonObject. The constructor leaves the nested fields null, so SetJsonString
 * or direct assignment must come before ToJsonObject, which otherwise returns null. getTitleExp
 * then picks entries of the second array by position.
 */
package com.ralrazo.CommData.fortune;

import com.ralrazo.CommData.DateInfo;
import com.ralrazo.CommData.ICommData;
import com.nd.calendar.almanac2.DateTextUtil;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

// 返回流年信息
public class FortuneStreamInfo implements ICommData {

    /**
     * Positions 0 to 3 in vecYunShiExp, as passed to getTitleExp.
     */
    public static final int EXP_INDEX_SYNTH  = 0;           // 综合运势 
    public static final int EXP_INDEX_HEALTH = 1;           // 身体健康 
    public static final int EXP_INDEX_CAREER = 2;           // 事业 
    public static final int EXP_INDEX_LOVE = 3;             // 感情
    /**
     * Both review constants equal -1, which getTitleExp turns into the last entry rather than a
     * fixed position.
     */
    public static final int EXP_INDEX_REVIEW_MONTH = -1; // 全年回顾 
    public static final int EXP_INDEX_REVIEW_DAY = -1;   // 运势回顾
    
    public DateInfo dateInfo;                       // 本命信息
    public String sTimeTitle;                       // 部分屏幕的小标题
    public DZYS_SIMPLE_FATE_INFO dzFateInfo; // 命格和星官
    public DZYS_PALACE_JXVALUE_FORMOBILE palaceValue;
    public Vector<DZYS_EVERY_JX_VALUE> vecChildJxValue;
    public JIAN_PING_AND_LUCK jianPingLuckyInfo;   // 简评和吉言 
    public Vector<TITLE_EXP> vecYunShiExp;

    public FortuneStreamInfo() {
    	sTimeTitle = "";
    }
    
    @Override
    public int GetType() {
        return 0;
    }
    
    @Override
    public boolean SetJsonString(String jsonstr) {
        boolean ret = false;
        try {
            JSONObject json = DateTextUtil.parseJson(jsonstr);
            this.sTimeTitle = json.getString("sTimeTitle");

            this.dzFateInfo = new DZYS_SIMPLE_FATE_INFO();
            // The nested result is not checked, so a child that fails to parse is left partly
            // filled while the outer parse still succeeds.
            this.dzFateInfo.SetJsonString(json.getString("dzFateInfo"));
            
            this.palaceValue = new DZYS_PALACE_JXVALUE_FORMOBILE();
            this.palaceValue.SetJsonString(json.getString("palaceValue"));
            
            // isNull is true both for a missing key and for JSON null. In both cases the previous
            // vector is kept rather than cleared.
            if(!json.isNull("vecChildJxValue")){
            	JSONArray vecChildJx = json.getJSONArray("vecChildJxValue");
                
                this.vecChildJxValue = new Vector<DZYS_EVERY_JX_VALUE>();
                int iCount = vecChildJx.length();
                for (int i = 0; i < iCount; i++) {
                    DZYS_EVERY_JX_VALUE jx = new DZYS_EVERY_JX_VALUE();
                    // Each element is turned back into text and parsed by the child. An element
                    // that fails is still added, holding whatever fields it read.
                    jx.SetJsonString(vecChildJx.get(i).toString());
                    
                    this.vecChildJxValue.add(jx);
                }
            }
            
            
            
            if(!json.isNull("vecYunShiExp")){
                // TITLE_EXP的vec
                JSONArray vecTitleExp = json.getJSONArray("vecYunShiExp");
                this.vecYunShiExp = new Vector<TITLE_EXP>();
                int iCount = vecTitleExp.length();
                for (int i = 0; i < iCount; i++) {
                    TITLE_EXP exp = new TITLE_EXP();
                    exp.SetJsonString(vecTitleExp.get(i).toString());
                    
                    this.vecYunShiExp.add(exp);
                }
            }
            

            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public JSONObject ToJsonObject() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            
            json.put("sTimeTitle", this.sTimeTitle);
            json.put("dzFateInfo", this.dzFateInfo.ToJsonObject());
            json.put("palaceValue", this.palaceValue.ToJsonObject());
            
            JSONArray vecChildJx = new JSONArray();
            if(vecChildJxValue != null){
                int iCount = vecChildJxValue.size();
                for (int i = 0; i < iCount; i++) {
                    new DZYS_EVERY_JX_VALUE();
                    vecChildJx.put(i, vecChildJxValue.get(i).ToJsonObject());
                }
                
                json.put("vecChildJxValue", vecChildJx);
            }else{
                // Writing JSON null for an absent vector makes the isNull check in SetJsonString
                // skip it, so parsing into a new object leaves that vector null too.
                json.put("vecChildJxValue", JSONObject.NULL);
            }
            
            
            if (vecYunShiExp != null) {
                // TITLE_EXP的vec
                JSONArray vecTitleExp = new JSONArray();
                int iCount = vecYunShiExp.size();
                for (int i = 0; i < iCount; i++) {
                    new TITLE_EXP();
                    vecTitleExp.put(i, vecYunShiExp.get(i).ToJsonObject());
                }

                json.put("vecYunShiExp", vecTitleExp);
            } else {
                json.put("vecYunShiExp", JSONObject.NULL);
            }
        } catch (Exception e) {
            e.printStackTrace();
            json = null;
        }
        return json;
    }

    /**
     * Returns null when there is no vector, the vector is empty, or id is past its end, and turns
     * -1 into the last index. With four entries, id 2 returns entry 2, id -1 returns entry 3 and
     * id 4 returns null.
     */
    public TITLE_EXP getTitleExp(int id) {
        if(vecYunShiExp == null ){
            return null;
        }
        int iCount = vecYunShiExp.size();
        if(iCount <= id || iCount == 0){
            return null;
        }
        // -1 取最后一项
        if(id == -1){
            id = iCount - 1;
        }
        return vecYunShiExp.get(id);
    }
}
