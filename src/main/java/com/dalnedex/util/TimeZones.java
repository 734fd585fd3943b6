package com.dalnedex.util;

import java.util.TimeZone;

/** Shared time zone constants. */
public final class TimeZones {

	/** The UTC time zone. */
	public static final TimeZone UTC = TimeZone.getTimeZone("UTC");
}
