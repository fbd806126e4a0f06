/*
 * Bean describing one skin item: paths and URLs, names and descriptions, size, sort order, rating,
 * counts, and its preview and author bitmaps. Nearly every member is a plain getter or setter;
 * only the preview bitmap and preview state accessors are synchronized, so a thread loading a
 * preview and a thread drawing it take the same lock when reading or writing those two values.
 */
package com.ralrazo.CommData;

import android.graphics.Bitmap;

import java.util.Date;

public class BkItemInfo  {
	/**
	 * Values for the preview state, read and written through getPreviewState and setPreviewState;
	 * setPreviewState stores any int without checking it against these.
	 */
	public static final int IMG_STATE_IDLE = 0;// 预览图、缩略图状态
	public static final int IMG_STATE_DOLOADING = 1;
	public static final int IMG_STATE_ERROR = 2;

	private static final long serialVersionUID = 6916805313459775759L;
	private String m_strPath;
	private String m_PreviewUrl = "";
	/**
	 * m_bFlag and mFlag are separate fields with separate accessors; setting one does not change
	 * the other.
	 */
	private boolean m_bFlag = false;
	private String m_skinUrl = "";
	private String m_strName;
	private String m_Describe = "";
	private String m_Dimension = "";
	private String mVersion;
	private int mFlag;
	/**
	 * Stays null until setPublishDate is called, so getPublishDate can return null.
	 */
	private Date m_publishDate = null;
	private String m_OtherDescribe = "";
	private int m_nSort;
	private int m_SkinPreviewState = IMG_STATE_IDLE;
	/**
	 * The bitmaps are stored by reference; this class neither copies nor recycles them.
	 */
	private Bitmap m_bmpPreview;
	private int m_skinId;
	private int m_SkinSize;
	private boolean m_bSetuped = false;
	private String m_skinName = "";
	private String m_author = "";
	private long m_createTime = 0;
	private String m_detailInfo = "";
	private int m_downloadCount = 0;
	private Bitmap m_bmpAuthorIco;
	private float m_Rating;// 皮肤的受欢迎程度

	public String getAuthor() {
		return m_author;
	}

	public Bitmap getAuthorIcoBitmap() {
		return m_bmpAuthorIco;
	}

	public long getCreateTime() {
		return m_createTime;
	}

	public String getDescribe() {
		return m_Describe;
	}

	public String getDetailInfo() {
		return m_detailInfo;
	}

	public String getDimension() {
		return m_Dimension;
	}

	public int getDownloadCount() {
		return m_downloadCount;
	}

	public int getFlag() {
		return mFlag;
	}

	public String getM_strName() {
		return m_strName;
	}

	public String getM_strPath() {
		return m_strPath;
	}

	public String getOtherDescribe() {
		return m_OtherDescribe;
	}

	/**
	 * Synchronized on this object together with setPreviewBitmap, so a bitmap set on one thread is
	 * visible to a reader on another.
	 */
	public synchronized Bitmap getPreviewBitmap() {
		return m_bmpPreview;
	}

	public synchronized int getPreviewState() {
		return m_SkinPreviewState;
	}

	public String getPreviewUrl() {
		return m_PreviewUrl;
	}

	public Date getPublishDate() {
		return m_publishDate;
	}

	public float getRating() {
		return m_Rating;
	}

	public int getSkinId() {
		return m_skinId;
	}

	public String getSkinName() {
		return m_skinName;
	}

	public int getSkinSize() {
		return m_SkinSize;
	}

	public String getSkinUrl() {
		return m_skinUrl;
	}

	/**
	 * The int sort value is widened to long on return, while setSort takes an int.
	 */
	public long getSort() {
		return m_nSort;
	}

	public String getmVersion() {
		return mVersion;
	}

	public boolean isM_bFlag() {
		return m_bFlag;
	}

	public boolean isSetuped() {
		return m_bSetuped;
	}

	public void setAuthor(String m_author) {
		this.m_author = m_author;
	}

	public void setAuthorIcoBitmap(Bitmap m_bmpAuthorIco) {
		this.m_bmpAuthorIco = m_bmpAuthorIco;
	}

	public void setCreateTime(long m_createTime) {
		this.m_createTime = m_createTime;
	}

	public void setDescribe(String m_Describe) {
		this.m_Describe = m_Describe;
	}

	public void setDetailInfo(String m_detailInfo) {
		this.m_detailInfo = m_detailInfo;
	}

	public void setDimension(String m_Dimension) {
		this.m_Dimension = m_Dimension;
	}

	public void setDownloadCount(int m_downloadCount) {
		this.m_downloadCount = m_downloadCount;
	}

	public void setFlag(int mFlag) {
		this.mFlag = mFlag;
	}

	public void setM_bFlag(boolean m_bFlag) {
		this.m_bFlag = m_bFlag;
	}

	public void setM_strName(String m_strName) {
		this.m_strName = m_strName;
	}

	public void setM_strPath(String m_strPath) {
		this.m_strPath = m_strPath;
	}

	public void setOtherDescribe(String m_OtherDescribe) {
		this.m_OtherDescribe = m_OtherDescribe;
	}

	public synchronized void setPreviewBitmap(Bitmap bitmap) {
		m_bmpPreview = bitmap;
	}

	public synchronized void setPreviewState(int state) {
		m_SkinPreviewState = state;
	}

	public void setPreviewUrl(String previewUrl) {
		m_PreviewUrl = previewUrl;
	}

	/**
	 * The argument is taken as milliseconds since the epoch, as java.util.Date(long) expects; e.g.
	 * 0 gives the epoch instant itself.
	 */
	public void setPublishDate(long publishDateValue) {
		m_publishDate = new Date(publishDateValue);
	}

	public void setRating(float m_Rating) {
		this.m_Rating = m_Rating;
	}

	

	public void setSetuped(boolean m_bSetuped) {
		this.m_bSetuped = m_bSetuped;
	}

	public void setSkinId(int m_skinId) {
		this.m_skinId = m_skinId;
	}

	public void setSkinName(String m_skinName) {
		this.m_skinName = m_skinName;
	}

	public void setSkinSize(int m_SkinSize) {
		this.m_SkinSize = m_SkinSize;
	}

	public void setSkinUrl(String m_skinUrl) {
		this.m_skinUrl = m_skinUrl;
	}

	public void setSort(int nSort) {
		m_nSort = nSort;
	}

	public void setmVersion(String mVersion) {
		this.mVersion = mVersion;
	}
}
