/*
 * A frame page that shows a web address: createContentView builds the layout through
 * WebContentHelper, initContentView adds a WebView to the container and binds it, and each forward
 * navigation reads the address, title and back-button text registered under page id 120, then
 * loads the address. Title and back text from that data replace the defaults only when not blank.
 */
package com.nd.commplatform.frame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.nd.commplatform.widget.NdFrameInnerContent;
import android.graphics.Color;

public class WebFrameContent extends NdFrameInnerContent
{
	private WebView webView;
    private ProgressBar progressBar;
    private View loadingView;
    private LayoutInflater inflater;
    private String url = null;
    private String pageTitle = null;
    private String returnText = null;

	private WebContentHelper helper;

	public WebFrameContent(Context context)
	{
	    super(context);
	}
	
	@Override
	protected View createContentView(LayoutInflater inflater)
	{
		// Kept because initContentView inflates the WebView separately.
		this.inflater = inflater;
		helper = new WebContentHelper(this);
		return helper.createView(inflater);
	}
	
	@Override
	protected void initContentView(View view)
    {
        LinearLayout middle = (LinearLayout) findViewById(R.id.web_container);
        // Inflated without a parent and added to the container after binding, filling it in both
        // directions.
        webView = (WebView) inflater.inflate(R.layout.web_view,null);
        progressBar = (ProgressBar) findViewById(R.id.web_progress);
        loadingView = findViewById(R.id.web_loading);
        
        WebSettings webSettings = webView.getSettings();  
        webSettings.setJavaScriptEnabled(true);
            
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.requestFocus();
        webView.setVerticalScrollBarEnabled(true);
        
        helper.bindWebView(loadingView, webView, progressBar, true);
        middle.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
    }
	
	@Override
	protected void onNavigate(boolean isForward, int backType)
	{
	    if(isForward)
	    {
	        // 从缓存中获取URL、TITLE和RETURN_STR
	    	PageData params = FrameManager.getContent(120);
	    	// The data is consumed: it is unregistered after reading, so a later forward
	    	// navigation without new data keeps the earlier url, title and text.
	    	if(params != null)
	    	{
	    		url = (String) params.getValue("URL");
	    		pageTitle = (String) params.getValue("TITLE");
	    		returnText = (String) params.getValue("RETURN_STR");
		        FrameManager.unregisterContent(120);
	    	}
	    
            // Blank or whitespace-only values keep the defaults set in initAttributes.
            if(pageTitle != null && !pageTitle.trim().equals("".trim()))
                title = pageTitle;
            if(returnText != null && !returnText.trim().equals("".trim()))
                backText = returnText;
            refreshTitleBar();
	       // Loads whatever url is held, which may come from an earlier visit.
	       webView.loadUrl(url);
	    }
	}

	@Override
	public NdFrameInnerContent rebuild(int currentPanelIndex)
	{
		// The navigator calls rebuild when the layout orientation no longer matches the screen, so
		// the WebView's drawable state is refreshed first.
		helper.refreshView(currentPanelIndex);
		return super.rebuild(currentPanelIndex);
	}
	
	@Override
	protected void initAttributes()
	{
		showTitle = true;
		showBack = true;
		title = getContext().getString(R.string.web_title);
		showRight = false;
        rightText = null;
        showRefresh = false;
        showHelp = false;
	}
}
