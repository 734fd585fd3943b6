package com.dalnedex.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateUtils2 {

	/**
	 * This changes the caller's calendar; the hour (0 to 23) is read in that calendar's own time
	 * zone.
	 */
	public static int getHourOfDay(Calendar calendar, Date date) {
		calendar.setTime(date);
		return calendar.get(Calendar.HOUR_OF_DAY);
	}

	/** Formats the timestamp to the given pattern using default locale. */
	public static String formatDate(long timestamp, TimeZone timeZone, String pattern) {
		// A new formatter is made for each call, so concurrent callers never share
		// SimpleDateFormat state.
		SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
		sdf.setTimeZone(timeZone);
		return sdf.format(new Date(timestamp));
	}

	/** Formats the date to the given pattern using default locale. */
	public static String formatDate(Date date, TimeZone timeZone, String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
		sdf.setTimeZone(timeZone);
		return sdf.format(date);
	}
}
