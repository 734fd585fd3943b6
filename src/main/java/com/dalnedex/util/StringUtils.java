package com.dalnedex.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StringUtils {

	/**
	 * Highlights matched query substring in the given text.
	 * Highlighting is done by changing the text color.
	 */
	public static String highlightMatches(String text, final String query, String hexColor) {
		String formated = text;
		if (!StringUtils.isBlank(query)) {
			// Case-insensitive match; quoting makes regex characters in the query match literally.
			String regex = "(?i)" + Pattern.quote(query);
			Pattern pattern = Pattern.compile(regex);
			Matcher matcher = pattern.matcher(text);
			// $0 is each match as the text spells it; quoteReplacement keeps $ and \ in the colour
			// from being read as group references.
			formated = matcher.replaceAll("<font color=\"" + Matcher.quoteReplacement(hexColor) + "\">$0</font>");
		}
		return formated;
	}

	/**
	 * Null, empty and all-whitespace are blank; Character.isWhitespace excludes the no-break
	 * space, so that counts as content.
	 */
	public static boolean isBlank(CharSequence str) {
		boolean result = false;
		if (str == null || str.length() == 0) {
			result = true;
		} else {
			int strLen = str.length();
			for (int i = 0; i < strLen; i++) {
				if ((!Character.isWhitespace(str.charAt(i)))) {
					return false;
				}
			}
			result = true;
		}
		return result;
	}
}
