/*
 * Static helpers for date parsing and formatting, DateInfo day arithmetic, time-zone shifting,
 * pixel conversion, package and intent queries, MD5 hex digests, URL escaping and a coordinate
 * conversion. The class holds no instance state; its one shared value is CHINA_RAW_OFFSET, which
 * the zone methods compare with the default zone's raw offset or with an offset parsed from a zone
 * string. Day arithmetic goes through addCalendarField, which changes the DateInfo it is given in
 * place, so getWeekStartDate copies before stepping back. Many methods catch failures and return
 * null, false, 0, an empty string or their input unchanged instead of throwing.
 */
package com.nd.calendar.almanac2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.ralrazo.CommData.DateInfo;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import android.content.pm.ApplicationInfo;

public class CalendarUtils {
	
	public static String formatCurrentTime(String formatString) {
		// The pattern comes from the caller, so an invalid pattern throws here; unlike the methods
		// below, nothing is caught.
		SimpleDateFormat dateFormater = new SimpleDateFormat(formatString);
		Date date = new Date(System.currentTimeMillis());
		return dateFormater.format(date);
	}
	
	public static final String formatDate(Date date_format) {
		try{
			SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
			// Null or bad input throws inside format and is caught, so callers get null instead of
			// an exception.
			return dateFormater.format(date_format);
		}
		catch(Exception ex){
			return null;
		}
	}
	
	/**
	 * 时间格式化
	 */
	public static final String formatDateTime(Date date_format) {
		try {
			SimpleDateFormat dateFormater = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			return dateFormater.format(date_format);
		} catch (Exception ex) {
			return null;
		}
	}
	
	public static final Date parseDateOnly(String str) {
		try {
			// A null or unparseable string makes parse throw, which is caught and turned into
			// null.
			return (new SimpleDateFormat("yyyy-MM-dd")).parse(str);
		} catch (Exception ex) {
			return null;
		}
	}
	
	/** The day of the given time, at 00:00; null for null. */
	public static final Date parseDateOnly(Date date) {
		if (date == null) {
			return null;
		}
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}

	/** Whether date falls in the seven days that begin with weekStart. */
	public static boolean isInWeek(DateInfo date, DateInfo weekStart) {
		// Subtracting the two day numbers gives a day distance; only 0 through 6 count as inside
		// the week, so weekStart itself is in and the eighth day is out.
		long days = CalendarUtil.getDayNumber(date) - CalendarUtil.getDayNumber(weekStart);
		return days >= 0 && days < 7;
	}

	public static final Date parseDateTime(String str) {
		try {
			Date date = null;
			int len = str.length();
			SimpleDateFormat formatter = null;
			// The pattern is picked by input length against the 16-character minute form, e.g.
			// "2024-05-01 08:30" is exactly 16 and uses the minute pattern, anything longer uses
			// seconds, and anything shorter is read as a bare date.
			if (len > "yyyy-MM-dd HH:mm".length()) {
				formatter = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
			} else if (len == "yyyy-MM-dd HH:mm".length()) {
				formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			} else {
				formatter = new SimpleDateFormat("yyyy-MM-dd");
			}
			date = formatter.parse(str);
			return date;
		} catch (Exception ex) {
			return null;
		}
	}
	
	public static int dpToPx(float dp) {
		  // Uses the system display metrics, not a context; adding 0.5 before truncation rounds
		  // positive values, e.g. 10.3dp at density 2.0 gives 20.6 + 0.5 = 21.1, so 21.
		  return (int) (toDimensionPixels(TypedValue.COMPLEX_UNIT_DIP, dp)+0.5f);
		    }

	public static float toDimensionPixels(int toDimension, float value) {
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		return TypedValue.applyDimension(toDimension, value, metrics);
	}
	
	public static int dpToPxForContext(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;

		return (int) (dp * scale + 0.5f);
	}
	
	public static Context getAppContext(Context context) {
		// Falls back to the given context when it has no application context.
		Context x = context.getApplicationContext();
		if(null != x){
			return x;
		}else {
			return context;
		}
	}
	
	public static DateInfo addDays(int days, DateInfo dateInfo){
		return addCalendarField(days, dateInfo, Calendar.DATE);
	}
	
	/**
	 * field is the amount to add and calendarField the Calendar unit; the same DateInfo is changed
	 * and returned, and on any exception it is returned unchanged.
	 */
	public static DateInfo addCalendarField(int field, DateInfo dateInfo, int calendarField) {
		try {
			// The deprecated Date constructor takes year minus 1900 and a zero-based month, so
			// DateInfo's 1-based month is shifted down here and back up below.
			Date date = new Date(dateInfo.getYear() - 1900,
					dateInfo.getMonth() - 1, dateInfo.getDay());
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);

			// Calendar.add carries across month and year ends, e.g. 2024-01-31 plus one DATE gives
			// 2024-02-01.
			cal.add(calendarField, field);
			date = cal.getTime();
			dateInfo.setYear(date.getYear() + 1900);
			dateInfo.setMonth(date.getMonth() + 1);
			dateInfo.setDay(date.getDate());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return dateInfo;
	}
	
    public static boolean isIntentMissing(Context context, Intent intent) {
        try {
            PackageManager packageManager = context.getPackageManager();

            // Reports missing when no activity resolves the intent, and also when the lookup
            // throws.
            if(packageManager.resolveActivity(intent, 0) != null){
                return false;
            }
            return true;
        } catch (Exception e) {
            return true;
        }
    }
    
    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean installed = false;
        try {
        	// Null or empty names return false without querying the package manager.
        	if(packageName == null || "".equals(packageName))
        		return installed;
            // GET_UNINSTALLED_PACKAGES also finds packages removed with their data kept; only
            // NameNotFoundException is caught, so other errors reach the caller.
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }
    
    public static boolean isProviderAvailable(Context context, String authority) {
        boolean available = false;
        try {
            if (context.getPackageManager().resolveContentProvider(authority, 0) != null) {
                available = true;
            }
        } catch (Exception e) {
        }
        return available;
    }
    
    /**
     * Opens the system details page of the given package, falling back to the
     * development settings and then to the general settings screen.
     */
    public static void showAppDetails(Context context, String packageName) {
        try {
            try {
                Intent intent = new Intent();
                int sdkVersion = Build.VERSION.SDK_INT;
                if (sdkVersion >= Build.VERSION_CODES.GINGERBREAD) {
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", packageName, null));
                } else {
                    // Below Gingerbread the settings activity is opened directly, and the extra
                    // key differs between Froyo and older releases.
                    String extraName = sdkVersion == Build.VERSION_CODES.FROYO ? "pkg" : "com.android.settings.ApplicationPkgName";
                    intent.setAction("android.intent.action.VIEW");
                    intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                    intent.putExtra(extraName, packageName);
                }
                context.startActivity(intent);
            } catch (Exception e) {
                // If the details screen cannot start, the development settings are tried; if that
                // also throws, the outer catch opens the general settings.
                context.startActivity(new Intent("android.settings.APPLICATION_DEVELOPMENT_SETTINGS"));
            }
        } catch (Exception e) {
            context.startActivity(new Intent("android.settings.SETTINGS"));
        }
    }
    
    // Whether the app is installed on external storage, by its ApplicationInfo flag
    public static boolean isInstalledOnExternalStorage(Context context, String packageName) {
        boolean external = false;
        PackageManager packageManager = context.getPackageManager();
        try {
            // An unknown package is logged and reported as not external.
            if ((packageManager.getApplicationInfo(packageName, 0).flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
                external = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return external;
    }
    
    public static int getDrawableId(Context context, String name) {
        int id = 0;
        try {
            // getIdentifier returns 0 when no drawable has that name, and 0 is also returned on an
            // exception.
            id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }
    
    /**
     * 判断日期是否为同一天返回true否则false
     */
    public static boolean isSameDate(DateInfo Date1, DateInfo Date2) {
		// Compares the public year, month and day fields directly; a null argument throws.
		return !(Date1.year != Date2.year || 
				Date1.month != Date2.month || Date1.day != Date2.day);
	}
    
    public static String md5Hex(String str, boolean upper) {
		MessageDigest md;
		String retStr = "";
		try {
			md = MessageDigest.getInstance("MD5");
			md.update(str.getBytes());
			byte[] b = md.digest();
			StringBuffer buf = new StringBuffer("");
			for (int offset = 0; offset < b.length; offset++) {
				// Java bytes are signed, so negatives get 256 added, and values under 16 get a
				// leading zero to keep two digits per byte, e.g. -1 becomes "ff" and 10 becomes
				// "0a".
				int i = b[offset];
				if (i < 0)
					i += 256;
				if (i < 16)
					buf.append("0");
				buf.append(Integer.toHexString(i));
			}
			retStr = buf.toString();
			if(upper) {
				retStr = retStr.toUpperCase();
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return retStr;
	}

	/**
	 * Computed once at class load; a GMT+8 raw offset is 28,800,000 ms.
	 */
	private static final int CHINA_RAW_OFFSET = TimeZone.getTimeZone("GMT+8").getRawOffset();
	
	private static int getTimeZoneOffset(String timeZone) {
		try {
			if (!TextUtils.isEmpty(timeZone)) {
				// A bare offset such as "8" becomes "+8", giving "GMT+8"; TimeZone.getTimeZone
				// falls back to GMT, offset 0, for an ID it cannot parse.
				if (timeZone.indexOf('-') == -1 && timeZone.indexOf('+') == -1) {
					timeZone = '+' + timeZone;
				}
				TimeZone tz = TimeZone.getTimeZone("GMT" + timeZone);
				return tz.getRawOffset();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null or empty input, or a thrown exception, yields the default zone's raw offset.
		return TimeZone.getDefault().getRawOffset();
	}

	public static boolean isSameTimeZone(String timeZone) {
		return TimeZone.getDefault().getRawOffset() == getTimeZoneOffset(timeZone);
	}

	public static boolean isChinaZone(final String timeZone) {
		return getTimeZoneOffset(timeZone) == CHINA_RAW_OFFSET;
	}

	public static Date getCurrentTimeInZone(String timeZone) {
		Date now = new Date(System.currentTimeMillis());
		TimeZone origZone = TimeZone.getDefault();
		int timeZoneOffset = getTimeZoneOffset(timeZone);
		final int origRawOffset = origZone.getRawOffset();
		if (origRawOffset != timeZoneOffset) {
			// Shifts the epoch millis by the difference of raw offsets so the Date shows the
			// target zone's wall clock when formatted in the default zone; e.g. default "+8" and
			// target "-5" move it back 13 hours. Daylight saving is not applied because only raw
			// offsets are used.
			now.setTime(timeZoneOffset + (now.getTime() - origRawOffset));
		}
		return now;
	}

	public static Date toLocalTime(Date date) {
		TimeZone zone = TimeZone.getDefault();
		if (zone.getRawOffset() == CHINA_RAW_OFFSET) {
			return date;
		}
		// Moves a GMT+8 wall-clock time to the default zone's wall clock by removing eight hours
		// and adding the local raw offset.
		return new Date(date.getTime() - CHINA_RAW_OFFSET + zone.getRawOffset());
	}

	public static Date toChinaTime(Date date) {
		final int origRawOffset = TimeZone.getDefault().getRawOffset();
		if (origRawOffset == CHINA_RAW_OFFSET) {
			return date;
		}
		// Reverse of toLocalTime: removes the local raw offset and adds eight hours.
		return new Date(date.getTime() - origRawOffset + CHINA_RAW_OFFSET);
	}

	public static Date convertToZone(Date cc, String tz) {
		int timeZoneOffset = getTimeZoneOffset(tz);

		if (timeZoneOffset == CHINA_RAW_OFFSET) {
			return cc;
		}
		// Same shift as toLocalTime, but toward the offset parsed from tz rather than the default
		// zone.
		return new Date(cc.getTime() - CHINA_RAW_OFFSET + timeZoneOffset);

	}
	
	public static Date parseDateWithPattern(String dateWithPattern, String pattern, boolean convert) {

		Date date = null;
		SimpleDateFormat formatter = new SimpleDateFormat(pattern);
		try {
			date = formatter.parse(dateWithPattern);
			if (convert) {
				// With convert, the deprecated setters add 1900 to the year and 1 to the month of
				// the parsed Date.
				date.setYear(date.getYear() + 1900);
				date.setMonth(date.getMonth() + 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			date = null;
		}

		return date;
	}
	
	public static String getLineSeparator() {
		String lineSparator = "\n";
		try {
			// "\n" stays only if NoSuchMethodError is thrown; otherwise the property value is
			// returned as is.
			lineSparator = System.getProperty("line.separator");
		} catch (java.lang.NoSuchMethodError e) {
			e.printStackTrace();
		}
		return lineSparator;
	}
	
	public static String md5Lower(String str) {
		String tag = "";
		try {
			MessageDigest mlDigest = MessageDigest.getInstance("MD5");
			mlDigest.update(str.getBytes());

			byte[] b = mlDigest.digest();
			StringBuffer buf = new StringBuffer();
			for (int offset = 0; offset < b.length; offset++) {
				// OR-ing with 0xffffff00 always gives an eight-digit hex string whose last two
				// digits are the byte, e.g. 0x0a gives "ffffff0a" and substring(6) keeps "0a".
				buf.append(Integer.toHexString(0xffffff00 | (0x00ff & b[offset]))
						.substring(6));

			}
			tag = buf.toString();

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return tag;
	}
	
	public static String encodeUrl(String str) {
		StringBuffer buf = new StringBuffer();

		char[] cc = str.toCharArray();
		for (int i = 0; i < cc.length; ++i) {
			char c = cc[i];
			// Characters 0 to 255 are copied as is, including reserved ones like space or '&'; any
			// other character is written as its UTF-8 bytes in uppercase percent form, e.g. '中'
			// becomes "%E4%B8%AD".
			if (c >= 0 && c <= 255) {
				buf.append(c);
			} else {
				byte[] b = new byte[0];
				try {
					b = Character.toString(c).getBytes("UTF-8");
				} catch (Exception ex) {
				}
				for (int j = 0; j < b.length; ++j) {
					int k = b[j];
					if (k < 0) {
						k += 256;
					}
					buf.append("%" + Integer.toHexString(k).toUpperCase());
				}
			}
		}
		return buf.toString();
	}
	
	public static DateInfo getWeekStartDate(DateInfo selectDate) {
		int week = CalendarUtil.getDayOfWeek(selectDate);
		// Maps getDayOfWeek's 0 to 6 and any other n to n - 1, then steps back that many days,
		// e.g. 3 goes two days back and 0 goes six.
		week = week == 0 ? 6 : week - 1;
		if (week != 0) {
			int add = -week;
			// addDays changes its argument, so a copy keeps the caller's date intact; when no step
			// is needed the same instance is returned.
			selectDate = new DateInfo(selectDate);
			addDays(add, selectDate);
		}
		return selectDate;
	}
	
	public static String getTodayString() {
		return formatDate(new Date(System.currentTimeMillis()));
	}
	
	public static boolean isDateToday(String dateStr)
	{
		boolean result = false;
		if(!TextUtils.isEmpty(dateStr))
		{
			try {
				// An unparseable string gives null, which makes setTime throw; the catch turns
				// that into false.
				Date date = parseDateOnly(dateStr);
				
				Calendar c = Calendar.getInstance();
				c.setTime(date);
				int iYear = c.get(Calendar.YEAR);
				int iMonth = c.get(Calendar.MONTH);
				int iDay = c.get(Calendar.DATE);
				c.setTimeInMillis(System.currentTimeMillis());
				int iNowY = c.get(Calendar.YEAR);
				int iNowM = c.get(Calendar.MONTH);
				int iNowD = c.get(Calendar.DATE);
				if(iYear == iNowY && iMonth==iNowM && iDay==iNowD)
				{   
					result = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * Converts BD-09 coordinates to GCJ-02; returns {lat, lng}.
	 */
	public static double[] bd09ToGcj02(double lat, double lng) {
		// Subtracts fixed offsets, then corrects the radius and the angle with small sine and
		// cosine terms before converting back from polar form.
		double x = lng - 0.0065;
		double y = lat - 0.006;
		double z = Math.sqrt(x * x + y * y) - 2e-05 * Math.sin(y * 52.35987755982988);
		double theta = Math.atan2(y, x) - Math.cos(x * 52.35987755982988) * 3e-06;
		double gcjLng = Math.cos(theta) * z;
		// Index 0 holds sin(theta) * z and index 1 holds cos(theta) * z.
		return new double[]{Math.sin(theta) * z, gcjLng};
	}
	
}
