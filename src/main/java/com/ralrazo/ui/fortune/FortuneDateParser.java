/*
 * Turns a fortune date caption into short numeric dates. The text after the second full-width
 * opening parenthesis is read as one date in the 公历yyyy年MM月dd日 pattern, or as two such dates
 * joined by 到. It is rewritten as yyyy-M-d, and a range is joined by " ~ ". Any failure returns
 * the input with its full-width closing parentheses removed, and a null caption returns null.
 */
package com.ralrazo.ui.fortune;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FortuneDateParser {
	public static String parseDateRange(String dateStr) {
		SimpleDateFormat parseFormat = new SimpleDateFormat("公历yyyy年MM月dd日");
		SimpleDateFormat retFormat = new SimpleDateFormat("yyyy-M-d");
		String monthPart;
		try {
			dateStr = dateStr.replace("）", "");
			String[] strings = dateStr.split("（");
			// strings[2] needs at least two opening parentheses; with fewer, the index throws and
			// the fallback applies.
			String datePart = strings[2];
			String[] dates = datePart.split("到");
			if (dates == null || dates.length <= 1) {
				Date dateAt = parseFormat.parse(strings[2].trim());
				monthPart = retFormat.format(dateAt);
			} else {
				String fromDateStr = dates[0].trim();
				String toDateStr = dates[1].trim();
				Date fromDate = parseFormat.parse(fromDateStr);
				Date toDate = parseFormat.parse(toDateStr);
				monthPart = new StringBuilder(retFormat.format(fromDate)).append(" ~ ").append(retFormat.format(toDate)).toString();
			}
		} catch (Exception e) {
			monthPart = dateStr;
		}
		return monthPart;
	}
}
