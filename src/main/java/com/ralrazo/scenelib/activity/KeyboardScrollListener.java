/*
 * Listens for global layout passes and, when the window's root view is more than 100 pixels taller
 * than the watched view, scrolls the report's scroll view to the bottom of its content.
 */
package com.ralrazo.scenelib.activity;

import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final ReportActivity activity;
	private final View rootView; 
	KeyboardScrollListener(ReportActivity activity, View rootView) {
		this.activity = activity;
		this.rootView = rootView;
	}
	
	@Override
	public void onGlobalLayout() {
		int heightDiff = rootView.getRootView()
					.getHeight() - rootView.getHeight();
		if (heightDiff > 100) { 
		   View contentView = activity.findViewById(R.id.reportRoot);
		   View scrollView = activity.findViewById(R.id.contentScroll);
		   // This is the scroll offset that puts the bottom of reportRoot at the bottom of the
		   // scroll viewport. For example, content 1500 tall in a 900-tall scroll view gives 600.
		   int keyboardTop = contentView.getMeasuredHeight() -
		   		scrollView.getHeight();
		   // When the content fits inside the viewport the difference is negative, so the offset
		   // is clamped to the top.
		   if (keyboardTop < 0) {
			   keyboardTop = 0;
		   }
		   scrollView.scrollTo(0,keyboardTop);
		}

	}

}
