/*
 * Holds app upgrade details taken from a server JSON reply. initDataFromJson reads the Result
 * object for the full package and the optional IncrementResult object for an incremental package.
 * It also saves the force-update flag through ConfigHelper as a side effect. Several public fields
 * are not set by this method and keep their defaults or whatever callers assign.
 */
package com.ralrazo.CommData;

import android.content.Context;

import com.nd.calendar.core.ConfigHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class UpgradeInfo
{
    public String versionName; // version name ,for example:1.0.23

    public int versionCode; // version code

    public int lMinVer;

    public int pulishId;

    public int indexCommentVer;
    
    public int holidayVer; 

    public long size;// 升级文件大小

    public String downUrl;// download url

    public String incrDownloadUrl;
    public long incrSize;// 增量升级文件大小
    public boolean incrementable = false;
    public String pulishInfo;// the new update info

    public int bShowInfo;

    public int bUpdate;// =1 : force update

    public int iDataSour = 1;

    public String updateTime;

    public int ismanual = 0;
    /**
     * logo图片路径
     */
    public String logoUrl;

    public String sInfo;

    public int isGameStop = 0;

    public int iImageFlag = 1;

    public int iSdkUpdate = 0;

    public String currentVersionName;

    /**
     * 智能更新类型
     */
    public int iSmartUpdateType = 0;

    /**
     * 解析升级信息
     * 
     * @param context
     * @param jobj client version config information
     * @throws JSONException
     */
    public void initDataFromJson(Context context, JSONObject jobj) throws JSONException
    {
        JSONObject jsonObject = jobj.getJSONObject("Result");

        // bUpdate becomes 1 only when updateAtOnce is the string "1". Otherwise it keeps its
        // current value, which is 0 for a new object, and that value is still saved next.
        if (jsonObject.has("updateAtOnce") && jsonObject.getString("updateAtOnce").equals("1"))
            this.bUpdate = 1;

        // Saved before the required keys are read, so the flag is stored even if a later key
        // throws.
        ConfigHelper.getInstance(context).putInt("force_update", bUpdate);

        jsonObject.has("updateAtSilent");

        if (jsonObject.has("smartUpdateType"))
        {
            iSmartUpdateType = jsonObject.getInt("smartUpdateType");
        }
        // size, fileUrl, updateContent, versionName, versionCode and iconUrl are all required. A
        // missing one throws JSONException to the caller, and the fields read before it stay set.
        size = jsonObject.getLong("size");

        downUrl = jsonObject.getString("fileUrl");
        pulishInfo = jsonObject.getString("updateContent");
        versionName = jsonObject.getString("versionName");
        versionCode = jsonObject.getInt("versionCode");
        logoUrl = jsonObject.getString("iconUrl");

        try
        {
            // Reformats text in the form yyyy-MM-dd HH:mm to yyyy.MM.dd, dropping the time. A
            // missing key or parse failure is only logged, and updateTime keeps its previous
            // value.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date = sdf.parse(jsonObject.getString("updateTime"));
            SimpleDateFormat dateformat = new SimpleDateFormat("yyyy.MM.dd");
            updateTime = dateformat.format(date);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // optJSONObject gives null when the key is absent or is not an object, so incrementable
        // stays false for a new object. An earlier true value is not cleared here.
        JSONObject incrJsonObject = jobj.optJSONObject("IncrementResult");
        if(incrJsonObject != null){
        	incrementable = true;
        	incrSize = incrJsonObject.getLong("incrSize");
        	incrDownloadUrl = incrJsonObject.getString("incrFileUrl");
        }
    }

}
