/*
 * Converts metric values into the user's chosen units and formats them. Unit codes are compared
 * with constant-first equals, so a null code takes the fallback branch. Unknown codes generally
 * leave the value or symbol as given; temperature is the exception and falls back to Celsius.
 */
package com.dalnedex.util;

public final class UnitConverter {

	public static String normalizeSpeedUnit(String speedUnit) {
		String normalized;

		if ("kn".equals(speedUnit)) {
			normalized = "knots";
		} else if ("kmh".equals(speedUnit)) {
			normalized = "km/h";
		} else if ("ms".equals(speedUnit)) {
			normalized = "m/s";
		} else {
			normalized = speedUnit;
		}

		return normalized;
	}

	public static String formatTemperature(String temperatureUnit, double tempKelvin) {
		String temperature;

		if ("C".equals(temperatureUnit)) {
			// For example, 300 K gives 26.85, which rounds to 26.9 and then to 27.
			double tempCelsius = tempKelvin - 273.15;
			temperature = String.valueOf(NumberUtils.roundToInt(tempCelsius));
		} else if ("F".equals(temperatureUnit)) {
			double tempCelsius = tempKelvin - 273.15;
			// For 300 K, 26.85 times 1.8 plus 32 is 80.33, shown as 80.
			double value = tempCelsius * 1.8 + 32;
			temperature = String.valueOf(NumberUtils.roundToInt(value));
		} else {
			// other units fall back to Celsius
			temperature = String.valueOf(NumberUtils.roundToInt(tempKelvin - 273.15));
		}

		return temperature;
	}

	public static String formatSpeed(String speedUnit, double speedMs, boolean round) {
		double value;

		if ("kn".equals(speedUnit)) {
			value = speedMs * 1.94384449;
		} else if ("mph".equals(speedUnit)) {
			value = speedMs * 2.237;
		} else if ("kmh".equals(speedUnit)) {
			value = speedMs * 3.6;
		} else if ("bft".equals(speedUnit)) {
			// Raising to 0.33 and then squaring gives a power of 0.66. For example, 8.36 m/s gives
			// 10 to the 0.66, about 4.57, shown as 5 when rounded to an int.
			double bft = Math.pow(Math.pow(speedMs / 0.836, 0.33), 2.0);
			value = bft;
		} else {
			// assume m/s
			value = speedMs;
		}

		// When round is true the result keeps one decimal, as 19.4 for 10 m/s in kn; when false it
		// is rounded to an int, as 19.
		return round ? String.valueOf(NumberUtils.round(value, 1)) : String.valueOf(NumberUtils.roundToInt(value));
	}

	public static double convertHeight(String heightUnit, double heightM) {
		double height;

		if ("ft".equals(heightUnit)) {
			// For example, 2 m gives 6.5616798 ft, shown as 6.6.
			height = NumberUtils.round(3.2808399 * heightM, 1);
		} else {
			// other units keep the value unconverted
			height = NumberUtils.round(heightM, 1);
		}

		return height;
	}

	public static String getTemperatureUnitSymbol(String temperatureUnit) {
		String temperaturUnitSymbol;

		if ("C".equals(temperatureUnit)) {
			temperaturUnitSymbol = "\u00B0C";
		} else if ("F".equals(temperatureUnit)) {
			temperaturUnitSymbol = "\u00B0F";
		} else {
			// other units are returned unchanged
			temperaturUnitSymbol = temperatureUnit;
		}

		return temperaturUnitSymbol;
	}

	public static double convertDistance(String distanceUnit, double distance) {
		double value;

		if ("mi".equals(distanceUnit)) {
			double miles = 0.621371192 * distance;
			value = miles;
		} else {
			// other units keep the value unconverted
			value = distance;
		}

		return value;
	}

	public static String getDistanceUnitSymbol(String distanceUnit) {
		String symbol;

		if ("mi".equals(distanceUnit)) {
			symbol = "mi.";
		} else {
			// other units are returned unchanged
			symbol = distanceUnit;
		}

		return symbol;
	}
}
