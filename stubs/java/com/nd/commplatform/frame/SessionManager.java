// Stand-in for the 91 SDK's (com.nd.commplatform, served by no registry) session holder: the session of
// the stand-in account service (SdkCore), kept in the preferences "nd_commplatform_session" so that a
// silent login restores it, and in an activity's saved state. A session key is "<uid>-<start, hex ms>-<random>":
// the stand-in server's session check (uap.service.example/checksession) reads the uid and age from it.
package com.nd.commplatform.frame;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.nd.commplatform.entry.NdLoginStatus;
import com.nd.commplatform.entry.NdThirdAccountTypeInfo;

public class SessionManager {

	private static SessionManager instance;

	private NdLoginStatus status = NdLoginStatus.NotLogin;
	private String userId;
	private String nickname;
	private String sessionKey;
	private long startTime;
	private boolean refresh;

	public static synchronized SessionManager getInstance() {
		if (instance == null) {
			instance = new SessionManager();
		}
		return instance;
	}

	/** The session key, null when nobody is signed in. */
	public String getSession() {
		return sessionKey;
	}

	public boolean isLoggedIn() {
		return status != NdLoginStatus.NotLogin && sessionKey != null;
	}

	/** True once after the session changed, so an open panel reloads its pages. */
	public boolean needsRefresh() {
		boolean r = refresh;
		refresh = false;
		return r;
	}

	/** The local account service signs in no third-party (OAuth) accounts. */
	public NdThirdAccountTypeInfo getThirdAccountInfo() {
		return null;
	}

	public NdLoginStatus getStatus() {
		return status;
	}

	public String getUserId() {
		return userId;
	}

	public String getNickname() {
		return nickname;
	}

	public long getStartTime() {
		return startTime;
	}

	void start(Context context, NdLoginStatus status, String userId, String nickname, long now) {
		this.status = status;
		this.userId = userId;
		this.nickname = nickname;
		this.startTime = now;
		this.sessionKey = userId + "-" + Long.toHexString(now) + "-" + Integer.toHexString((int) (Math.random() * 0x7fffffff));
		this.refresh = true;
		save(context);
	}

	void end(Context context) {
		status = NdLoginStatus.NotLogin;
		userId = null;
		nickname = null;
		sessionKey = null;
		startTime = 0;
		refresh = true;
		save(context);
	}

	/** Reads the stored session; false when none is stored. */
	boolean load(Context context) {
		SharedPreferences sp = prefs(context);
		String key = sp.getString("session", null);
		if (key == null) {
			return false;
		}
		status = NdLoginStatus.valueOf(sp.getString("status", NdLoginStatus.NotLogin.name()));
		userId = sp.getString("uid", null);
		nickname = sp.getString("nickname", null);
		startTime = sp.getLong("start", 0);
		sessionKey = key;
		return true;
	}

	private void save(Context context) {
		if (context == null) {
			return;
		}
		SharedPreferences.Editor e = prefs(context).edit();
		if (sessionKey == null) {
			e.clear();
		} else {
			e.putString("session", sessionKey).putString("status", status.name()).putString("uid", userId)
					.putString("nickname", nickname).putLong("start", startTime);
		}
		e.commit();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("nd_commplatform_session", Context.MODE_PRIVATE);
	}

	public void saveState(Bundle outState) {
		if (outState != null && sessionKey != null) {
			outState.putString("nd_session", sessionKey);
			outState.putString("nd_status", status.name());
			outState.putString("nd_uid", userId);
			outState.putString("nd_nickname", nickname);
			outState.putLong("nd_start", startTime);
		}
	}

	public void restoreState(Bundle savedInstanceState) {
		if (savedInstanceState != null && sessionKey == null && savedInstanceState.getString("nd_session") != null) {
			sessionKey = savedInstanceState.getString("nd_session");
			status = NdLoginStatus.valueOf(savedInstanceState.getString("nd_status"));
			userId = savedInstanceState.getString("nd_uid");
			nickname = savedInstanceState.getString("nd_nickname");
			startTime = savedInstanceState.getLong("nd_start");
		}
	}
}
