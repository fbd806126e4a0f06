/*
 * Holds a third-party platform's type, name, check sum and client login value, built from or
 * written back to a JSON object with the keys PlatformType, PlatformName, CheckSum and
 * ClientLogin.
 */
package com.nd.commplatform.entry;

import org.json.JSONException;
import org.json.JSONObject;

public class NdThirdPartyPlatform{

	private String platformType;
	private String platformName;
	private String checkSum;
	private int clientLogin;
	
	public NdThirdPartyPlatform() {
		
	}

	public NdThirdPartyPlatform(JSONObject object) {
		
		// Missing keys fall back to empty strings and a ClientLogin of 1, so no field is null
		// after this constructor.
		String pType = object.optString("PlatformType", "");
		String pName = object.optString("PlatformName", "");
		String checkSum = object.optString("CheckSum", "");
		int clientLogin = object.optInt("ClientLogin", 1);

		this.platformType = pType;
		this.platformName = pName;
		this.checkSum = checkSum;
		this.clientLogin = clientLogin;
	}
	
	public NdThirdPartyPlatform(String pType, String pName, String checkSum, int clientLogin) {
		this.platformType = pType;
		this.platformName = pName;
		this.checkSum = checkSum;
		this.clientLogin = clientLogin;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject rv = new JSONObject();
		// Putting a null value drops that key, so a null field is left out of the output and
		// reading it back gives "".
		rv.put("PlatformType", this.platformType);
		rv.put("PlatformName", this.platformName);
		rv.put("CheckSum", this.checkSum);
		rv.put("ClientLogin", this.clientLogin);

		return rv;

	}
	
	public String getPlatformType() {
		return platformType;
	}

	public String getPlatformName() {
		return platformName;
	}

	public String getCheckSum() {
		return checkSum;
	}

	public int getClientLogin() {
		return clientLogin;
	}

}
