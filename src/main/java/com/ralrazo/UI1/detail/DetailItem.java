package com.ralrazo.UI1.detail;

import android.text.TextUtils;

/**
 * One gender's clothing advice of a tip (the "female"/"male" objects of the tip JSON): the clothes
 * picture and its link, and the "take along" picture and its link.
 */
public class DetailItem {
	public String gender;
	public String clothes;
	public String clothesAct;
	public String take;
	public String takeAct;

	/** The only picture when the advice has no "take along" picture, else null (both are shown). */
	public String getSingleImage() {
		if (TextUtils.isEmpty(take)) {
			return clothes;
		}
		return null;
	}

	/** The link of the only picture (see getSingleImage), else null. */
	public String getSingleAct() {
		if (TextUtils.isEmpty(take)) {
			return clothesAct;
		}
		return null;
	}
}
