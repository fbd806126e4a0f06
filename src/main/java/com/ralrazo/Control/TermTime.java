/*
 * Date and name of a solar term found by findNextSolarTerm.
 */
package com.ralrazo.Control;

import java.util.Date;

class TermTime {
	public Date termDate;
	public String termName;
	
	public TermTime(Date date, String name) {
		termDate = date;
		termName = name;
	}
}
