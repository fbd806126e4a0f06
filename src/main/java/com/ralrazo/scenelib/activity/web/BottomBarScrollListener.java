package com.ralrazo.scenelib.activity.web;

class BottomBarScrollListener implements ScrollListener {
	 final WebViewActivityForJS activity;
	 BottomBarScrollListener(WebViewActivityForJS activity){
		 this.activity=activity;
	 }
    @Override
    public void expandBars() {
        // The top bar's state stands for both bars, which are always shown and hidden together.
        if (!this.activity.topBar.isShown()) {
        	this.activity.topBar.show();
        	this.activity.bottomBar.show();
        }
    }

    @Override
    public void toggleBars() {
        // Bars are shown only when the page is scrolled to its very bottom.
        float scale = this.activity.webView.getContentHeight() * this.activity.webView.getScale();
        // This is the scroll distance left in pixels. Content 1000 at scale 2.0 gives 2000; minus
        // height 800 and scrollY 1200 leaves 0. Anything under one pixel counts as the bottom.
        float headerTofooterHeight = scale - (this.activity.webView.getHeight() + this.activity.webView.getScrollY());

        if (headerTofooterHeight < 1) {
            if (!this.activity.topBar.isShown()) {
            	this.activity.topBar.show();
            	this.activity.bottomBar.show();
            }
        } else if (this.activity.topBar.isShown()) {
        	this.activity.topBar.hide();
        	this.activity.bottomBar.hide();
        }
    }
}
