/*
 * Adapts the raw TaskRanker contract to download-record persistence by casting each TaskInfo to
 * AppTaskInfo and handing it to one DownloadInfoDao call through the typed overloads. The TaskInfo
 * entry points route across names: rankFirst deletes the record, rankSecond saves it and rankThird
 * updates its finish time, each returning the DAO's int.
 */
package com.belnevio.mobomarket.download.task3;

import com.belnevio.mobomarket.download.manager.DownloadInfoDao;
import com.belnevio.mobomarket.download.task.AppTaskInfo;
import com.belnevio.mobomarket.download.task.TaskInfo;

class PriorityAdapter implements TaskRanker {

	final AppInstallTask owner;

	PriorityAdapter(AppInstallTask appInstallTask) {
		owner = appInstallTask;
	}

	public int rankFirst(AppTaskInfo info) {
		return DownloadInfoDao.saveDownloadInfo(info);
	}

	public int rankSecond(AppTaskInfo info) {
		return DownloadInfoDao.updateFinishTime(info);
	}

	public int rankThird(AppTaskInfo info) {
		return DownloadInfoDao.deleteDownloadInfo(info);
	}

    /**
     * The cast throws ClassCastException for any TaskInfo that is not an AppTaskInfo. Overload
     * resolution then picks the more specific AppTaskInfo method.
     */
    @Override
    public int rankFirst(TaskInfo info) {
        return rankThird((AppTaskInfo)info);
    }

    @Override
    public int rankSecond(TaskInfo info) {
        return rankFirst((AppTaskInfo)info);
    }

    @Override
    public int rankThird(TaskInfo info) {
        return rankSecond((AppTaskInfo)info);
    }
}
