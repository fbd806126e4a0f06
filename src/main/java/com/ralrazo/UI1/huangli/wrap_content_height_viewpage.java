/*
 * A LazyCustomViewPager whose height is set during measurement rather than taken from the layout.
 */
package com.ralrazo.UI1.huangli;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ralrazo.Ctrl.LazyCustomViewPager;

public class wrap_content_height_viewpage extends LazyCustomViewPager {
	
	public wrap_content_height_viewpage(Context context,
			AttributeSet attrs){
		super(context,attrs);

	}

	// the pager takes the height of its tallest child
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		try{
		int height = 0;
		for(int i = 0; i < getChildCount(); i++) {
		  View child = getChildAt(i);
		  // An UNSPECIFIED height lets each child report its natural height regardless of the
		  // pager's own height limit.
		  child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0,
		    MeasureSpec.UNSPECIFIED));
		  int h = child.getMeasuredHeight();
		  if(h > height) height = h;
		}
		// With no children the height is 0; EXACTLY makes the parent pager accept the chosen
		// height.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} catch (Error e) {
			e.printStackTrace();
		}
	}
	

}
