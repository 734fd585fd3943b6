package com.dalnedex.util;

public final class NumberUtils {

	/** Rounds a double to a given number of digits. */
	public static double round(double value, int places) {
		double factor = Math.pow(10, places);
		// Math.round rounds halves up, e.g. round(1.25, 1) gives 12.5, then 13, then 1.3.
		return Math.round(value * factor) / factor;
	}

	/**
	 * Rounds a double to an int.
	 *
	 * <p>
	 * The value is first rounded to one digit, and then rounded to 0 digits,
	 * which results in a classical rounding to 0.
	 */
	public static int roundToInt(double value) {
		// Rounding twice turns 2.46 into 2.5 and then 3, where one rounding would give 2.
		return (int) round(round(value, 1), 0);
	}
}
