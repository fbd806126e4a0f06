package com.ralrazo.CommData;

/**
 * 通知ID 每个不一样
 */
public final class ComDataDef$NOTIFY_ID{
	/**
	 * IDs run from 3001 to 3012 with no gaps. Reusing one makes Android replace that notification,
	 * so a new ID should take 3013.
	 */
	public static final int NOTIFY = 3001;
	public static final int CALENDAR = 3002;
	public static final int TODO = 3003;
	public static final int LYYS = 3004;
	public static final int BIRTHDAY = 3005;
	public static final int PANDADESK = 3006;
	public static final int WARNING = 3007;
	public static final int JIEQI = 3008;
	public static final int WEATHER = 3009;
	public static final int ADVICE = 3010;
	public static final int ACTIVITY = 3011;
	public static final int BAIDU_ASSISTANT = 3012;
}
