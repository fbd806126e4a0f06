package com.nd.calendar.almanac;

import com.nd.calendar.db.SqlDatabase;
import com.ralrazo.CommData.fortune.PeopleInfo;

/**
 * The people whose fortune the user follows, kept locally and synchronised with the server. The int
 * results are 1 for one row changed, else a failure code.
 */
public interface PeopleSyncService {
	void initialize(SqlDatabase sqlDatabase, AlarmDataSource uploader);
	boolean setHostPeople(long uid);
	int addPeople(PeopleInfo info);
	int updatePeople(String sGuid, PeopleInfo info);
	int deletePeople(String sGuid);
	int syncPeople(long uid, String sUserId, ProgressCallback callback);
}
