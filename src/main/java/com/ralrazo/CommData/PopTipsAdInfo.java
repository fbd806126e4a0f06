/*
 * Holds one pop-up tip advertisement record: location and category codes, ad details, a time
 * window, grade, audience class and three flags. A record is filled either from a JSON object or
 * by copying another record.
 */
package com.ralrazo.CommData;

import org.json.JSONObject;

public class PopTipsAdInfo {

	/** 区域编码 */
	public String sAreaCode;

	/** 城市编码 */
	public String sCityCode;

	/** 类别编码 */
	public int iClsId;

	/** 广告ID */
	public int iAdId;

	/** 广告名称 */
	public String sAdName;

	/** 广告供应商 */
	public String sAdVendor;

	/** 广告类型 */
	public String iAdType;

	/** 广告针对软件ID */
	public String sSoftId;

	/** 广告文字内容 */
	public String sAdContent;

	/** 广告图像链接 */
	public String sAdImg;

	/** 广告跳转网址 */
	public String sAdUrl;

	/** 广告开始时间 */
	public String sBegTime;

	/** 广告结束时间 */
	public String sEndTime;

	/** 广告级别 */
	public int iGrade;

	/** 人群类别 */
	public int iPeocls;

	/** 是否停播 */
	public boolean bStop;

	/** 是否删除 */
	public boolean bDelete;

	/** 是否显示 */
	public boolean bShow;

	public PopTipsAdInfo() {

	}

	/**
	 * Reads the keys in order. If a read or number parse throws, the exception is swallowed, so
	 * fields set before it keep their new values and later ones keep their old values.
	 */
	public void setJson(JSONObject jsonItem) {
		try {
			sAreaCode = jsonItem.getString("areacode");
			sCityCode = jsonItem.getString("citycode");
			// Numeric fields arrive as strings, e.g. "12" becomes 12.
			iClsId = Integer.valueOf(jsonItem.getString("clsid"));
			iAdId = Integer.valueOf(jsonItem.getString("adid"));
			sAdName = jsonItem.getString("adname");
			sAdVendor = jsonItem.getString("advendor");
			iAdType = jsonItem.getString("adtype");
			sSoftId = jsonItem.getString("softid");
			sAdContent = jsonItem.getString("adtxt");
			sAdImg = jsonItem.getString("adimg");
			sAdUrl = jsonItem.getString("adurl");
			sBegTime = jsonItem.getString("begtime");
			sEndTime = jsonItem.getString("endtime");
			iGrade = Integer.valueOf(jsonItem.getString("grade"));
			iPeocls = Integer.valueOf(jsonItem.getString("peocls"));
			// Only "1" gives true; "0" or "2" gives false.
			bStop = Integer.valueOf(jsonItem.getString("bstop")) == 1 ? true : false;

			// These flags are not read from JSON but reset to false whenever parsing gets this
			// far.
			bDelete = false;
			bShow = false;
		} catch (Exception e) {

		}
	}

	/**
	 * Copies every field, including bDelete and bShow, which setJson resets instead.
	 */
	public void setPopTipsAdInfo(PopTipsAdInfo adInfo) {
		sAreaCode = adInfo.sAreaCode;
		sCityCode = adInfo.sCityCode;
		iClsId = adInfo.iClsId;
		iAdId = adInfo.iAdId;
		sAdName = adInfo.sAdName;
		sAdVendor = adInfo.sAdVendor;
		iAdType = adInfo.iAdType;
		sSoftId = adInfo.sSoftId;
		sAdContent = adInfo.sAdContent;
		sAdImg = adInfo.sAdImg;
		sAdUrl = adInfo.sAdUrl;
		sBegTime = adInfo.sBegTime;
		sEndTime = adInfo.sEndTime;
		iGrade = adInfo.iGrade;
		iPeocls = adInfo.iPeocls;
		bStop = adInfo.bStop;
		bDelete = adInfo.bDelete;
		bShow = adInfo.bShow;
	}
}
