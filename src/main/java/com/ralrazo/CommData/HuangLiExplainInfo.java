/*
 * Holds one explanation entry for an almanac term: its original and modern names, short and
 * detailed descriptions, context name and id, a code, a common-use flag and an optional URL with
 * its kind. Values come in through one of the constructors or the setters and are returned
 * unchanged by the getters. Nothing is computed or validated.
 */
package com.ralrazo.CommData;

public class HuangLiExplainInfo {
	private String noun = null;
	private String origName = null;
	private String modernName = null;
	private String describe = null;
	private String detailDescribe = null;  //详细描述
	private String contextName = null;
	private String contextId = null;
	private String AutoCode = null;
	private String url = null;
	/**
	 * Stays EI_URL_NULL unless the six-argument constructor or setUrlType supplies a value.
	 * Nothing checks that the value is one of the EI_URL_ constants.
	 */
	private int nUrlType = EI_URL_NULL;	
	
	/**
	 * Stays at 0, the non-common value, until setCommonUse is called.
	 */
	private int commonUse;	    //常用/非常用的区分0表示非常用，1表示常用

	public final static int EI_URL_NULL		= 0;	//无
	public final static int EI_URL_WEB		= 1;	//网络URL
	public final static int EI_URL_FILE		= 2;	//本地URL

	
	public HuangLiExplainInfo() {
		
	}
	
	/**
	 * The arguments start with modernName and then origName, which is not the order the fields are
	 * declared in. Passing them in field order silently stores each name in the other field.
	 */
	public HuangLiExplainInfo(String modernName, String origName, String describe, String noun) {
		this.origName = origName;
		this.modernName = modernName;
		this.describe = describe;
		this.noun = noun;
	}

	public HuangLiExplainInfo(String modernName, String origName, String describe, String detailDescribe, String noun) {
		this.origName = origName;
		this.modernName = modernName;
		this.describe = describe;
		this.detailDescribe = detailDescribe;
		this.noun = noun;
	}	
	
	/**
	 * Only this constructor sets the URL and its type. The other constructors leave url null and
	 * the type EI_URL_NULL.
	 */
	public HuangLiExplainInfo(String modernName, String origName, String describe, String noun, String url, int nUrlType) {
		this.origName = origName;
		this.modernName = modernName;
		this.describe = describe;
		this.noun = noun;
		this.url = url;
		this.nUrlType = nUrlType;
	}
	
	public String getAutoCode() {
		return AutoCode;
	}

	public int getCommonUse() {
		return commonUse;
	}

	public String getContextId() {
		return contextId;
	}

	public String getContextName() {
		return contextName;
	}

	public String getDescribe() {
		return describe;
	}

	public String getDetailDescribe() {
		return detailDescribe;
	}

	public String getModernName() {
		return modernName;
	}

	public String getNoun() {
		return noun;
	}

	public String getOrigName() {
		return origName;
	}
	
	public String getUrl() {
		return url;
	}

	public int getUrlType() {
		return nUrlType;
	}

	public void setAutoCode(String autoCode) {
		AutoCode = autoCode;
	}

	public void setCommonUse(int commonUse) {
		this.commonUse = commonUse;
	}

	public void setContextId(String contextId) {
		this.contextId = contextId;
	}

	public void setContextName(String contextName) {
		this.contextName = contextName;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public void setDetailDescribe(String detailDescribe) {
		this.detailDescribe = detailDescribe;
	}
	
	public void setModernName(String modernName) {
		this.modernName = modernName;
	}

	public void setNoun(String noun) {
		this.noun = noun;
	}

	public void setOrigName(String origName) {
		this.origName = origName;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
	public void setUrlType(int nUrlType) {
		this.nUrlType = nUrlType;
	}
	
}
