package com.ralrazo.CommData;

/**
 * The good and bad remark for one value of a living index (table IndexCommentInfo).
 */
public class IndexCommentInfo {
	public String zsName;
	public String zsValue;
	public String prGood;
	public String prBad;
}
