/*
 * Container that inflates the dial layout to fill itself and keeps its pointer ImageView. Dial
 * setup is deferred to a runnable posted 1 ms after construction. setData accepts exactly twelve
 * flags, shows or hides the pointer, and rotates it by 15° per hour of the 24-hour clock.
 */
package com.ralrazo.UI1.huangli;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ShichenJixiongView extends RelativeLayout {
	
	Paint paint;
	float rotation = 0f;;
	int hourSlots = 12;
	boolean[] hourFlags = null;
	ShichenJixiongLabelView dialView;
	ImageView pointer;
	
	public ShichenJixiongView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		paint = new Paint();
			
		ViewGroup dialView = (ViewGroup) View.inflate(context, R.layout.huangli_shichen_jixiong_dial, null);
		addView(dialView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		pointer = (ImageView)dialView.findViewById(R.id.imgPointerDial);
		
		// 延迟初始化表盘
		postDelayed(new JixiongViewInitializer(this, dialView, context), 1);
	}
	
	@TargetApi(11)
	private void setRotationCompat(View view, float rotation) {
	    // Views below API 11 have no setRotation, so a zero-duration RotateAnimation about the
	    // view's centre is used instead, with fillAfter to keep the rotated pose. clearAnimation
	    // first drops any earlier one.
	    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
	        view.clearAnimation();
	        Animation animation = new RotateAnimation(0, rotation, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	        animation.setFillAfter(true);
	        animation.setDuration(0);
	        view.setAnimation(animation);
	    } else {
	        view.setRotation(rotation);
	    }
	}
	
	public void setData(boolean[] hourFlags, boolean isShowPointer, int hour24)
	{
		// An array of any length other than hourSlots (12) is ignored entirely, leaving the
		// pointer and the flags unchanged.
		if (hourFlags.length == this.hourSlots)
		{
			this.hourFlags = hourFlags;
			
			if(isShowPointer) {
				pointer.setVisibility(ImageView.VISIBLE);
				// hour24 wraps at 24 before scaling; for example, 13 gives 195° and 25 gives 15°.
				setRotationCompat(pointer, hour24 % 24 * 15);
			} else {
				pointer.setVisibility(ImageView.GONE);
			}
			
			if (dialView != null){
			    dialView.invalidate();
			}
		}
	}
}
