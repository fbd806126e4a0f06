/*
 * Public facade for the platform SDK: a lazily created singleton whose methods each forward to the
 * SdkCore singleton, except third-account info, which comes from SessionManager. It holds no state
 * besides its own instance, so status codes, session data and login results come straight from
 * SdkCore. The activities call getStatus and initialize on it to decide whether their screens can
 * be built.
 */
package com.nd.commplatform;

import android.content.Context;

import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.entry.NdLoginStatus;
import com.nd.commplatform.entry.NdSetEnum;
import com.nd.commplatform.entry.NdThirdAccountTypeInfo;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.frame.SessionManager;
import com.nd.commplatform.frame.SdkCore;

public class NdCommplatform {

	/**
	 * Created by the first getInstance call and never reset afterwards.
	 */
	private static NdCommplatform instance = null;

	public static NdCommplatform getInstance() {
		if (instance == null) {
			instance = new NdCommplatform();
			// Touches SdkCore once so that its singleton exists as soon as the facade does.
			SdkCore.getInstance();
		}
		return instance;
	}

	public int initialize(int gameId, NdAppInfo appInfo) {
		// Returns SdkCore's code unchanged; the activities in this package call it with game id 0
		// and an NdAppInfo that carries only their own context.
		return SdkCore.getInstance().initialize(gameId, appInfo);
	}

	public int login(Context context, String account,
			NdMiscCallbackListener.OnLoginProcessListener listener) {
		return SdkCore.getInstance().login(context, account, listener);
	}

	public int applySettings(NdSetEnum nse, Context context) {
		return SdkCore.getInstance().applySettings(nse, context);
	}

	public void startFeature(int gameId, Context context) {
		SdkCore.getInstance().startFeature(gameId, context);
	}

	public void loginAsync(Context context, NdMiscCallbackListener.OnLoginProcessListener listener) {
		SdkCore.getInstance().loginAsync(context, listener);
	}

	public void setSessionInvalidListener(NdMiscCallbackListener.OnSessionInvalidListener listener) {
		SdkCore.getInstance().setSessionInvalidListener(listener);
	}

	public void setUserInfoChangeListener(NdMiscCallbackListener.OnUserInfoChangeListener listener) {
		SdkCore.getInstance().setUserInfoChangeListener(listener);
	}

	public void fetchUserInfo(String userId, int gameId, Context context,
			NdCallbackListener<NdUserInfo> ncl) {
		SdkCore.getInstance().fetchUserInfo(userId, gameId, context, ncl);
	}

	public int getStatus() {
		return SdkCore.getInstance().getStatus();
	}

	public void loginSilently(Context context, NdMiscCallbackListener.OnLoginProcessListener listener) {
		// Silent login is startLogin with its boolean argument set to false, while login and
		// loginAsync go through their own SdkCore entry points.
		SdkCore.getInstance().startLogin(context, false, listener);
	}

	public String getSessionKey() {
		return SdkCore.getInstance().getSessionKey();
	}

	public void switchAccount(Context context, NdMiscCallbackListener.OnLoginProcessListener listener) {
		SdkCore.getInstance().switchAccount(context, listener);
	}

	public String getNickname() {
		return SdkCore.getInstance().getNickname();
	}

	public String getUserId() {
		return SdkCore.getInstance().getUserId();
	}

	public NdLoginStatus getLoginStatus() {
		return SdkCore.getInstance().getLoginStatus();
	}

	public boolean isLoggedIn() {
		return SdkCore.getInstance().isLoggedIn();
	}

	public final NdThirdAccountTypeInfo getThirdAccountInfo() {
		// Unlike every other accessor here, this one reads from SessionManager rather than
		// SdkCore.
		return SessionManager.getInstance().getThirdAccountInfo();
	}

}
