/*
 * Routes page navigation through one shared FrameNavigator and keeps a static map of PageData
 * keyed by page id, so a page can later look up data by id. The navigation calls hide the soft
 * keyboard, register the given PageData, then ask the navigator to change the visible page; with
 * no navigator attached they do nothing. The open methods instead start the login or
 * control-center activity when no live activity is attached, passing category and page id as
 * intent extras. setNavigator(null) drops the whole map, so registered data lives only as long as
 * a navigator is attached.
 */
package com.nd.commplatform.frame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Display;
import android.view.inputmethod.InputMethodManager;

import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.activity.SNSControlCenterActivity;
import com.nd.commplatform.activity.SNSLoginActivity;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.HashMap;
import java.util.Stack;

public class FrameManager {

	/**
	 * Shared by every static method; null means no hosting activity is attached.
	 */
	protected static FrameNavigator navigator = null;
	/**
	 * Created lazily by registerContent; holds one entry per page id, so registering another
	 * PageData with the same id replaces the earlier one.
	 */
	protected static HashMap<Integer, PageData> pageCache = null;

	/**
	 * Returns the hosting activity's intent, or null when no navigator is attached.
	 */
	public static Intent getIntent2() {
		if (navigator == null) {
			return null;
		}
		return navigator.getActivity().getIntent();
	}

	public static void removeContent(int id) {
		if (navigator != null) {
			navigator.removeFromStack(id);
		}
	}

	/**
	 * The data is registered before the stack switch, so the page being shown can already find it
	 * by id.
	 */
	public static void showContent(int category, int defaultId, PageData onResult) {
		if (navigator != null) {
			hideKeyboard();
			registerContent(onResult);
			navigator.switchStack(category, defaultId);
		}
	}

	public static void showPage(int id, PageData onResult) {
		if (navigator != null) {
			hideKeyboard();
			registerContent(onResult);
			navigator.navigateToTop(id);
		}
	}

	public static void switchTo(int id, boolean shouldAnimated,
			PageData onResult) {
		if (navigator != null) {
			hideKeyboard();
			registerContent(onResult);
			navigator.navigateTo(id, shouldAnimated);
		}
	}

	public static void openControlCenter(Context appContext, int category,
			int defaultId, PageData onResult) {
		openControlCenterWith(appContext, category, defaultId, onResult , null);
	}

	/**
	 * When no live activity exists, SNSLoginActivity is started with a copy of originalIntent's
	 * extras plus category and page id; otherwise the running navigator switches stacks in place.
	 */
	public static void openLogin(Context appContext, int category,
			int defaultId, PageData onResult, Intent originalIntent) {
		if (!isActivityAlive()) {
			registerContent(onResult);
			
			Intent intent;
			if(originalIntent != null){
				intent = new Intent(originalIntent);
			}else{
				intent = new Intent();
			}
			
			intent.setClass(appContext,
							SNSLoginActivity.class);
			intent.putExtra("intent_category", category);
			intent.putExtra("intent_view", defaultId);
			// Starting an activity from a non-Activity context requires NEW_TASK, and appContext
			// may be an application context.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			appContext.startActivity(intent);
		} else {
			showContent(category, defaultId, onResult);
		}
	}

	/**
	 * With a live activity, a missing or empty category stack is reset to defaultId through
	 * showContent; a non-empty stack navigates to defaultId, keeping the old top underneath when
	 * shouldAnimated is true and popping it otherwise, without registering onResult.
	 */
	public static void openControlCenterAt(Context appContext, int category,
			int defaultId, boolean shouldAnimated, PageData onResult) {
		if (!isActivityAlive()) {
			registerContent(onResult);
			Intent intent = new Intent();
			intent.setClass(appContext,
					com.nd.commplatform.activity.SNSControlCenterActivity.class);
			intent.putExtra("intent_category", category);
			intent.putExtra("intent_view", defaultId);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			appContext.startActivity(intent);
		} else {
			Stack<ContentEntry> s = navigator.getStack(category);
			if (s == null || s.isEmpty()) {
				showContent(category, defaultId, onResult);
			} else {
				navigator.switchStackAnimated(category, defaultId,
						shouldAnimated);
			}
		}
	}

	/**
	 * Starts SNSLoginActivity whether or not an activity is live; a null userName is sent as an
	 * empty string, so the account extra is never null.
	 */
	public static void openLoginWithAccount(Context context,
			boolean isLogouted, String userName) {
		Intent intent = new Intent();
		intent.setClass(context, SNSLoginActivity.class);
		intent.putExtra("intent_category", -1);
		intent.putExtra("intent_view", 1004);
		intent.putExtra("intent_control_center", isLogouted);
		intent.putExtra("intent_account", userName == null ? "" : userName);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * The content is marked as waiting for login before the request starts, and the listener is
	 * given the same content object.
	 */
	public static void showLoginFor(final NdFrameInnerContent previous) {
		Context context = previous.getContext();
		previous.setLoginPending(true);
		PlatformCore.getInstance().login(context, true,
				"", new LoginReturnListener(previous));
	}

	/**
	 * popBack(true) finishes the activity when only one page is left, so this can close the whole
	 * frame.
	 */
	public static void showPreView(PageData previous) {
		Log.d("91SDK","showPreView");
		
		if (navigator == null) {
			Log.d("91SDK","sControlCenter is null");
		}else{
			hideKeyboard();
			registerContent(previous);
			navigator.back();
		}
	}

	/**
	 * Passing null detaches the host and drops the cache, so getContent returns null until
	 * something is registered again.
	 */
	public static void setNavigator(FrameNavigator navigator) {
		FrameManager.navigator = navigator;

		if ((navigator == null) && (pageCache != null)) {
			pageCache.clear();
			pageCache = null;
		}
	}

	public static void refreshControlCenter(boolean isAnimated) {
		boolean isLogined = SessionManager.getInstance().isLoggedIn();
		NdMiscCallbackListener.setLoginProcessListener(new RefreshLoginProcessListener(
				isLogined));
		// isAnimated is passed through as the intent_control_center extra, and the account is
		// empty.
		openLoginWithAccount(FrameManager.getCurrentActivity(), isAnimated, "");
	}

	public static Activity getCurrentActivity() {
		if (navigator == null) {
			return null;
		}
		return navigator.getActivity();
	}

	public static PageData getContent(int id) {
		return pageCache == null ? null : (PageData) pageCache
				.get(Integer.valueOf(id));
	}

	/**
	 * Null input is ignored; the argument is always returned.
	 */
	public static PageData registerContent(PageData onResult) {
		if (onResult != null) {
			if (pageCache == null) {
				pageCache = new HashMap<Integer, PageData>();
			}
			pageCache.put(Integer.valueOf(onResult.getId()),
					onResult);
		}
		return onResult;
	}

	/**
	 * Same flow as openLogin but for SNSControlCenterActivity; openControlCenter passes no
	 * original intent, so the extras hold only category and page id.
	 */
	private static void openControlCenterWith(Context appContext, int category,
			int defaultId, PageData onResult, Intent originalIntent) {
		if (!isActivityAlive()) {
			registerContent(onResult);
			
			Intent intent;
			if(originalIntent != null){
				intent = new Intent(originalIntent);
			}else{
				intent = new Intent();
			}
			intent.setClass(appContext,
							SNSControlCenterActivity.class);
			intent.putExtra("intent_category", category);
			intent.putExtra("intent_view", defaultId);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			appContext.startActivity(intent);
		} else {
			showContent(category, defaultId, onResult);
		}
	}

	public static void refreshCurrent(boolean isAnimated) {
		if (navigator != null) {
			navigator.refresh(isAnimated);
		}
	}

	/**
	 * The stored data is released before removal, and the returned object is that released entry,
	 * or null when none was stored.
	 */
	public static PageData unregisterContent(int id) {
		if (pageCache == null) {
			return null;
		}
		PageData child = (PageData) pageCache.get(id);
		if (child != null) {
			child.release();
		}
		return pageCache.remove(Integer.valueOf(id));
	}

	public static void clearStackAbove()
	{
		if (navigator != null) {
			navigator.clearAboveTop();
		}
	}
	
	/**
	 * The lookup uses the argument's id, so whatever is stored under that id is released, even a
	 * different object; content must be non-null when a cache exists.
	 */
	public static void unregisterContentObject(PageData content) {
		if (pageCache != null) {
			PageData child = (PageData) pageCache.get(Integer
					.valueOf(content.getId()));
			if (child != null) {
				child.release();
			}
			pageCache.remove(Integer.valueOf(content.getId()));
		}
	}

	public static void destroyNavigator() {
		if (navigator != null) {
			navigator.destroy();
		}
	}

    /**
     * Uses the panel view's window token, so the navigator's activity and panel view must both
     * exist.
     */
    public static void hideKeyboard() {
        if (navigator != null) {
            InputMethodManager imm = (InputMethodManager) navigator.getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(navigator.getPanelHelper()
                    .getPanelView().getWindowToken(), 0);
        }
    }

    /**
     * A square display counts as landscape because the height must be strictly greater; with no
     * navigator the answer is portrait.
     */
    public static boolean isPortrait() {
        if(navigator != null){
            Activity a = navigator.getActivity();
            Display display = a.getWindow().getWindowManager().getDefaultDisplay();
            return display.getHeight() > display.getWidth();
        }
        return true;
    }
	
    /**
     * Live means a navigator is attached and its activity exists and is not finishing; the open
     * methods use this to choose between launching an activity and navigating inside the current
     * one.
     */
    private static boolean isActivityAlive(){
    	if(navigator != null){
    		Activity a = navigator.getActivity();
    		if(a != null && !a.isFinishing())
    			return true;
    	}
    	return false;
    }
}
