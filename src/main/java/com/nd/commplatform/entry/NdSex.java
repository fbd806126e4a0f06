package com.nd.commplatform.entry;

/**
 * A user's sex in NdUserInfo (written to a Parcel as a Serializable).
 */
public enum NdSex {
	UNKNOWN, MALE, FEMALE
}
