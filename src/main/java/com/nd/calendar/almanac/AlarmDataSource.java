package com.nd.calendar.almanac;

import android.content.Context;

import com.nd.calendar.db.SqlDatabase;
import com.ralrazo.CommData.BackgroudInfo;
import com.ralrazo.CommData.ICommData;
import com.ralrazo.CommData.LogoInfo;
import com.ralrazo.CommData.UpgradeInfo;
import com.ralrazo.CommData.fortune.PeopleListOpt;

import java.util.ArrayList;
import java.util.Date;

/**
 * The app's calls to its calendar server: server time, fortune, the followed people, push binding and
 * notification settings, loading-screen content and the upgrade check.
 */
public interface AlarmDataSource {
	void init(SqlDatabase db, Context context);
	SqlDatabase getDatabase();

	/** The server's current time ("yyyy-MM-dd HH:mm:ss"), or null when it cannot be had. */
	String getServerTime();
	/** The HTTP status of the user check for a mobile number (200 known, 410 gone). */
	int checkUser(String mobile);
	/** Asks for fortune rsId with the given parameters; result is filled from the answer. */
	boolean requestFortune(String userId, int rsId, ICommData param, ICommData result, Date serverDate);
	/** Asks for a person's fortune of a kind ("year") by the person's key. */
	boolean requestPeopleFortune(String key, String kind, Date date, Date serverDate, ICommData result);
	/** Sends the local version and fills list with the server's people list and high-water mark. */
	boolean upload(String userId, PeopleListOpt list, int version);
	/** Sends the local changes in list; the server's answer replaces it. */
	boolean upload(String userId, PeopleListOpt list);

	boolean saveBindInfo(String channelId, String userId);
	boolean postNotifySettings(String[] setting, String userId, StringBuffer errMessage);
	boolean readLoadingInfo(ArrayList<LogoInfo> logos, ArrayList<BackgroudInfo> backgrounds);
	boolean checkUpgrade(int appId, String cityCode, UpgradeInfo info);
	/** The same check keyed by city name; true only when the answer asks for a forced update (the main screen's isForceVer). */
	boolean checkUpgradeByName(int appId, String cityName, UpgradeInfo info);
	/** The same upgrade check keyed by the device's analytics id (the forced-update check). */
	boolean fetchUpgradeInfo(int appId, String cuid, UpgradeInfo info);
	/** Whether the device's feedback got an answer it has not seen yet (the main screen's "new" flag). */
	boolean checkNewAnswer(int appId);
}
