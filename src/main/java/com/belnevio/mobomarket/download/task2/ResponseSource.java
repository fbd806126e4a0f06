/*
 * Exposes the ResponseInfo captured for a download's HTTP response.
 */
package com.belnevio.mobomarket.download.task2;

import com.belnevio.mobomarket.download.task.ResponseInfo;

public interface ResponseSource {
	
	public ResponseInfo getResponse();

}
