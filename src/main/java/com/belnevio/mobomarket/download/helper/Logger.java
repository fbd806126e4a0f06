/*
 * Static logger whose level and file output are set once, when the class loads, from a properties
 * file at the external storage root. A level method passes only if its number is at least
 * logLevel; it then writes to logcat and, when filelog is on, appends a line of time, level and
 * message to a text file under logDir. Because file writes happen only inside a passing level
 * method, filelog=true without logcat=true writes nothing.
 */
package com.belnevio.mobomarket.download.helper;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

public class Logger {

	// 0 verbose, 1 debug, 2 info, 3 warning, 4 error; 5 turns logcat output off
	private static int logLevel = 5;

	private static boolean fileLogEnabled = false;

	private static Logger instance = null;

	public static String logDir = Environment.getExternalStorageDirectory()
			+ "/" + "ExampleVendor/mobomarket";

	static {

		// Any failure while reading the file is only printed and leaves the defaults, so logging
		// stays off.
		try {
			String state = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(state)) {
				String path = Environment.getExternalStorageDirectory()
						+ File.separator + "log91.properties";
				File file = new File(path);
				if (file.exists()) {
					InputStream input = new FileInputStream(file);
					try {
					Properties prop = new Properties();
					prop.load(input);
					// Only the exact lower-case text true turns an option on, since
					// Boolean.TRUE.toString() is "true" and equals is case sensitive.
					if (Boolean.TRUE.toString().equals(
							prop.getProperty("logcat"))) {
						logLevel = 0;
					}
					if (Boolean.TRUE.toString().equals(
							prop.getProperty("filelog"))) {
						fileLogEnabled = true;
					}

					} finally {
						input.close();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String getCurrentTime() {
		Date date = Calendar.getInstance(Locale.CHINESE).getTime();
		return formatDate(date, "yyyy-MM-dd HH:mm:ss");
	}

	public static String formatDate(Date date, String pattern) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
		return dateFormat.format(date);
	}

	/**
	 * 把执行的log写入文件
	 */

	public static void writeToFile(String type, String msg) {
		if (!fileLogEnabled) {
			return;
		}

		String fileName = logDir + "/" + "log91.txt";
		try {
			// The file is opened in append mode and closed after each write, so every call adds
			// one line to the end.
			FileWriter fw = new FileWriter(fileName, true);
			StringBuilder sb = new StringBuilder();
			sb.append(getCurrentTime()).append(":").append(type).append(":")
					.append(msg).append("\n");
			try {
				fw.write(sb.toString());
			} finally {
				fw.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void verbose(String tag, String msg) {
		if (0 >= logLevel) {
			Log.v(tag, msg);
			writeToFile("VERBOSE", msg);
		}
	}

	public static void debug(String tag, String msg) {
		// With logcat=true, logLevel is 0, so 1 >= 0 and debug lines print. With the default of 5,
		// no level method prints.
		if (1 >= logLevel) {
			Log.d(tag, msg);
			writeToFile("DEBUG", msg);
		}
	}

	public static void info(String tag, String msg) {
		if (2 >= logLevel) {
			Log.i(tag, msg);
			writeToFile("INFO", msg);
		}
	}

	public static void warning(String tag, String msg) {
		if (3 >= logLevel) {
			Log.w(tag, msg);
			writeToFile("WARNING", msg);
		}
	}

	public static void error(String tag, String msg) {
		if (4 >= logLevel) {
			Log.e(tag, msg);
			writeToFile("ERROR", msg);
		}
	}

}
