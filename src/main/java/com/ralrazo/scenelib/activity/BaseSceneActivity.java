/*
 * Common base for the scene screens. It holds a shared image loader handle with default display
 * options, offers show and hide keyboard helpers, and opens and closes analytics sessions with the
 * activity lifecycle. The user token and message count kept in the AvatarLoader singleton are
 * written to the saved state and put back on recreation, so subclasses see them again after a
 * restore.
 */
package com.ralrazo.scenelib.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.baidu.batsdk.BatSDK;
import com.ralrazo.analytics.CalendarAnalytics;
import com.ralrazo.scenelib.common.AvatarLoader;
import com.nd.analytics.NdAnalytics;

/**
 * 基础Activity类
 *
 */
public class BaseSceneActivity extends FragmentActivity {
	/**
	 * 图片加载器
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	
	/**
	 * Every load state (loading, empty URI, failure) shows the same default avatar. Images are
	 * cached in memory and on disk and decoded as RGB_565.
	 */
	public DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.scene_avatar_default).showImageForEmptyUri(R.drawable.scene_avatar_default).showImageOnFail(R.drawable.scene_avatar_default).cacheOnDisk(true).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).build();

	/**
	 * 显示键盘
	 * @param edit
	 */
	public void showKeyboard(EditText edit){
		// Any failure from the input method service is caught and printed, so callers never see an
		// error.
		try{
			InputMethodManager manager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			manager.showSoftInput(edit, 0);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Empty by default; ReportActivity calls it with its own name.
	 */
	public void onMessage(String message){
	}
	
	/**
	 * 隐藏键盘
	 */
	public void hideKeyboard(){
		try{
			InputMethodManager manager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			// If no view has focus, the resulting exception is caught below and the keyboard is
			// left as it is.
			manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); // 隐藏软键盘
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature has to be requested before any content is set, so this call comes
		// first, ahead of super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// activityContext and contentView are set before super.onCreate, so a subclass can use
		// them as soon as its own super call returns.
		activityContext = this;
		// 获取内容试图
		contentView = getWindow().getDecorView().findViewById(android.R.id.content);
		
			super.onCreate(savedInstanceState);
			if (savedInstanceState != null) { //从保存到bundle中读取用户的token和信息数。
				AvatarLoader.getInstance().setToken(savedInstanceState.getString("token"));
				AvatarLoader.getInstance().setMessageCount(savedInstanceState.getInt("msg_cnt"));
			}
			NdAnalytics.onStartSession(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stopping here and starting in onResume limit each analytics session to the time the
		// screen is in the foreground.
		CalendarAnalytics.stopSession(this); 
		BatSDK.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		CalendarAnalytics.startSession(this);
		BatSDK.onResume(this);
	};
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("token", AvatarLoader.getInstance().getToken()); //保存用户的token和信息数。
		outState.putInt("msg_cnt", AvatarLoader.getInstance().getMessageCount());
	}

	protected View contentView;
	public Context activityContext;
}
