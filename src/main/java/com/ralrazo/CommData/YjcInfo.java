/*
 * A serializable holder of one day's almanac values, filled through setters and read back through
 * getters. Most setters only store their argument; setStrYi and setStrJi also split their
 * space-separated text into the lists returned by getArrayYi and getArrayJi. setWeekOfYear derives
 * strWeekInYear, which has no setter of its own. The five direction ints are stored as given, with
 * no range check.
 */
package com.ralrazo.CommData;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 万年历日期主要信息<br>主要包括：农历日期、干支、二十八星宿、今日宜忌和吉神方位等；
 */
public class YjcInfo  implements Serializable{
	/**
	 * Fixed serialization version id; changing it makes previously serialized instances fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1225917631337669383L;
	private String strNoliInfo;//新农历风格的显示字段
	private String strChineseEra;//农历年、节气名称显示
	private String strDateXin;
	private String strBaZi;
	private String strJianChu;
	private String strPenZu;//每日彭祖
	private String[] arrayJXHours;
	/**
	 * Starts as an empty list; setArrayJiXiong replaces the reference instead of copying into it.
	 */
	private ArrayList<String> arrayJXiong = new ArrayList<String>();
	private String str28Star;
	private String strWeekOfYear;//星期和当年剩余日数
	private String strWeekInYear;//那个星期几
	private String strNongliDay;//农历日。
	
	private String strNongliYear;//农历年名称
	private String strNongliMonth;//农历月。
	private String strWeekDay;//星期几。
	private String strTaiSheng;
	private String strTianGanMonth;
	private String strTianGanDay;
	private String strTianGanTime;
	private String strTianGanYear;
	/**
	 * Defaults to "" so getStrYi and getStrJi return an empty string, not null, before any set.
	 */
	private String strYi = "";//yi
	private String strJi = "";//ji
	private String strChong = ""; // 冲，如：冲兔
	/**
	 * Filled by setStrYi and setStrJi, which clear and refill these same list objects rather than
	 * replacing them, so lists obtained earlier from the getters stay current.
	 */
	private ArrayList<String> listYi =  new ArrayList<String>();
	private ArrayList<String> listJi = new ArrayList<String>();
	private String strMenVIP;
	private String strWomenVIP;
	private String strFuShen;
	private String strCaiShen;
	private String strXiShen;
	private String strJieQi;
	private String strJiSheng;
	private String strXiongSheng;
	
	//每天吉神方位(Direct)
	private int direcCaiShen;
	private int direcFuShen;
	private int direcXiShen;
	private int direcMenShen;
	private int direcWomenShen;
	
	public int GetCaiShenDirection(){
		return direcCaiShen;
	}
	public int GetFuShenDirection(){
		return direcFuShen;
	}
	public int GetMenShenDirection(){
		return direcMenShen;
	}
	public int GetWomenShenDirection(){
		return direcWomenShen;
	}
	public int GetXiShenDirection(){
		return direcXiShen;
	}
	
	public void SetCaiShenDirection(int oriental){
		direcCaiShen = oriental;
	}
	public void SetFuShenDirection(int oriental){
		direcFuShen = oriental;
	}
	public void SetMenShenDirection(int oriental){
		direcMenShen = oriental;
	}
	public void SetWomenShenDirection(int oriental){
		direcWomenShen = oriental;
	}
	public void SetXiShenDirection(int oriental){
		direcXiShen = oriental;
	}
	
	/**
	 * Returns the live list that setStrJi clears and refills, not a copy.
	 */
	public ArrayList<String> getArrayJi() {
		return listJi;
	}
	/**
	 * Null until setArrayJiXHours is called.
	 */
	public String[] getArrayJiXHours() {
		return arrayJXHours;
	}
	public ArrayList<String> getArrayJiXiong() {
		return arrayJXiong;
	}
	public ArrayList<String> getArrayYi() {
		return listYi;
	}
	public String getStr28Star() {
		return str28Star;
	}
	public String getStrBaZi() {
		return strBaZi;
	}
	public String getStrCaiShen() {
		return strCaiShen;
	}
	public String getStrChineseEra() {
		return strChineseEra;
	}
	public String getStrChong() {
		return strChong;
	}
	public String getStrDateXin() {
		return strDateXin;
	}
	public String getStrFuShen() {
		return strFuShen;
	}
	public String getStrJi() {
		return strJi;
	}
	public String getStrJiSheng() {
		return strJiSheng;
	}
	public String getStrJianChu() {
		return strJianChu;
	}
	public String getStrJieQi() {
		return strJieQi;
	}
	public String getStrMenVIP() {
		return strMenVIP;
	}
	public String getStrNoliInfo() {
		return strNoliInfo;
	}
	public String getStrNongliDay() {
		return strNongliDay;
	}
	public String getStrNongliMonth() {
		return strNongliMonth;
	}
	public String getStrNongliYear() {
		return strNongliYear;
	}
	public String getStrPenZu() {
		return strPenZu;
	}
	public String getStrTaiSheng() {
		return strTaiSheng;
	}
	public String getStrTianGanDay() {
		return strTianGanDay;
	}
	public String getStrTianGanMonth() {
		return strTianGanMonth;
	}
	public String getStrTianGanTime() {
		return strTianGanTime;
	}
	public String getStrTianGanYear() {
		return strTianGanYear;
	}
	public String getStrWeekDay() {
		return strWeekDay;
	}
	/**
	 * Set only by setWeekOfYear; null before that call.
	 */
	public String getStrWeekInYear() {
		return strWeekInYear;
	}
	public String getStrWomenVIP() {
		return strWomenVIP;
	}
	public String getStrXiShen() {
		return strXiShen;
	}
	public String getStrXiongSheng() {
		return strXiongSheng;
	}
	public String getStrYi() {
		return strYi;
	}
	public String getWeekOfYear() {
		return strWeekOfYear;
	}
	public void setArrayJiXHours(String[] arrayJiXHours) {
		this.arrayJXHours = arrayJiXHours;
	}
	public void setArrayJiXiong(ArrayList<String> arrayJiXiong) {
		this.arrayJXiong = arrayJiXiong;
	}
	public void setStr28Star(String str28Star) {
		this.str28Star = str28Star;
	}
	public void setStrBaZi(String strBaZi) {
		this.strBaZi = strBaZi;
	}
	public void setStrCaiShen(String strCaiShen) {
		this.strCaiShen = strCaiShen;
	}
	public void setStrChineseEra(String strChineseEra) {
		this.strChineseEra = strChineseEra;
	}
	public void setStrChong(String strChong) {
		this.strChong = strChong;
	}
	public void setStrDateXin(String strDateXin) {
		this.strDateXin = strDateXin;
	}
	public void setStrFuShen(String strFuShen) {
		this.strFuShen = strFuShen;
	}
	/**
	 * Stores the text and rebuilds listJi from its space-separated words, e.g. "A  B" splits into
	 * "A", "" and "B", and the list becomes [A, B]. The input must be non-null: split would throw
	 * after strJi is already assigned.
	 */
	public void setStrJi(String strJi) {
		this.strJi = strJi;
		String[] array = strJi.split(" ");
		// For any non-null string, split returns at least one element, so the list is cleared on
		// every call and "" leaves it empty.
		if (array != null && array.length > 0) {
			listJi.clear();
			for (String s : array) {
				// Skips the empty pieces that repeated or leading spaces produce.
				if (!TextUtils.isEmpty(s)) {
					listJi.add(s);
				}
			}
		}
	}
	public void setStrJiSheng(String strJiSheng) {
		this.strJiSheng = strJiSheng;
	}
	public void setStrJianChu(String strJianChu) {
		this.strJianChu = strJianChu;
	}
	public void setStrJieQi(String strJieQi) {
		this.strJieQi = strJieQi;
	}

	public void setStrMenVIP(String strMenVIP) {
		this.strMenVIP = strMenVIP;
	}

	public void setStrNoliInfo(String strNoliInfo) {
		this.strNoliInfo = strNoliInfo;
	}
	public void setStrNongliDay(String strNongliDay) {
		this.strNongliDay = strNongliDay;
	}
	public void setStrNongliMonth(String strNongliMonth) {
		this.strNongliMonth = strNongliMonth;
	}
	public void setStrNongliYear(String strNongliYear) {
		this.strNongliYear = strNongliYear;
	}
	public void setStrPenZu(String strPenZu) {
		this.strPenZu = strPenZu;
	}
	public void setStrTaiSheng(String strTaiSheng) {
		this.strTaiSheng = strTaiSheng;
	}
	public void setStrTianGanDay(String strTianGanDay) {
		this.strTianGanDay = strTianGanDay;
	}
	public void setStrTianGanMonth(String strTianGanMonth) {
		this.strTianGanMonth = strTianGanMonth;
	}
	public void setStrTianGanTime(String strTianGanTime) {
		this.strTianGanTime = strTianGanTime;
	}
	public void setStrTianGanYear(String strTianGanYear) {
		this.strTianGanYear = strTianGanYear;
	}
	public void setStrWeekDay(String strWeekDay) {
		this.strWeekDay = strWeekDay;
	}
	
	public void setStrWomenVIP(String strWomenVIP) {
		this.strWomenVIP = strWomenVIP;
	}
	public void setStrXiShen(String strXiShen) {
		this.strXiShen = strXiShen;
	}
	public void setStrXiongSheng(String strXiongSheng) {
		this.strXiongSheng = strXiongSheng;
	}
	/**
	 * Same splitting as setStrJi, applied to listYi.
	 */
	public void setStrYi(String strYi) {
		this.strYi = strYi;
		String array[] = strYi.split(" ");
		if (array != null && array.length > 0) {
			listYi.clear();
			for (String s : array) {
				if (!TextUtils.isEmpty(s)) {
					listYi.add(s);
				}
			}
		}
	}
	/**
	 * Stores the text and sets strWeekInYear to everything before its last space, e.g. "X Y Z"
	 * gives "X Y". The text must contain a space: otherwise lastIndexOf returns -1 and substring
	 * throws after strWeekOfYear is already set.
	 */
	public void setWeekOfYear(String strWeekOfYear) {
		this.strWeekOfYear = strWeekOfYear;

		int nLast = strWeekOfYear.lastIndexOf(" ");
		strWeekInYear = strWeekOfYear.substring(0, nLast);
	}
	
}
