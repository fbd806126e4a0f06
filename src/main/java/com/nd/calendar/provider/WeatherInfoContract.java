/*
 * Holds the list's content URIs. CONTENT_URI uses the authority and path that CalendarProvider
 * matches. currentUri, which is mutable and starts at CONTENT_URI, is the base onto which
 * CalendarProvider.insert appends new row ids.
 */
package com.nd.calendar.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public final class WeatherInfoContract implements BaseColumns {
	public static final Uri CONTENT_URI = Uri.parse("content://com.nd.calendar.CalendarProvider1/ListWeathInfos1");
	public static final Uri PANDAHOME_CONTENT_URI = Uri.parse("content://com.nd.calendar.PandahomeProvider/ListWeathInfos1");
	public static Uri currentUri = CONTENT_URI;
}
