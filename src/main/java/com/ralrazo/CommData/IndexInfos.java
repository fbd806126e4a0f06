/*
 * Turns a life-index JSON string into an array of IndexLivingInfo entries, one slot per row of a
 * fixed key table, and records the date found in the JSON. The caller sets the city code and id
 * through setters. Only setJsonString fills the list and the date.
 */
package com.ralrazo.CommData;

import android.text.TextUtils;

import com.nd.calendar.R;
import com.nd.calendar.almanac2.CalendarUtils;
import com.nd.calendar.almanac2.DateTextUtil;

import java.util.Date;

import org.json.JSONObject;

public class IndexInfos {

	private int id = 0;
	private String sCode = null;
	private Date mDate = null;

	/**
	 * Each row holds a display name, a rank key, a description key, an icon resource, two further
	 * keys and the short index code. setJsonString reads columns 0, 1, 2, 3 and 6.
	 */
	private static final Object[][] IL_INFO_KEY = { 
		{ "今日限行", "xxint", "xxdes", R.drawable.il_xx, "xxgood", "xxbad", "xx" },
		{ "紫外线", "uvint", "uvdes",  R.drawable.il_uv, "uvgood", "uvbad", "uv" },
		{ "化妆",   "hzint", "hzdes",  R.drawable.il_co, "mrgood", "mrbad", "mr" }, 
		{ "穿衣",   "cyint", "cydes",  R.drawable.il_cy, "cygood", "cybad", "cy" }, 
		{ "洗车",   "xcint", "xcdes",  R.drawable.il_xc, "xcgood", "xcbad", "xc" }, 
		{ "雨伞",   "ysint", "ysdes",  R.drawable.il_ls, "ysgood", "ysbad", "ys" }, 
		{ "晨练",   "clint", "cldes",  R.drawable.il_cl, "clgood", "clbad", "cl" }, 
		{ "感冒指数","gmint", "gmdes",  R.drawable.il_tr, "gmgood", "gmbad", "gm" }, 
		{ "息斯敏过敏指数","agint", "agdes",  R.drawable.il_ag, "aggood", "agbad", "ag" },
		{ "旅游",   "nyint", "nydes",  R.drawable.il_ly, "nygood", "nybad", "ny" },
		{ "舒适度", "ssdint","ssddes", R.drawable.il_ssd,"ssdgood","ssdbad","ssd"},
		{ "太阳镜", "tyjint","tyjdes",R.drawable.il_tyj,"tyjgood","tyjbad","tyj"},
		{ "运动",   "ydint", "yddes",  R.drawable.il_cl, "ydgood", "ydbad", "yd" }
	};
	

	private IndexLivingInfo[] indexInfoList;

	
	/**
	 * 获取生活指数的城市编码
	 * @return
	 */
	public String getCode() {
		return sCode;
	}
	
	/**
	 * 获取生活指数的日期
	 * @return
	 */
	public Date getDate() {
		return mDate;
	}
	
	public int getId() {
		return id;
	}
	
	/**
	 * 获取生活指数信息列表
	 * @return
	 */
	public IndexLivingInfo[] getIndexInfoList() {
		return indexInfoList;
	}


	/**
	 * 设置生活指数的城市编码
	 * @param code
	 */
	public void setCode(String code) {
		sCode = code;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public boolean setJsonString(String jsonValue) {
		boolean bResult = false;

		try {
			JSONObject jsonObject = DateTextUtil.parseJson(jsonValue);
			String sysDate = null;

			if (jsonObject.has("sysdate")) {
				String sDate = jsonObject.getString("sysdate");
				// Keeps the first 10 characters of sysdate. A shorter value throws, and the catch
				// turns that into a false result.
				sysDate = sDate.substring(0, 10);
			}

			int nListNum = IL_INFO_KEY.length;
			// The array always gets one slot per table row, so slot positions match table rows and
			// skipped rows stay null. For example, a null "uvint" leaves slot 1 null.
			indexInfoList = new IndexLivingInfo[nListNum];
			for (int i = 0; i < nListNum; i++) {
				String strKey = IL_INFO_KEY[i][1].toString();
				String sValue;

				if (jsonObject.isNull(strKey))
					continue;

				sValue = jsonObject.getString(strKey);
				if (TextUtils.isEmpty(sValue))
					continue;

				IndexLivingInfo indexInfo = new IndexLivingInfo();
				indexInfo.setIndexName(IL_INFO_KEY[i][0].toString());
				indexInfo.setIndexRank(sValue);
				// Once a rank is present, its description key must also exist. If it is missing, a
				// JSONException makes the method return false, while indexInfoList already holds
				// the partly filled new array.
				indexInfo.setIndexDetail(jsonObject.getString(IL_INFO_KEY[i][2].toString()));
				indexInfo.setIndexIco((Integer) IL_INFO_KEY[i][3]);
				indexInfo.setIndexDate(sysDate);
				indexInfo.setzsName(IL_INFO_KEY[i][6].toString());

				indexInfoList[i] = indexInfo;
			}

			// Without a usable sysdate, the previous mDate is kept.
			if (!TextUtils.isEmpty(sysDate)) {
				mDate = CalendarUtils.parseDateTime(sysDate);
			}

			bResult = true;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return bResult;
	}
}
