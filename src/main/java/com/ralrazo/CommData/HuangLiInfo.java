/*
 * Describes one almanac row with a title, content, context name and id, a type (TYPE_DEFAULT,
 * TYPE_YI, TYPE_JI or TYPE_CHONG) and display hints such as maximum lines, spacing and title
 * width. The static helpers turn that type into a color from the app resources. Callers pass the
 * type from getHuangliType() together with a style flag, where 1 picks the "_old" palette.
 * Instances are Serializable, so every field, including the extension object, goes along when a
 * row is serialized.
 */
package com.ralrazo.CommData;

import android.content.res.Resources;

import com.nd.calendar.R;

import java.io.Serializable;

public class HuangLiInfo implements Serializable{
	private String mId;
	private String mContextNameType;
	private String mContextNameId;
	private String mTitle;
	private String mContent;
	private int mHuangLiType = TYPE_DEFAULT; 	//宜忌类型
	private int mItemMaxLine = 0;    //内容区域最大行数
	private int mItemSpacing = 0;    //内容与行的间隔
	private int mTitleWidth = -1; //标题的宽度，默认为－1
	/**
	 * Must hold a Serializable object or null when this row is serialized, otherwise Java
	 * serialization throws NotSerializableException.
	 */
	private Object mExtObject = null; //可传一个外部obj
	private boolean mIsVirtual = false;	//是否为虚拟条目
	private boolean mIsUseful = true;	//条目是否有用

	/**
	 * Changing this value makes previously serialized rows fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 313500420061641188L;
	
	public static final int TYPE_DEFAULT = 0;
	public static final int TYPE_YI = 1;
	public static final int TYPE_JI = 2;
	public static final int TYPE_CHONG = 3;

	/**
	 * 获取内容字体颜色 输入参数nType like HuangLiInfo.TYPE_YI;HuangLiInfo.TYPE_JI
	 * 
	 * @param resource
	 */
	public static int getContentColorByType(Resources resource, int nType, int type) {
		// Starts from the main content color, which the default case keeps unless type is 1. For
		// example, nType TYPE_JI with type 1 returns hl_ji_color_old, and with type 0 it returns
		// hl_ji_color.
		int color = resource.getColor(R.color.hl_exp_content_main);
		switch (nType) {
		case HuangLiInfo.TYPE_YI:
			if (type == 1) {
				color = resource.getColor(R.color.hl_yi_color_old);
			} else {
				color = resource.getColor(R.color.hl_yi_color);
			}
			break;
		case HuangLiInfo.TYPE_JI:
			if (type == 1) {
				color = resource.getColor(R.color.hl_ji_color_old);
			} else {
				color = resource.getColor(R.color.hl_ji_color);
			}
			break;
		case HuangLiInfo.TYPE_CHONG:
			if (type == 1) {
				color = resource.getColor(R.color.hl_chong_color_old);
			} else {
				color = resource.getColor(R.color.hl_chong_color);
			}
			break;
		default:
			if (type == 1) {
				color = resource.getColor(R.color.hl_exp_content_old);
			}
			break;
		}
		return color;
	}

	/**
	 * 获取大标题背景颜色 输入参数nType like HuangLiInfo.TYPE_YI;HuangLiInfo.TYPE_JI
	 * 
	 * @param resource
	 */
	public static int getTitleBackGroundColorByType(Resources resource, int nType, int type) {
		// Starts at gray. The style flag matters only for the default and unknown types, where 1
		// gives hl_title_bg_default_old and any other value keeps gray. The three named types
		// always use their plain colors.
		int color = resource.getColor(R.color.gray);
		switch (nType) {
		case HuangLiInfo.TYPE_YI:
			color = resource.getColor(R.color.hl_yi_color);
			break;
		case HuangLiInfo.TYPE_JI:
			color = resource.getColor(R.color.hl_ji_color);
			break;
		case HuangLiInfo.TYPE_CHONG:
			color = resource.getColor(R.color.hl_chong_color);
			break;
		default:
			if (type==1) {
				color = resource.getColor(R.color.hl_title_bg_default_old);
			}
			break;
		}
		return color;
	}

	/**
	 * 获取大标题字体颜色 输入参数nType like HuangLiInfo.TYPE_YI;HuangLiInfo.TYPE_JI
	 * 
	 * @param resource
	 */
	public static int getTitleColorByType(Resources resource, int nType) {
		int color = 0;

        color = resource.getColor(R.color.hl_other_text_color);
		// Every branch, including default, ends on t_v2_almanac_title, so the value set on the
		// line above is always replaced.
		switch (nType) {
		case HuangLiInfo.TYPE_YI:
			color = resource.getColor(R.color.t_v2_almanac_title);
			break;
		case HuangLiInfo.TYPE_JI:
			color = resource.getColor(R.color.t_v2_almanac_title);
			break;
		case HuangLiInfo.TYPE_CHONG:
			color = resource.getColor(R.color.t_v2_almanac_title);
			break;
		default:
			color = resource.getColor(R.color.t_v2_almanac_title);
			break;
		}
		return color;
	}
	
	/**
	 * 获取HuangLiInfo的内容
	 * @return
	 */
	public String getContent() {
		return mContent;
	}

	/**
	 * 获取HuangLiInfo的大标题
	 * @return
	 */
	public String getContextName() {
		// The context name is kept in mContextNameType, and setContextName writes the same field.
		return mContextNameType;
	}
	
	/**
	 * 获取HuangLiInfo的大标题ID
	 * @return
	 */
	public String getContextNameId() {
		return mContextNameId;
	}

	public int getHuangliType() {
		return mHuangLiType;
	}

	public String getId() {
		return mId;
	}
	
	/**
	 * 获取Object，扩展使用的。
	 * @return
	 */
	public Object getExtObject() {
		return mExtObject;
	}
	
	public boolean getIsUseful() {
		return mIsUseful;
	}
	
	public int getItemMaxLine() {
		return mItemMaxLine;
	}
	
	public int getItemSpacing() {
		return mItemSpacing;
	}

	public boolean getIsVirtual() {
		return mIsVirtual;
	}

	/**
	 * 获取小标题
	 * @return
	 */
	public String getTitle() {
		return mTitle;
	}
	
	public int getTitleWidth() {
		return mTitleWidth;
	}

	
	public void setContent(final String content) {
		this.mContent = content;
	}

	public void setContextName(final String contextName) {
		this.mContextNameType = contextName;
	}
	
	public void setContextNameId(final String contextName) {
		this.mContextNameId = contextName;
	}

	/**
	 * 设置obj
	 * @param extObject
	 */
	public void setExtObject(final Object extObject) {
		this.mExtObject = extObject;
	}
	
	public void setHuangliType(final int huangliType) {
		this.mHuangLiType = huangliType;
	}

	public void setId(final String id) {
		this.mId = id;
	}
	
	/**
	 * 设置条目的有效性
	 * @param bEnabled true表示有效
	 */
	public void setIsUseful(final boolean bEnabled) {
		mIsUseful = bEnabled;
	}
	
	public void setItemMaxLine(int nMaxLine) {
		mItemMaxLine = nMaxLine;
	}
	
	public void setItemSpacing(int spacing) {
		mItemSpacing = spacing;
	}
	
	public void setIsVirtual(boolean isVirtual) {
		this.mIsVirtual = isVirtual;
	}
	
	public void setTitle(final String contextName) {
		this.mTitle = contextName;
	}
	public void setTitleWidth(int nWidth) {
		mTitleWidth = nWidth;
	}
}
