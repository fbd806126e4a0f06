package com.ralrazo.CommData;

/**
 * These are not final, so any code can reassign them. Each string equals its field name.
 */
public final class ComDataDef$HLiMall{
	public static String URL = "URL";
	public static String TITLE = "TITLE";
	public static String POST_RESULT = "POST_RESULT";
	public static String NAME_TO_MATCH = "NAME_TO_MATCH";
}
