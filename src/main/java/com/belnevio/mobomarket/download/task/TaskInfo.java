/*
 * Base description of a download, keyed by name and version code. prepare calls scanExistingFile,
 * which looks in the download directory for a finished file (adopting its extension and size) or,
 * in mode 3, for a saved multi-thread progress file. getTargetFile, isDownloaded and
 * getDownloadedSize then answer from what that scan set.
 */
package com.belnevio.mobomarket.download.task;

import android.text.Html;
import android.text.TextUtils;

import com.belnevio.mobomarket.download.util.FileUtil;
import com.belnevio.mobomarket.download.manager.DownloadPaths;
import com.belnevio.mobomarket.download.task2.MultiTaskInfo;
import com.belnevio.mobomarket.download.task2.MultiThreadDownloader;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class TaskInfo implements Serializable {

	protected String packageName;
	protected int versionCode;

	protected String name;

	/**
	 * Empty until setExtension or scanExistingFile supplies one, and getTargetFile stays null
	 * while it is empty.
	 */
	protected String extension;

	protected File targetFile;
	protected ArrayList<String> allowedExtensions;
	/**
	 * -1 means the size is not known yet.
	 */
	protected long fileSize = -1;
	private ResponseInfo responseInfo;
	/**
	 * A negative value makes getDownloadedSize fall back to the target file's length.
	 */
	protected long downloadedSize = 0;

	/**
	 * Mode 3, the default, makes scanExistingFile look for a .md.cfg progress file when no
	 * finished file exists.
	 */
	private int mode;
	private int errorCode;
	private int threadLimit;

	public long contentLength = -1;
	
	public long resumeOffset = -1;

	public int priority = 0;

	private String tag;

	/**
	 * Set after the first scan, so isDownloaded scans at most once unless scanExistingFile is
	 * called again.
	 */
	private boolean scanned;

	public long getResumeOffset() {
		return resumeOffset;
	}

	public int getPriority() {
		return priority;
	}

	public String getTag() {
		return tag;
	}

	public void setDownloadedSize(long s) {
		downloadedSize = s;
	}

	public void setTargetFile(File file) {
		targetFile = file;
	}

	public void setFileSize(long size) {
		fileSize = size;
	}

	public void setContentLength(long size) {
		contentLength = size;
	}

	public void setThreadLimit(int limit) {
		threadLimit = limit;
	}

	public void setResumeOffset(long point) {
		resumeOffset = point;
	}

	/**
	 * Empty or null values are ignored, so a known extension cannot be cleared through this
	 * setter.
	 */
	public void setExtension(String ext) {
		if (!TextUtils.isEmpty(ext))
			if (!ext.equals(extension))
				extension = ext;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setName(String name) {
		this.name = name;
	}

	{
		// Runs before every constructor body, so subclasses such as AppTaskInfo can add to
		// allowedExtensions in their constructors.
		versionCode = -1;
		fileSize = -1;
		downloadedSize = 0;
		name = "";
		extension = "";
		allowedExtensions = new ArrayList<>();
		responseInfo = new ResponseInfo();
		mode = 3;
		errorCode = -100;
		threadLimit = 10;
	}

	@Override
	public boolean equals(Object o) {
		// Equality depends only on getTaskKey, so a subclass's overridden key decides it.
		if (o != null ) {
			TaskInfo info = (TaskInfo) o;
			return getTaskKey().equals(info.getTaskKey());
		} else {
			return false;
		}
	}

	public String getTaskKey() {
		// For example, name "Foo" and version code 12 give "Foo_12".
		return name+"_"+versionCode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getMode() {
		return mode;
	}

	/**
	 * Run by the manager on a valid request before its task is made: finds what is already on
	 * disk (finished file or saved progress) so the task starts from those sizes.
	 */
	public void prepare() {
		scanExistingFile();
	}

	public void setPackageName(String name) {
		// An empty name leaves the previous package name in place.
		if (!TextUtils.isEmpty(name))
			packageName = name;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public boolean isAllowedExtension(String ext) {
		// Only the argument is lowercased, so ".APK" matches a stored ".apk"; stored entries must
		// already be lowercase with a leading dot.
		return allowedExtensions.contains(ext.toLowerCase());
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public int validate() {
		int errorCode;
		// -10 marks a missing package name or negative version code; the default version code of
		// -1 fails.
		if (TextUtils.isEmpty(packageName) || versionCode < 0)
			errorCode = -10;
		else
			errorCode = 0;
		return errorCode;
	}

	public File getTargetFile() {
		// Once a target is set or built it is cached and reused; with no extension and no target,
		// null is returned.
		if (targetFile != null) {
			return targetFile;
		} else {
			if (!TextUtils.isEmpty(extension))
				targetFile = new File(getDownloadDir(), getTaskKey()+extension);
			return targetFile;
		}
	}

	public String getDownloadDir() {
		File root = new File(DownloadPaths.basePath);
		// Creates the base directory on first use.
		if (!root.exists()) root.mkdirs();
		return DownloadPaths.basePath;
	}	

	public int getThreadLimit() {
		return threadLimit;
	}	

	public String getExtension() {
		return extension;
	}

	public String getDisplayName() {
		// Html.fromHtml strips markup and decodes entities; for example, "A&amp;B" becomes "A&B".
		return Html.fromHtml(name).toString();
	}

	public long getDownloadedSize() {
		return downloadedSize >= 0?downloadedSize:(FileUtil.fileExists(targetFile)?targetFile.length():0);
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getPackageName() {
		return packageName;
	}

	public long getFileSize() {
		return fileSize;
	}

	public boolean isSpecialMode() {
		// True only after setThreadLimit(15); the default limit is 10.
		return threadLimit == 15;
	}

	public boolean isDownloaded() {
		// Scans first if no scan has happened yet, so the target file and extension reflect what
		// is on disk.
		if (!scanned) scanExistingFile();
		return FileUtil.fileExists(getTargetFile());
	}

	public void scanExistingFile() {
		File file;
		boolean fileExists;

		// With no known extension, each allowed extension is tried in list order, and the first
		// existing file fixes both the target and the extension.
		if (TextUtils.isEmpty(extension)) {
			fileExists = false;
			file = null;
			String ext;
			Iterator<String> iterator = allowedExtensions.iterator();
			while (iterator.hasNext()) {
				ext = iterator.next();
				file = new File(getDownloadDir(), getTaskKey() + ext);
				fileExists = file.exists();
				if (fileExists) {
					setTargetFile(file);
					extension = ext;
					break;
				}
			}
		} else {
			file = new File(getDownloadDir(), getTaskKey()+extension);
			fileExists = file.exists();
			if (fileExists) setTargetFile(file);
		}

		scanned = true;
		if (fileExists) {
			// A finished file counts as fully downloaded, so both sizes become its length.
			setDownloadedSize(file.length());
			setFileSize(file.length());
		} else {
			if (mode == 3) {
				// Example: key "Foo_12" with extension ".apk" looks for "Foo_12.apk.md.cfg", and
				// its haveDoneSize becomes the downloaded size.
				file = new File(getDownloadDir(), getTaskKey()+extension+".md.cfg");
				if (file.exists()) {
					MultiTaskInfo config = MultiThreadDownloader.loadConfig(file);
					if (config != null) {
						setDownloadedSize(config.taskInfo.haveDoneSize);
					}
				}
			}
		}
	}

	public ResponseInfo getResponseInfo() {
		return responseInfo;
	}

	public int getMaxRetry() {
		// Fixed at 3 for every task.
		return 3;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public long getContentLength() {
		return contentLength;
	}

}
