/*
 * Holds one voice package's catalogue data plus its local state, and converts it to and from JSON.
 * parseFromJson fills the catalogue fields from a list entry, parseDownloadInfo adds fileUrl from
 * the download-info response, and toString writes the fields back as JSON text. status, installed
 * and updatable never come from or go into JSON; the adapter and its threads set them.
 */
package com.ralrazo.UI1.Alarm;

import com.nd.calendar.almanac2.DateTextUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class VoicePackage {

	private int id;

	private String name = "";

	private String fileUrl = "";

	private String downAct = "";

	private int size;

	private int status = 0;// 0 no download， 1 downloading

	private boolean installed;

	private float stars;

	private boolean updatable = false;

	private int hits = 0;

	private String icon;

	private int sex = 0;
	
	private String verName;
	
	/**
	 * Id 2 always reports 1, whatever the stored sex value is.
	 */
	public int getSex(){
		if(id==2)return 1;
		return sex;
	}

	public VoicePackage() {

	}

	/**
	 * id, downAct and star are required, and getInt, getString and getDouble throw when they are
	 * missing or not convertible, so the method returns false. Fields set before the throw keep
	 * their new values and later ones stay unchanged: an entry without star still sets id, name
	 * and downAct. The opt fields fall back to an empty string or 0.
	 */
	public boolean parseFromJson(JSONObject jsonObject) {
		boolean bRet = false;
		try {
			setId(jsonObject.getInt("id"));
			setName(jsonObject.optString("name"));
			setDownAct(jsonObject.getString("downAct"));
			setStars((float) jsonObject.getDouble("star"));
			setSize(jsonObject.optInt("size"));
			setHits(jsonObject.optInt("hits"));
			setVerName(jsonObject.optString("verName"));
			setIcon(jsonObject.optString("icon"));
			setSex(jsonObject.optInt("sex"));
			bRet = true;
		} catch (Exception ex) {
		}
		return bRet;
	}

	/**
	 * Only fileUrl is read; a missing key keeps the old URL and returns false.
	 */
	public boolean parseDownloadInfo(JSONObject jsonObject) {
		boolean bRet = false;
		try {
			setFileUrl(jsonObject.getString("fileUrl"));
			bRet = true;
		} catch (Exception ex) {
		}
		return bRet;
	}

	public void setInstalled(boolean value) {
		this.installed = value;
	}

	public void setStatus(int value) {
		this.status = value;
	}

	public void setStars(float value) {
		this.stars = value;
	}

	public void setIcon(String value) {
		this.icon = value;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setDownAct(String downAct) {
		this.downAct = downAct;
	}

	public void setVerName(String verName) {
		this.verName = verName;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public float getStars() {
		return stars;
	}

	public boolean isInstalled() {
		return installed;
	}

	public int getStatus() {
		return status;
	}

	public int getSize() {
		return size;
	}

	public int getHits() {
		return hits;
	}

	public String getDownAct() {
		return downAct;
	}

	public String getVerName() {
		return verName;
	}

	public void setUpdatable(boolean value) {
		this.updatable = value;
	}

	public boolean isUpdatable() {
		return this.updatable;
	}

	public void setHits(int hits) {
		this.hits = hits;
	}

	public String getIcon() {
		return icon;
	}

	/**
	 * hits, status, installed and updatable are not written. Parsing this text with parseFromJson
	 * restores id through sex but not fileUrl, which only parseDownloadInfo reads. If a put fails,
	 * the object built so far is still returned.
	 */
	@Override
	public String toString() {
		JSONObject jObj = new JSONObject();
		try {
			jObj.put("id", id);
			jObj.put("name", name);
			jObj.put("downAct", downAct);
			jObj.put("size", size);
			jObj.put("star", stars);
			jObj.put("verName", verName);
			jObj.put("icon", icon);
			jObj.put("sex", sex);
			jObj.put("fileUrl", this.fileUrl);
			String str = jObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Throwable e) {

		}
		return jObj.toString();
	}

	/**
	 * Parses the package from its JSON text. A null value or a conversion error returns false.
	 */
	public boolean parseFromString(String value) {

		boolean bResult = false;

		if (value != null) {

			try {

				bResult = parseFromJson(DateTextUtil.parseJson(value));

			} catch (Exception err) {
				err.printStackTrace();
			}
		}
		return bResult;
	}
	
	/**
	 * Works like parseFromString but reads only fileUrl; ServerRequestThread passes it the
	 * download-info response body.
	 */
	public boolean parseDownloadInfoFromString(String value) {

		boolean bResult = false;

		if (value != null) {

			try {

				bResult = parseDownloadInfo(DateTextUtil.parseJson(value));

			} catch (Exception err) {
				err.printStackTrace();
			}
		}
		return bResult;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

}
