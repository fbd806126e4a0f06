/*
 * Supports a web page content: inflates its layout, wires a WebView with download, page and
 * progress clients, and formats the text shown before a download. Size text is given in bytes, KB
 * or MB, and a warning is appended for files of at least 20 MB when the device is not on Wi-Fi,
 * judged by querying the connectivity service. download gives the same DownloadCallback to the
 * content and to DownloadHelper.
 */
package com.nd.commplatform.frame;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.nd.commplatform.widget.NdFrameInnerContent;

import java.text.DecimalFormat;

public class WebContentHelper {

	private NdFrameInnerContent content;
	
	private View view;
	private WebView webView;
	
	Context context;
	
	int status=-1;
	
	public WebContentHelper(NdFrameInnerContent content)
	{
		this.content = content;
		context = content.getContext();
	}

	/**
	 * Wi-Fi wins when available and connected; otherwise a connected mobile network is named by
	 * its telephony type, and anything else is "other".
	 */
	private String getNetworkTypeName()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager)context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netinfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (netinfo.isAvailable() && netinfo.isConnected())
        {
            return "wifi";
        }
        else
        {
            netinfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            if (netinfo != null && netinfo.isAvailable() && netinfo.isConnected())
            {
                TelephonyManager tm = (TelephonyManager)context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                return mapNetworkType(tm.getNetworkType());
            }
        }
        return "other";
    }

    final String formatDownloadInfo(String filename, String contentType, long contentLength)
    {
        StringBuilder len = new StringBuilder();
        DecimalFormat df = new DecimalFormat("##.##");
        // Thresholds are strict: exactly 1048576 bytes takes the KB branch and shows "1024KB";
        // 1536 bytes gives "1.5KB", and zero or negative lengths show "--".
        if (contentLength > (1024 * 1024))
        {
            len.append(df.format(contentLength / (1024.0 * 1024))).append("MB");
        }
        else if (contentLength > 1024)
        {
            len.append(df.format(contentLength / 1024.0)).append("KB");
        }
        else
        {
            if (contentLength <= 0)
            {
                len.append("--");
            }
            else
            {
                len.append(contentLength).append("B");
            }
        }
        String type = contentType == null ? "--" : contentType;
        StringBuilder template = new StringBuilder(
                context.getString(R.string.download_info_format));
        // The warning is appended to the format itself, so it is formatted with the same three
        // arguments.
        if (isLargeFileOnMobile(contentLength))
        {
            template.append(context.getString(R.string.download_mobile_warning));
        }
        // Argument order is file name, type, then size text.
        return String.format(template.toString(), filename, type, len.toString());
    }

    private void download(String url, String filename, String mimetype, int contentLength)
    {
    	DownloadCallback callback = new DownloadCallback(this);
    	content.setDownloadCallback(callback);
    	DownloadHelper.startDownload(false, false, url, context, filename, contentLength, mimetype, callback);
    }

    /**
     * 20 MB is 20971520 bytes and counts as large; the network is queried only when the size
     * qualifies, because && short-circuits.
     */
    private boolean isLargeFileOnMobile(long contentLength)
    {
        return (contentLength >= 20 * 1024 * 1024)
                && (!getNetworkTypeName().equalsIgnoreCase("wifi"));
    }

    /**
     * Only GPRS gets its own name; every other mobile type is reported as "other".
     */
    private static String mapNetworkType(int subtype)
    {
        switch (subtype)
        {
        case TelephonyManager.NETWORK_TYPE_GPRS:
            return "gprs";
        default:
            return "other";
        }
    }
    
	public View createView(LayoutInflater inflater)
	{
		view = inflater.inflate(R.layout.web_content,
				null);
		return view;
	}
	
	/**
	 * Needs bindWebView to have run first, since that is where webView is set.
	 */
	public void refreshView(int contentIndex)
	{
		webView.refreshDrawableState();
	}
	
    @SuppressWarnings("deprecation")
	public void bindWebView(final View loadingView,
    		                final WebView webView,
    		                final ProgressBar progressBar,
    		                boolean cacheEnabled)
    {
        // The loading view is hidden and the WebView shown at once; the three clients all receive
        // this helper.
        loadingView.setVisibility(View.GONE);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setVisibility(View.VISIBLE);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);
        this.webView = webView;
        if (webView != null)
        {
        	webView.setDownloadListener(new WebDownloadListener(this, webView));
            webView.setWebViewClient(new WebContentClient(this, webView, loadingView));
            webView.getSettings().setJavaScriptEnabled(true);
            
            webView.setWebChromeClient(new WebProgressClient(this, progressBar));

        }
    }
}
