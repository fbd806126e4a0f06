package com.ralrazo.CommData.fortune;

/**
 * A cached server answer (table LocalData): its kind, the request it answers (sCustomInfo), the answer
 * and the day it was saved.
 */
public class LocalData {
	public int Id;
	public int iDataType;
	public String sCustomInfo;
	public String sResult;
	public String sSaveDate;
}
