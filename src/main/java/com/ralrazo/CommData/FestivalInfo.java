package com.ralrazo.CommData;

import java.io.Serializable;

/**
 * The festivals of a day: Gregorian (strGlFtv), lunar (strNlFtv) and solar term (strJqFtv); each is
 * empty or null when the day has none. The native lunar library fills the fields by name.
 */
public class FestivalInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String strGlFtv;
	public String strNlFtv;
	public String strJqFtv;
}
