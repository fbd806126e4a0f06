package com.ralrazo.UI1.detail;

import java.util.Map;

/** One highlight rule of a share template: a keyword of the text and its styles (e.g. "color"). */
public class DetailTag {
	public String keyword;
	public Map<String, String> styles;
}
