/*
 * Describes the app target a hot area launches: package, class, action, app name, intent URI, and
 * a type of none, activity or broadcastreceiver. Instances are built empty or from a JSON string.
 * toJsonString turns them back into JSON, and both directions use the same key constants, so the
 * output of one can be fed to the other.
 */
package com.ralrazo.CommData;

import org.json.JSONException;
import org.json.JSONObject;

public class HotAreaAppInfo {
	public static final String HOT_AREA_TYPE_NONE = "none";
	public static final String HOT_AREA_TYPE_ACTICITY = "activity";
	public static final String HOT_AREA_TYPE_BROADCASTRECEIVER = "broadcastreceiver";
	
	public static final String HOT_AREA_CONFIG_PACKAGE_NAME = "packagename";
	public static final String HOT_AREA_CONFIG_CLASS_NAME = "classname";
	public static final String HOT_AREA_CONFIG_ACTION_NAME = "action";
	public static final String HOT_AREA_CONFIG_APP_NAME = "appname";
	public static final String HOT_AREA_CONFIG_INTENT_URI = "intenturi";
	public static final String HOT_AREA_CONFIG_TYPE = "type";
	
    private String packageName;
    private String className;
    private String action;
    private String appName;
    private String intentUri;
    private String type;
    
    /**
     * Defaults to empty strings with activity type, so the getters return non-null values.
     */
    public HotAreaAppInfo() {
    	this.packageName = "";
    	this.className = "";
    	this.action = "";
    	this.appName = "";
    	this.type = HOT_AREA_TYPE_ACTICITY;
    	this.intentUri = "";
    }
    
    public HotAreaAppInfo(String jsonStr) {
    	// A null string leaves every field null.
    	if (jsonStr != null) {
    		try {
				JSONObject json = new JSONObject(jsonStr);
				// getString throws on the first missing key. Fields read before it keep their
				// values and the rest stay null, because the exception is only logged.
				this.packageName = json.getString(HOT_AREA_CONFIG_PACKAGE_NAME);
				this.className = json.getString(HOT_AREA_CONFIG_CLASS_NAME);
				this.action = json.getString(HOT_AREA_CONFIG_ACTION_NAME);
				this.appName = json.getString(HOT_AREA_CONFIG_APP_NAME);
				this.intentUri = json.getString(HOT_AREA_CONFIG_INTENT_URI);
				this.type = json.getString(HOT_AREA_CONFIG_TYPE);
			} catch (JSONException e) {
				e.printStackTrace();
			}
    	}
    }
    
    public String getAction() {
		return action;
	}
    
    public String getAppName() {
		return appName;
	}
    
    public String getClassName() {
		return className;
	}
    
    public String getIntentUri() {
		return intentUri;
	}
    
    public String getPackageName() {
		return packageName;
	}
    
    public String getType() {
		return type;
	}
    
    public void setAction(String action) {
		this.action = action;
	}
    
    public void setAppName(String appName) {
		this.appName = appName;
	}
    
    public void setClassName(String className) {
		this.className = className;
	}
    
    public void setIntentUri(String intentUri) {
		this.intentUri = intentUri;
	}
    
    public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
    
    /**
     * Returns this so calls can be chained, as in new
     * HotAreaAppInfo().setType(HOT_AREA_TYPE_NONE).
     */
    public HotAreaAppInfo setType(String type) {
		this.type = type;
		return this;
	}
    
    public String toJsonString() {
    	String jsonStr = null;
    	try {
			JSONObject json = new JSONObject();
			// put leaves out a null field, so the string constructor would stop at that key when
			// reading the result back.
			json.put(HOT_AREA_CONFIG_PACKAGE_NAME, this.packageName);
			json.put(HOT_AREA_CONFIG_CLASS_NAME, this.className);
			json.put(HOT_AREA_CONFIG_ACTION_NAME, this.action);
			json.put(HOT_AREA_CONFIG_APP_NAME, this.appName);
			json.put(HOT_AREA_CONFIG_INTENT_URI, this.intentUri);
			json.put(HOT_AREA_CONFIG_TYPE, this.type);
			jsonStr = json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	// Null when building the JSON fails.
    	return jsonStr;
    }
}
