/*
 * Turns spot data into display strings. formatLocation joins subregion, region and country from a
 * LiteSpot. The other three methods share one pattern: each code becomes a string resource name
 * with a fixed prefix, names with no resource are skipped, and the texts found are joined with a
 * comma and a space.
 */
package com.dalnedex.util;

import android.app.Activity;

import com.dalnedex.models.LiteSpot;

import java.util.List;

public final class SpotFormatter {

	public static String formatLocation(LiteSpot spot) {
		StringBuilder location = new StringBuilder();
		String subregion = spot.getSubregion();
		String region = spot.getRegion();
		// Blank parts are dropped: subregion A, region B and country C give A, B (C). A spot with
		// only a country gives (C) preceded by a space.
		if (!StringUtils.isBlank(subregion)) {
			location.append(subregion);
			if (!StringUtils.isBlank(region)) {
				location.append(", ");
			}
		}
		if (!StringUtils.isBlank(region)) {
			location.append(region);
		}

		String country = spot.getCountry();
		if (!StringUtils.isBlank(country)) {
			location.append(" (").append(country).append(")");
		}
		return location.toString();
	}

	public static String formatSpotTypes(List<String> types, Activity activity) {
		StringBuilder spotTypes = new StringBuilder();

		for (final String spotType : types) {
			String typeName = "spot_type_" + spotType;
			int resId = activity.getResources().getIdentifier(typeName, "string", activity.getPackageName());
			// getIdentifier returns 0 when no string resource has that name, so unknown codes are
			// left out rather than shown raw.
			if (resId != 0) {
				spotTypes.append(activity.getString(resId));
				spotTypes.append(",");
				spotTypes.append(' ');
			}
		}

		// remove the trailing comma
		if (spotTypes.length() > 0) {
			// Deletes only the comma before the final space, so Beach, Reef, becomes Beach, Reef
			// followed by one space.
			spotTypes.delete(spotTypes.length() - 2, spotTypes.length() - 1);
		}
		return spotTypes.toString();
	}

	public static String formatSpotCategories(List<String> categories, Activity activity) {
		StringBuilder spotCategories = new StringBuilder();

		for (final String category : categories) {
			String catName = "spot_category_" + category;
			int resId = activity.getResources().getIdentifier(catName, "string", activity.getPackageName());
			if (resId != 0) {
				spotCategories.append(activity.getString(resId));
				spotCategories.append(",");
				spotCategories.append(' ');
			}
		}
		// remove the trailing comma
		if (spotCategories.length() > 0) {
			spotCategories.delete(spotCategories.length() - 2, spotCategories.length() - 1);
		}
		return spotCategories.toString();
	}

	public static String formatWindDirections(List<String> directions, Activity activity) {
		StringBuilder spotWindDirections = new StringBuilder();

		for (final String dir : directions) {
			String windDir = "spot_winddirection_" + dir;
			int resId = activity.getResources().getIdentifier(windDir, "string", activity.getPackageName());
			if (resId != 0) {
				spotWindDirections.append(activity.getString(resId));
				spotWindDirections.append(",");
				spotWindDirections.append(' ');
			}
		}
		// remove the trailing comma
		if (spotWindDirections.length() > 0) {
			spotWindDirections.delete(spotWindDirections.length() - 2, spotWindDirections.length() - 1);
		}
		return spotWindDirections.toString();
	}
}
