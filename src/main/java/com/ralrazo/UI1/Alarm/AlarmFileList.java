/*
 * Keeps a list of alarm sound entries parsed from a JSON array string.
 */
package com.ralrazo.UI1.Alarm;

import com.ralrazo.CommData.ICommData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlarmFileList extends ArrayList<AlarmFileInfo> implements ICommData
{

	private String jsonText = "";

	@Override
	public int GetType()
	{
		return 0;
	}

	@Override
	public boolean SetJsonString(String jsonStr)
	{
		// Null input returns false and keeps the current entries. Otherwise the list is cleared
		// first, so a parse failure midway leaves only the entries added before it.
		if(jsonStr != null)
		{
			clear();
			try {
				JSONArray jsonArray= new JSONArray(jsonStr);
				for(int i = 0;i < jsonArray.length();++i)
				{
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					AlarmFileInfo airInfo = new AlarmFileInfo();
					// The result is ignored, so an element lacking id or fileUrl is still added
					// with its defaults.
					airInfo.loadFromJson(jsonObject);
					add(airInfo);
				}
				return true;
			
			} 
			catch (Exception e) {
				return false;
			}    	
	    }
	    return false;
		
	}

	@Override
	public JSONObject ToJsonObject()
	{
		return null;
	}

}
