package com.nd.commplatform.entry;

/**
 * A third-party account (OAuth) bound to the session: its platform type and the user's name there.
 */
public class NdThirdAccountTypeInfo {

	public int type;
	public String name;

	public NdThirdAccountTypeInfo(int type, String name) {
		this.type = type;
		this.name = name;
	}
}
