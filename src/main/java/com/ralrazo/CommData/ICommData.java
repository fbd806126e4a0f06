package com.ralrazo.CommData;

import org.json.JSONObject;

/**
 * A data object that travels as JSON: between the app and its servers, and in the local caches.
 */
public interface ICommData {
	int GetType();

	/** Fills the object from its JSON text; false when the text can't be read. */
	boolean SetJsonString(String jsonAll);

	JSONObject ToJsonObject();
}
