// Stand-in for the 91 SDK's (com.nd.commplatform, served by no registry) result-code table: the
// account service below (SdkCore) works with its own outcome numbers, and listeners get the SDK's
// public codes (0 success, -12 cancelled, ...).
package com.nd.commplatform.frame;

public final class ResultCodes {

	/** Outcomes of the stand-in account service. */
	public static final int DONE = 1;
	public static final int CANCELLED = 2;
	public static final int NOT_INITIALIZED = 3;
	public static final int NO_SESSION = 4;

	/** The SDK's public codes. */
	public static final int OK = 0;
	public static final int ERROR_NOT_INITIALIZED = -3;
	public static final int ERROR_NOT_LOGINED = -11;
	public static final int ERROR_CANCEL = -12;
	public static final int ERROR_UNKNOWN = -1;

	private ResultCodes() {
	}

	/** The public code of an outcome; a code that already is public passes unchanged. */
	public static int convert(int result) {
		switch (result) {
		case DONE:
			return OK;
		case CANCELLED:
			return ERROR_CANCEL;
		case NOT_INITIALIZED:
			return ERROR_NOT_INITIALIZED;
		case NO_SESSION:
			return ERROR_NOT_LOGINED;
		default:
			return result <= 0 ? result : ERROR_UNKNOWN;
		}
	}
}
