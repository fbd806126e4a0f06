/*
 * Static helpers for the almanac screens. Some parse space-separated "label date [time]" strings
 * against a selected DateInfo, filling missing date parts from it. Others parse JSON, flatten a
 * string matrix, convert ASCII to full-width characters and hash text with SHA-1.
 */
package com.nd.calendar.almanac2;

import android.text.TextUtils;

import com.ralrazo.CommData.DateInfo;

import java.security.MessageDigest;
import java.util.Date;

import org.json.JSONObject;

public class DateTextUtil {
	
	/**
	 * arr[0] is the label, arr[1] is "y/m/d" or "m/d", and arr[2] is optional. Missing parts come
	 * from selectedDate. For example, with 2024-03-01 selected, "X 3/4" returns "3天后  X". Both
	 * Dates take the year the same way, so only their difference counts. Rounding absorbs a
	 * one-hour DST shift. A same-day input with arr[2] becomes "今日 arr[2] arr[0]". Any parse error
	 * returns input unchanged.
	 */
	public static String formatDayLabel(String input, DateInfo selectedDate, boolean showAfterDays) {
		try {
			String[] arr = input.split(" ");
			if (arr != null && arr.length > 1) {
				String[] zArr = arr[1].split("/");
				if (zArr != null) {
					int year = selectedDate.getYear();
					int month = selectedDate.getMonth();
					int day = selectedDate.getDay();

					if (zArr.length == 3) {
						year = Integer.valueOf(zArr[0]);
						month = Integer.valueOf(zArr[1]);
						day = Integer.valueOf(zArr[2]);
					} else if (zArr.length == 2) {
						month = Integer.valueOf(zArr[0]);
						day = Integer.valueOf(zArr[1]);
					}
					if (year != selectedDate.getYear() || month != selectedDate.getMonth() || day != selectedDate.getDay()) {
						if (!showAfterDays)
							return input;
						Date switchdate = new Date(year, month - 1, day);
						Date todaydate = new Date(selectedDate.getYear(), selectedDate.getMonth() - 1, selectedDate.getDay());
						return String.format("%d天后  %s",(int)Math.round(Math.abs(switchdate.getTime() - todaydate.getTime()) / 86400000.0), arr[0]);
					} else if (arr.length > 2)
						return String.format("今日 %s %s", arr[2], arr[0]);

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return input;
	}

	/**
	 * Reads the same date layout as formatDayLabel, plus an "HH:mm" time in arr[2]. It builds a
	 * Date using the deprecated constructor's year-minus-1900 and zero-based month. It returns
	 * null when arr has fewer than two parts or when any number or the time's colon part is
	 * missing.
	 */
	public static Date parseDate(DateInfo selectedDate, String[] arr) {
		try {
			if (arr != null && arr.length > 1) {
				String[] zArr = arr[1].split("/");
				if (zArr != null) {
					int year = selectedDate.getYear();
					int month = selectedDate.getMonth();
					int day = selectedDate.getDay();

					if (zArr.length == 3) {
						year = Integer.valueOf(zArr[0]);
						month = Integer.valueOf(zArr[1]);
						day = Integer.valueOf(zArr[2]);
					} else if (zArr.length == 2) {
						month = Integer.valueOf(zArr[0]);
						day = Integer.valueOf(zArr[1]);
					}

					int hour = 0, minutes = 0;
					if (arr.length > 2) {
						String[] zArr2 = arr[2].split(":");
						hour = Integer.parseInt(zArr2[0]);
						minutes = Integer.parseInt(zArr2[1]);
					}
					return new Date(year - 1900, --month, day, hour, minutes, 0);
				}
			}
		} catch (Exception e) {
		}	
		return null;
	}
	
	/**
	 * Returns null for null or empty text, and for text the JSONObject parser rejects.
	 */
	public static JSONObject parseJson(String jsonString) {
		try {
			if (!TextUtils.isEmpty(jsonString))
			return new JSONObject(jsonString);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The first pass sizes the result exactly, and the second copies the rows in order. A null row
	 * throws NullPointerException.
	 */
	public static String[] flatten(String[][] array) {
        int size = 0;
        for (int i = 0; i < array.length; i++) {
            size += array[i].length;
        }
        String[] result = new String[size];
        int r = 0;
        for (int i = 0; i < array.length; i++) {
            for (int j = 0; j < array[i].length; j++) {
                result[r ++] = array[i][j];
            }
        }
        return result;
	}

	public static String toFullWidth(String src) {	
		if (src != null) { 
			char[] chars = src.toCharArray();
			for (int i = 0; i < chars.length; i++) {
				// A space becomes the ideographic space U+3000. Printable ASCII from 0x21 to 0x7E
				// moves by 0xFEE0, so 'A' (0x41) becomes U+FF21.
				if (chars[i] == ' ') {
					chars[i] = '\u3000'; 
				} else if (chars[i] > ' ' && chars[i] < '\177') { 
					// shift ASCII characters into the full-width block
					chars[i] += 65248; 
				}
			}
			return new String(chars);
		}
		return null;
}
	
	/**
	 * Returns the 40-character lowercase hex digest of the platform-default-charset bytes. The
	 * check pads single-digit bytes, so 0x0a is written "0a", not "a". A null src throws inside
	 * the try and yields "".
	 */
	public static String sha1(String src){
		try {
			MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
			sha1.update(src.getBytes());
			byte[] messageDigest = sha1.digest();
			StringBuffer hexString = new StringBuffer();
			for(int i=0; i<messageDigest.length; i++) {
				String shaHex=Integer.toHexString(messageDigest[i] & 0xFF);
			    if (shaHex.length() < 2) {
			       hexString.append(0);
			     }
				hexString.append(shaHex);
			}
			return hexString.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		    
	    return "";
	}
}
