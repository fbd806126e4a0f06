package com.ralrazo.CommData;

/**
 * 所有IntentStart 部分
 *
 */
public final class ComDataDef$REQUEST_CODE{
	/**
	 * 节气日出发Intent值
	 */
	public static final int JIEQI_ALARM = 5678;
	/**
	 * 节气日出发Intent值
	 */
	public static final int JIEQI_ALARM_OT_HULIVIEW = 5679;
	/**
	 * 天气出发Intent值
	 */
	public static final int WEATHER_ALARM = 5680;
	/**
	 * Codes run from 5678 to 5682 in sequence. A new code should take 5683 so it stays distinct.
	 */
	public static final int WEATHER_ALARM_TO_WEATHERVIEW = 5681;
	
	/**
	 * 针对快捷键开关时间出发
	 */
	public static final int RESTART_TIME_SERVICES = 5682;
}
