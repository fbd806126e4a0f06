/*
 * Redirect-walk hook that vets each Location and receives the accepted URL.
 */
package com.belnevio.mobomarket.download.manager;

/** 任务重定向接口 *.xdt */
public interface UrlCallback {
	boolean isAcceptableUrl(String url);
	void setRedirectUrl(String redirectUrl);
}
