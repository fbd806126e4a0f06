/*
 * Plain data shape for a list of items, each carrying ids, a logo, action and callback strings, a
 * countdown, a skip flag and optional web view HTML.
 */
package com.ralrazo.CommData;

import java.util.List;

public class LoadingInmobiInfo {
	public List<InmobiItem> items;

	public static class InmobiItem {
		public String id;
		public boolean skip;
		public String logo;
		public String bundleId;
		public String act;
		public int countdown;
		public String title;
		public WebViewInfo webView;
		public String onShow;
		public String onClick;
	}
	
	public static class WebViewInfo {
		public String html;
	}
}
