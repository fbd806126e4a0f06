/*
 * Dialog base class that gives subclasses the shared WeatherBackgroundManager and an optional
 * city-selection listener, and closes the soft keyboard on every dismiss.
 */
package com.ralrazo.UIBase;

import android.app.Dialog;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.ralrazo.Control.CitySelectListener;
import com.ralrazo.Control.ManagerProvider;
import com.ralrazo.Control.WeatherBackgroundManager;

public class BaseDialog extends Dialog {
	public BaseDialog(Context context, int theme) {
		super(context, theme);
		manager = WeatherBackgroundManager.getInstance(this.getContext());
		this.context = context;
	}
	
	protected CitySelectListener listener = null;
	protected ManagerProvider manager = null;
	protected Context context;
	public void setListener(CitySelectListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void dismiss() {
		// getCurrentFocus() is null when nothing has focus, so the exception that follows is
		// caught and printed, and super.dismiss() below still runs.
		try{
			((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE))   
			.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
		}catch (Exception e) {
			e.printStackTrace();
		}
		super.dismiss();
	}
}
