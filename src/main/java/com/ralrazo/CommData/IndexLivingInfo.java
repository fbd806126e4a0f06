/*
 * Holds one life-index entry: its name, rank text, description, date, icon resource and short
 * code. It also derives display choices from the rank and code. getRandColor chooses between the
 * bad and good reference colors, and showComment hides comments for the "xx" code.
 */
package com.ralrazo.CommData;

import android.content.res.Resources;

import com.nd.calendar.R;

import java.io.Serializable;

/**
 * 生活指数的封装
 *
 */
public class IndexLivingInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String szsName;
	private String sIndexName = "";
	private String sIndexRank = "";
	private String sIndexDetail = "";
	private String sIndexDate = "";
	private int iIndexIco;
    /**
     * mGood and mBad change only through setGood and setBad. setJsonString in IndexInfos sets
     * neither.
     */
    private int mGood;
	private int mBad;

	public int getBad() {
		return mBad;
	}

	public int getGood() {
		return mGood;
	}

	/**
	 * 获取生活指数的日期
	 * @return
	 */
	public String getIndexDate() {
		return sIndexDate;
	}
	
	/**
	 * 获取生活指数的描述
	 * @return
	 */
	public String getIndexDetail() {
		return sIndexDetail;
	}

	/**
	 * 获取生活指数的类型图标
	 * @return
	 */
	public int getIndexIco() {
		return iIndexIco;
	}
	

	/**
	 * 获取生活指数的类型名称
	 * @return
	 */
	public String getIndexName() {
		return sIndexName;
	}
	
	/**
	 * 获取生活指数的等级
	 * @return
	 */
	public String getIndexRank() {
		return sIndexRank;
	}
	
	public int getRandColor(Resources resource) {
		// Returns the bad color when the rank equals one of the listed words, contains 热 or 极易发,
		// or the short code is "xx". For example, rank 较热 matches through 热. Any other rank gives
		// the good color. szsName is tested only when no rank test matched, and at that point it
		// must be non-null.
		if (resource != null && (sIndexRank.equals("凉") || sIndexRank.equals("温凉") || sIndexRank.equals("冷")
				|| sIndexRank.equals("较不宜") || sIndexRank.equals("不宜")
				|| sIndexRank.equals("带伞") || sIndexRank.equals("强") || sIndexRank.equals("良")
				|| sIndexRank.equals("易发") || sIndexRank.equals("较易发") || sIndexRank.equals("很强")
				|| sIndexRank.equals("防脱水") || sIndexRank.contains("热") || sIndexRank.contains("极易发") || szsName.equals("xx")))
			return resource.getColor(R.color.t_wearef_ref_bad);
		else
			return resource.getColor(R.color.t_wearef_ref_good);
	}
	
	/**
	 * 获取指数类别的缩写
	 * @return
	 */
	public String getzsName() {
		return szsName;
	}

	/**
	 * 设置生活指数的日期
	 * @param sIndexDate
	 */
	public void setIndexDate(String sIndexDate) {
		this.sIndexDate = sIndexDate;
	}

	/**
	 * 设置生活指数的描述
	 * @param sIndexDetail
	 */
	public void setIndexDetail(String sIndexDetail) {
		this.sIndexDetail = sIndexDetail;
	}
	
	/**
	 * 设置生活指数的类型图标
	 * @param iIndexIco
	 */
	public void setIndexIco(int iIndexIco) {
		this.iIndexIco = iIndexIco;
	}

	/**
	 * 设置生活指数的类型名称
	 * @param sIndexName
	 */
	public void setIndexName(String sIndexName) {
		this.sIndexName = sIndexName;
	}
	
	/**
	 * 设置生活指数的等级名称
	 * @param sIndexRank
	 */
	public void setIndexRank(String sIndexRank) {
		this.sIndexRank = sIndexRank;
	}
	
	/**
	 * 设置指数类别的缩写
	 * @param szsName
	 */
	public void setzsName(String szsName) {
		this.szsName = szsName;
	}
	
	/**
	 * 决定是否显示点评
	 * 
	 * @return
	 */
	public boolean showComment() {
		// szsName must be set before this call, since a null value throws NullPointerException
		// here.
		if (szsName.equals("xx")) {
			return false;
		} 
		return true;
	}
	

	public void setGood(int good) {
		mGood = good;
	}

	public void setBad(int bad) {
		mBad = bad;
	}
}
