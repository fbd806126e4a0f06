package com.ralrazo.UI1.Alarm;

import static org.junit.Assert.assertEquals;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;

import org.junit.Test;

public class AlarmTimeCalculatorTest {

	private static long millis(LocalDateTime t) {
		return t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
	}

	/** Weekly alarms (0 Sunday .. 6 Saturday) fire at the nearest listed day's time still ahead. */
	@Test
	public void weeklyAlarmGoesToTheNearestListedDayAhead() {
		LocalDateTime now = LocalDateTime.now();
		LocalDateTime monday = LocalDate.now().with(TemporalAdjusters.nextOrSame(DayOfWeek.MONDAY)).atTime(7, 30);
		LocalDateTime sunday = LocalDate.now().with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY)).atTime(7, 30);
		if (!monday.isAfter(now)) monday = monday.plusWeeks(1);
		if (!sunday.isAfter(now)) sunday = sunday.plusWeeks(1);
		long expected = Math.min(millis(monday), millis(sunday));
		assertEquals(expected, AlarmTimeCalculator.nextAlarmTime(2, "1,0", "07:30"));
	}

	/** A one-time alarm whose moment has passed no longer fires (0); one ahead fires then. */
	@Test
	public void oneTimeAlarmFiresOnlyAhead() {
		assertEquals(0L, AlarmTimeCalculator.nextAlarmTime(1, LocalDate.now().minusDays(1).toString(), "08:00"));
		LocalDate tomorrow = LocalDate.now().plusDays(1);
		assertEquals(millis(tomorrow.atTime(8, 0)), AlarmTimeCalculator.nextAlarmTime(1, tomorrow.toString(), "08:00"));
	}

	/** The alarm screen writes Sunday as 7: it fires on the same Sunday as 0. */
	@Test
	public void sevenIsSundayToo() {
		assertEquals(AlarmTimeCalculator.nextAlarmTime(2, "0", "07:30"), AlarmTimeCalculator.nextAlarmTime(2, "7", "07:30"));
	}

	/** A monthly alarm on the 31st in April and May fires on 31 May, not on a 1 May rolled over from 31 April. */
	@Test
	public void monthlyAlarmSkipsADayTheMonthLacks() {
		LocalDateTime may31 = LocalDate.now().withMonth(5).withDayOfMonth(31).atTime(8, 0);
		if (!may31.isAfter(LocalDateTime.now())) may31 = may31.plusYears(1);
		assertEquals(millis(may31), AlarmTimeCalculator.nextAlarmTime(3, "4,5|31", "08:00"));
	}
}
