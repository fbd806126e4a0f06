package com.ralrazo.scenelib.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Times as the scene screens print them. */
public class TimeUtil {
	/** The clock time of a moment (ms), e.g. "08:05", as the photo watermark shows it. */
	public static String formatTime(long time) {
		return new SimpleDateFormat("HH:mm").format(new Date(time));
	}
}
