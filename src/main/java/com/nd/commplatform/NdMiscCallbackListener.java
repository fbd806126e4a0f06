/*
 * Static registry of listener slots through which SDK screens report login, payment,
 * account-switch, user-info, session-invalid and OAuth outcomes back to the host app. Each notify
 * method does nothing when its slot is null. Login codes pass through ResultCodes.convert before
 * delivery, and the payment slot is emptied after a single delivery.
 */
package com.nd.commplatform;

import com.nd.commplatform.entry.NdThirdAccountTypeInfo;
import com.nd.commplatform.frame.ResultCodes;

public class NdMiscCallbackListener {

	/**
	 * The login and session-invalid slots are public, so other code can assign or read them
	 * directly; the remaining slots are private.
	 */
	public static NdMiscCallbackListener.OnLoginProcessListener loginProcessListener = null;
	private static NdMiscCallbackListener.OnUserInfoChangeListener userInfoChangeListener = null;
	public static NdMiscCallbackListener.OnSessionInvalidListener sessionInvalidListener = null;
	private static NdMiscCallbackListener.OnSwitchAccountListener switchAccountListener = null;
	private static NdMiscCallbackListener.OnPayProcessListener payProcessListener = null;
	private static NdMiscCallbackListener.OnOAuthListener oauthListener = null;

	public static void notifySessionInvalid() {
		if (sessionInvalidListener != null) {
			sessionInvalidListener.onSessionInvalid();
		}
	}

	public static void notifyUserInfoChange(int result) {
		if (userInfoChangeListener != null) {
			userInfoChangeListener.onUserInfoChanged(result);
		}
	}

	public static void notifyOAuthResult(int result, NdThirdAccountTypeInfo info) {
		if(oauthListener != null)
			oauthListener.onOAuthResult(result, info);
	}
	
	public static void setLoginProcessListener(NdMiscCallbackListener.OnLoginProcessListener l) {
		loginProcessListener = l;
	}

	public static void setUserInfoChangeListener(NdMiscCallbackListener.OnUserInfoChangeListener l) {
		userInfoChangeListener = l;
	}

	public static void notifySwitchAccount(int result) {
		if (switchAccountListener != null) {
			switchAccountListener.onSwitchAccount(result);
		}
	}

	public static void notifyLoginProcess(int result) {
		if (loginProcessListener != null) {
			// Only login results are mapped by ResultCodes.convert; the other notify methods pass
			// their codes through unchanged.
			loginProcessListener.onLoginProcess(ResultCodes.convert(result));
		}
	}

	public static void notifyPayProcess(int result) {
		if (payProcessListener != null) {
			payProcessListener.onPayProcess(result);
			// Emptied after firing, so a payment result reaches its listener once and later
			// payment notifications are dropped until a new listener is set.
			payProcessListener = null;
		}
	}

    public interface OnOAuthListener {
    	void onOAuthResult(int result, NdThirdAccountTypeInfo info);
    }

	public interface OnLoginProcessListener {
		void onLoginProcess(int result);
	}

	public interface OnSessionInvalidListener {
		void onSessionInvalid();
	}

	public interface OnUserInfoChangeListener {
		void onUserInfoChanged(int result);
	}

	public interface OnSwitchAccountListener {
		void onSwitchAccount(int result);
	}

	public interface OnPayProcessListener {
		void onPayProcess(int result);
	}
}
