package com.nd.commplatform.entry;

/**
 * The account settings pages NdCommplatform.applySettings opens: personal info and password
 * management.
 */
public enum NdSetEnum {
	SET_PERSON_INFO, PASS_MANAGE
}
