/*
 * Builds the More screen configuration from JSON, reading maxver (default 0) and the section list.
 * Any parse exception, including the one caused by null input, is swallowed, so sections is never
 * null on return.
 */
package com.ralrazo.UI1.more;

import java.util.ArrayList;

import org.json.JSONObject;

/** 更多界面配置 */
class MoreConfig {
	public int maxVersion = 0;
	public ArrayList<MoreSection> sections;

	public static MoreConfig parse(JSONObject json) {
		MoreConfig config = new MoreConfig();
		try {
			config.maxVersion = json.optInt("maxver", 0);
			config.sections = MoreSection.parseSections(json);
		} catch (Exception ex) {
		}

		if (config.sections == null) {
			config.sections = new ArrayList<MoreSection>();
		}
		return config;
	}
}
