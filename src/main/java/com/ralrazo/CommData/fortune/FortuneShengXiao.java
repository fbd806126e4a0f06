/*
 * Holds nine text values read from one JSON object and writes them back under the same keys. Each
 * key matches its field name, so ToJsonObject output can be fed to SetJsonString.
 */
package com.ralrazo.CommData.fortune;

import com.ralrazo.CommData.ICommData;
import com.nd.calendar.almanac2.DateTextUtil;

import org.json.JSONObject;

public class FortuneShengXiao implements ICommData {

	public String baddir; 
	public String luckdir; 
	public String badcolor; 
	public String luckcolor; 
	public String badnum; 
	public String lucknum; 
	public String kylist; 
	public String yunshi; 
	public String kyurl;
	
	/**
	 * Every field starts as an empty string, so ToJsonObject writes all nine keys even before a
	 * parse.
	 */
	public FortuneShengXiao(){
		baddir = "";
		luckdir = "";
		badcolor = "";
		luckcolor = "";
		badnum = "";
		lucknum = "";
		kylist = "";
		yunshi = "";
		kyurl = "";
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
            this.baddir 	= json.getString("baddir");
            this.luckdir 	= json.getString("luckdir");
            this.badcolor 	= json.getString("badcolor");
            this.luckcolor 	= json.getString("luckcolor");
            this.badnum 	= json.getString("badnum");
            this.lucknum 	= json.getString("lucknum");
            this.kylist 	= json.getString("kylist");
            this.yunshi 	= json.getString("yunshi");
            this.kyurl 		= json.getString("kyurl");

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
            json.put("baddir", 		this.baddir );
            json.put("luckdir", 	this.luckdir );
            json.put("badcolor", 	this.badcolor );
            json.put("luckcolor", 	this.luckcolor );
            json.put("badnum", 		this.badnum );
            json.put("lucknum", 	this.lucknum );
            json.put("kylist", 		this.kylist );
            json.put("yunshi", 		this.yunshi );
            json.put("kyurl", 		this.kyurl );
        } catch (Exception e) {
            e.printStackTrace();
            json = null;
        }
        return json;
	}

}
