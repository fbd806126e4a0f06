/*
 * Holds a list of strings stored under the JSON key vec12JiXiong, read from JSON and written back
 * under the same key. The string constructor and SetJsonString run the same parsing. The
 * constructor only logs an error, while SetJsonString also returns false. clone is shallow, so the
 * copy shares the same Vector as the original.
 */
package com.ralrazo.CommData;

import com.nd.calendar.almanac2.DateTextUtil;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 今天吉时
 */
public class TdyGoodTime implements ICommData, Cloneable {

	private Vector<String> vec12JiXiong;

	/**
	 * 构造函数
	 */
	public TdyGoodTime() {
	}

	public TdyGoodTime(String jsonAll) {
		try {
			JSONObject jobj = DateTextUtil.parseJson(jsonAll);
			JSONArray jarr = jobj.getJSONArray("vec12JiXiong");
			// A new list is made only after getJSONArray succeeds. If an element is not a String,
			// the cast throws partway through the loop and the list stays partly filled.
			vec12JiXiong = new Vector<String>();
			for (int i = 0; i < jarr.length(); ++i)
				vec12JiXiong.addElement((String) jarr.get(i));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int GetType() {
		return -1610612733;
	}

	@Override
	public boolean SetJsonString(String jsonAll) {
		boolean bRet = true;
		try {
			JSONObject jobj = DateTextUtil.parseJson(jsonAll);
			JSONArray jarr = jobj.getJSONArray("vec12JiXiong");
			// Replaces any earlier list; a failure before this line keeps the old one.
			vec12JiXiong = new Vector<String>();
			for (int i = 0; i < jarr.length(); ++i)
				vec12JiXiong.addElement((String) jarr.get(i));
		} catch (Exception e) {
			e.printStackTrace();
			bRet = false;
		}
		return bRet;
	}

	@Override
	public JSONObject ToJsonObject() {
		JSONObject jobj = new JSONObject();
		JSONArray jarr = new JSONArray();
		try {
			// The list must already be set by parsing or by the setter. Only JSONException is
			// caught here, and that case returns null.
			for (int i = 0; i < vec12JiXiong.size(); ++i)
				jarr.put(i, vec12JiXiong.get(i));
			jobj.put("vec12JiXiong", jarr);
		} catch (JSONException e) {
			jobj = null;
			e.printStackTrace();
		}
		return jobj;
	}

	@Override
	public TdyGoodTime clone() {
		TdyGoodTime obj = null;
		try {
			// Object.clone copies the field's reference, not the Vector's contents.
			obj = (TdyGoodTime)super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return obj;
	}
	
	public Vector<String> getVec12JiXiong() {
		return vec12JiXiong;
	}

	public void setVec12JiXiong(Vector<String> vec12JiXiong) {
		this.vec12JiXiong = vec12JiXiong;
	}

}
