package com.nd.commplatform.promot_obf;

/**
 * Receives the outcome of a BaseRequest on the thread that sent it: code 0 and the parsed content,
 * or a non-zero code and null.
 */
public interface ResponseListener<T> {
	void onResponse(BaseRequest<T> request, int code, T content);
}
