/*
 * Holds the description of one downloadable game package: its identity (appid, package identifier,
 * version code and version name), its display data and its download URLs. An instance can be
 * filled from an NdAppEntry or copied from another instance, and it produces the file name used
 * for the saved package. GameDownloadItem extends it with download state.
 */
package com.nd.commplatform.promot_obf;

import android.content.Context;

import com.nd.gamecommunity.protocol.entity.NdAppEntry;

import java.io.File;

public class GameDownloadInfo {
	/** 应用ID **/
	public long appId;
	/** 应用图标URL **/
	public String iconUrl;
	/** 应用名称 **/
	public String gameName;
	/** 包标识 **/
	public String pkgIdentifier;
	/** 版本号（这是数字，不一定是有意义的串） **/
	public int versionCode;
	/** 版本名称（可以理解为版本号，这是有意义的串） **/
	public String versionName;
	/** 详情页面URL **/
	public String detailUrl;
	/** 安装包大小的显示文本 **/
	public String pkgSizeDisplay;
	/** 安装包字节数 **/
	public long pkgSizeBytes;
	/** 记录服务器的下载链接 **/
	public String downloadUrl;
	/** 记录真实的下载地址 **/
	public String realDownloadUrl;
	/** 包URI **/
	public String packageUri;

	public GameDownloadInfo() {
		versionName = "";
	}

	/**
	 * The context parameter is not read. The detail URL and size text are left empty, and both URL
	 * fields start from the entry's download URL.
	 */
	public GameDownloadInfo(Context context, NdAppEntry app) {
		appId = app.getId();
		iconUrl = app.getIconUrl();
		gameName = app.getName();
		pkgIdentifier = app.getPackageName();
		versionCode = app.getVersionCode();
		versionName = app.getVersionName();
		detailUrl = "";
		pkgSizeDisplay = "";
		pkgSizeBytes = app.getFileSize();
		realDownloadUrl = app.getDownloadUrl();
		// downloadUrl and realDownloadUrl start out equal. GameDownloadItem copies realDownloadUrl
		// into resolvedUrl, and start uses resolvedUrl whenever it is set.
		downloadUrl = realDownloadUrl;
		packageUri = app.getPackageUri();
	}

	/**
	 * 拷贝构造函数. <param name="source">源对象</param>
	 */
	public GameDownloadInfo(GameDownloadInfo source) {
		// Field-by-field copy. The String fields are immutable, so sharing them with source is
		// harmless.
		this.appId = source.appId;
		this.iconUrl = source.iconUrl;
		this.gameName = source.gameName;
		this.pkgIdentifier = source.pkgIdentifier;
		this.versionCode = source.versionCode;
		this.versionName = source.versionName;
		this.detailUrl = source.detailUrl;
		this.pkgSizeDisplay = source.pkgSizeDisplay;
		this.pkgSizeBytes = source.pkgSizeBytes;
		this.downloadUrl = source.downloadUrl;
		this.realDownloadUrl = source.realDownloadUrl;
		this.packageUri = source.packageUri;
	}

	/**
	 * 获取文件名.
	 * 
	 * @return 返回供下载保存使用的文件名
	 */
	public String getFileName() {
		// For package a.b and version 7 this builds a.b-7.apk. A null pkgIdentifier makes the
		// StringBuilder constructor throw NullPointerException.
		String name = new StringBuilder(pkgIdentifier).append('-').append(versionCode).append(".apk").toString();
		// getName keeps only the part after the last separator. For example, a package identifier
		// x/y with version 7 gives y-7.apk.
		return new File(name).getName();
	}
}
