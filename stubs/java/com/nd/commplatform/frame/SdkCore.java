// Stand-in for the 91 SDK's (com.nd.commplatform, served by no registry) core that NdCommplatform forwards
// to: a plain sign-in service over one local account (preferences "nd_commplatform_account": its uid and
// name, made on the first account sign-in). States: not signed in, guest, signed in with the account.
// Default login restores the stored session or starts a guest one; a forced login (and a switch) signs in
// the local account; feature 1 (the SDK's log-out) ends the session; a session older than SESSION_LIFETIME
// is invalid: the next default login ends it, tells the session-invalid listener and fails (not signed in).
// Results go to the listeners through ResultCodes.convert.
package com.nd.commplatform.frame;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.entry.NdLoginStatus;
import com.nd.commplatform.entry.NdSetEnum;
import com.nd.commplatform.entry.NdUserInfo;

public class SdkCore {

	public static final long SESSION_LIFETIME = 7L * 24 * 3600 * 1000;
	/** Control-center pages that applySettings opens. */
	public static final int PAGE_PERSON_INFO = 1101;
	public static final int PAGE_PASS_MANAGE = 1102;

	private static SdkCore instance;

	private int appId;
	private String appKey;
	private Context context;
	private NdMiscCallbackListener.OnSessionInvalidListener sessionInvalidListener;
	private NdMiscCallbackListener.OnUserInfoChangeListener userInfoChangeListener;

	public static synchronized SdkCore getInstance() {
		if (instance == null) {
			instance = new SdkCore();
		}
		return instance;
	}

	/** gameId 0 with only a Context re-binds the context; a code sets the app. */
	public int initialize(int gameId, NdAppInfo appInfo) {
		if (appInfo == null) {
			return ResultCodes.convert(ResultCodes.NOT_INITIALIZED);
		}
		if (appInfo.context != null) {
			context = appInfo.context.getApplicationContext();
			if (!SessionManager.getInstance().isLoggedIn()) {
				SessionManager.getInstance().load(context);
			}
		}
		if (appInfo.code != 0) {
			appId = appInfo.code;
			appKey = appInfo.name;
		}
		return ResultCodes.convert(appId != 0 && context != null ? ResultCodes.DONE : ResultCodes.NOT_INITIALIZED);
	}

	/** The app id once initialized, else 0. */
	public int getStatus() {
		return context == null ? 0 : appId;
	}

	public String getAppKey() {
		return appKey;
	}

	/** Signs in the local account (the real SDK asks for it with the message shown). */
	public int login(Context ctx, String message, NdMiscCallbackListener.OnLoginProcessListener listener) {
		int result = signInAccount(ctx);
		deliver(listener, result);
		return ResultCodes.convert(result);
	}

	/** Keeps the stored session (an expired one is invalid: ended, and the login fails), else starts a guest one. */
	public void loginAsync(Context ctx, NdMiscCallbackListener.OnLoginProcessListener listener) {
		if (!ready(ctx)) {
			deliver(listener, ResultCodes.NOT_INITIALIZED);
			return;
		}
		SessionManager sm = SessionManager.getInstance();
		if ((sm.isLoggedIn() || sm.load(context)) && System.currentTimeMillis() - sm.getStartTime() > SESSION_LIFETIME) {
			sm.end(context);
			if (sessionInvalidListener != null) {
				sessionInvalidListener.onSessionInvalid();
			}
			deliver(listener, ResultCodes.NO_SESSION);
			return;
		}
		if (!sm.isLoggedIn() && !sm.load(context)) {
			SharedPreferences sp = accountPrefs();
			String guest = sp.getString("guest_uid", null);
			if (guest == null) {
				guest = newUid();
				sp.edit().putString("guest_uid", guest).commit();
			}
			sm.start(context, NdLoginStatus.GuestLogin, guest, null, System.currentTimeMillis());
		}
		deliver(listener, ResultCodes.DONE);
	}

	/** Without the login page: only a stored session signs in; else the login counts as cancelled. */
	public void startLogin(Context ctx, boolean showPage, NdMiscCallbackListener.OnLoginProcessListener listener) {
		if (!ready(ctx)) {
			deliver(listener, ResultCodes.NOT_INITIALIZED);
			return;
		}
		SessionManager sm = SessionManager.getInstance();
		boolean has = sm.isLoggedIn() || sm.load(context);
		if (!has && showPage) {
			deliver(listener, signInAccount(ctx));
			return;
		}
		deliver(listener, has ? ResultCodes.DONE : ResultCodes.CANCELLED);
	}

	/** Ends the current session and signs in the local account anew. */
	public void switchAccount(Context ctx, NdMiscCallbackListener.OnLoginProcessListener listener) {
		if (!ready(ctx)) {
			deliver(listener, ResultCodes.NOT_INITIALIZED);
			return;
		}
		SessionManager.getInstance().end(context);
		deliver(listener, signInAccount(ctx));
	}

	/** Feature 1 is the log-out: the session (account or guest) ends; the stored account stays for the next sign-in. */
	public void startFeature(int feature, Context ctx) {
		if (!ready(ctx) || feature != 1) {
			return;
		}
		SessionManager.getInstance().end(context);
	}

	/** Opens the setting's page (the stand-in's AccountPageActivity, not the SDK's control center); needs an account session. */
	public int applySettings(NdSetEnum setting, Context ctx) {
		if (!ready(ctx)) {
			return ResultCodes.convert(ResultCodes.NOT_INITIALIZED);
		}
		if (getLoginStatus() != NdLoginStatus.AccountLogin) {
			return ResultCodes.convert(ResultCodes.NO_SESSION);
		}
		Intent intent = new Intent();
		intent.setClass(ctx, AccountPageActivity.class);
		intent.putExtra("intent_category", -1);
		intent.putExtra("intent_view", setting == NdSetEnum.PASS_MANAGE ? PAGE_PASS_MANAGE : PAGE_PERSON_INFO);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
		return ResultCodes.convert(ResultCodes.DONE);
	}

	/** The local account's info (its name as nickname) for its uid; other uids are unknown here. */
	public void fetchUserInfo(String userId, int gameId, Context ctx, NdCallbackListener<NdUserInfo> listener) {
		if (listener == null || listener.isCancelled()) {
			return;
		}
		SharedPreferences sp = ready(ctx) ? accountPrefs() : null;
		if (sp == null || userId == null || !userId.equals(sp.getString("uid", null))) {
			listener.onResult(ResultCodes.convert(ResultCodes.NO_SESSION), null);
			return;
		}
		NdUserInfo info = new NdUserInfo();
		info.setLoginName(sp.getString("name", null));
		info.setNickname(sp.getString("name", null));
		info.setProvinceCode(sp.getString("province", null));
		info.setCityCode(sp.getString("city", null));
		listener.onResult(ResultCodes.convert(ResultCodes.DONE), info);
	}

	public void setSessionInvalidListener(NdMiscCallbackListener.OnSessionInvalidListener listener) {
		sessionInvalidListener = listener;
	}

	public void setUserInfoChangeListener(NdMiscCallbackListener.OnUserInfoChangeListener listener) {
		userInfoChangeListener = listener;
	}

	public String getSessionKey() {
		return SessionManager.getInstance().getSession();
	}

	public String getUserId() {
		return SessionManager.getInstance().getUserId();
	}

	public String getNickname() {
		return SessionManager.getInstance().getNickname();
	}

	public NdLoginStatus getLoginStatus() {
		SessionManager sm = SessionManager.getInstance();
		return sm.isLoggedIn() ? sm.getStatus() : NdLoginStatus.NotLogin;
	}

	public boolean isLoggedIn() {
		return getLoginStatus() == NdLoginStatus.AccountLogin;
	}

	private boolean ready(Context ctx) {
		if (context == null && ctx != null) {
			context = ctx.getApplicationContext();
		}
		return appId != 0 && context != null;
	}

	private int signInAccount(Context ctx) {
		if (!ready(ctx)) {
			return ResultCodes.NOT_INITIALIZED;
		}
		SharedPreferences sp = accountPrefs();
		String uid = sp.getString("uid", null);
		if (uid == null) {
			uid = newUid();
			sp.edit().putString("uid", uid).putString("name", "91用户" + uid.substring(uid.length() - 4)).commit();
		}
		SessionManager.getInstance().start(context, NdLoginStatus.AccountLogin, uid, sp.getString("name", null),
				System.currentTimeMillis());
		if (userInfoChangeListener != null) {
			userInfoChangeListener.onUserInfoChanged(ResultCodes.convert(ResultCodes.DONE));
		}
		return ResultCodes.DONE;
	}

	private SharedPreferences accountPrefs() {
		return context.getSharedPreferences("nd_commplatform_account", Context.MODE_PRIVATE);
	}

	private static String newUid() {
		return String.valueOf(100000000L + (long) (Math.random() * 800000000L));
	}

	private static void deliver(NdMiscCallbackListener.OnLoginProcessListener listener, int result) {
		if (listener != null) {
			listener.onLoginProcess(ResultCodes.convert(result));
		}
	}
}
