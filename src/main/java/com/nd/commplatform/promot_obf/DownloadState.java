package com.nd.commplatform.promot_obf;

/**
 * Constant order follows the download lifecycle, from NULL to the two end states.
 */
enum DownloadState {
	// NULL                : 未开始下载
	// START               : 开始下载
	// DOWNLIADING         : 正在下载
	// FAIL, SUCCESS       : 下载结束
	NULL, START, DOWNLIADING, FAIL, SUCCESS;
}
