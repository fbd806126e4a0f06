package com.nd.commplatform.promot_obf;

/**
 * 标记接口
 */
public interface DownloadTag {

}
