/*
 * Creates each of four typefaces at most once, through double-checked lazy getters, and keeps it
 * in a static field for the life of the process. Three come from bundled font assets and one from
 * a system family. getTypeface maps a FontType to the matching asset getter, and every getter
 * locks on FontManager.class.
 */
package com.dalnedex.util;

import android.content.res.AssetManager;
import android.graphics.Typeface;

/** Lazily loads and caches the app's typefaces. */
public class FontManager {

	private static Typeface weatherIconsTypeface;

	private static Typeface fontAwesomeTypeface;

	private static Typeface materialIconsTypeface;

	private static Typeface sansSerifLightTypeface;

	public enum FontType {
		WEATHER_ICONS,
		FONTAWESOME,
		MATERIAL_ICONS
	}

	public static Typeface getSansSerifLightTypeface() {
		if (sansSerifLightTypeface == null) {
			synchronized (FontManager.class) {
				if (sansSerifLightTypeface == null) {
					sansSerifLightTypeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
				}
			}
		}
		return sansSerifLightTypeface;
	}

	/**
	 * The AssetManager is used only on the call that first creates the typeface; later calls
	 * return the cached one and ignore it.
	 */
	public static Typeface getWeatherIconsTypeface(AssetManager assetManager) {
		if (weatherIconsTypeface == null) {
			synchronized (FontManager.class) {
				if (weatherIconsTypeface == null) {
					weatherIconsTypeface = Typeface.createFromAsset(assetManager, "weathericons-regular-webfont.ttf");
				}
			}
		}
		return weatherIconsTypeface;
	}

	public static Typeface getTypeface(AssetManager assetManager, FontType font) {
		switch (font) {
			case WEATHER_ICONS:
				return getWeatherIconsTypeface(assetManager);
			case FONTAWESOME:
				return getFontAwesomeTypeface(assetManager);
			case MATERIAL_ICONS:
				return getMaterialIconsTypeface(assetManager);

			// No current FontType value reaches this, since each has a case; a null font throws
			// NullPointerException at the switch instead.
			default:
				throw new IllegalArgumentException("Font: " + font + " not defined.");
		}
	}

	public static Typeface getFontAwesomeTypeface(AssetManager assetManager) {
		if (fontAwesomeTypeface == null) {
			synchronized (FontManager.class) {
				if (fontAwesomeTypeface == null) {
					fontAwesomeTypeface = Typeface.createFromAsset(assetManager, "fontawesome-webfont.ttf");
				}
			}
		}
		return fontAwesomeTypeface;
	}

	public static Typeface getMaterialIconsTypeface(AssetManager assetManager) {
		if (materialIconsTypeface == null) {
			synchronized (FontManager.class) {
				if (materialIconsTypeface == null) {
					materialIconsTypeface = Typeface.createFromAsset(assetManager, "MaterialIcons-Regular.ttf");
				}
			}
		}
		return materialIconsTypeface;
	}
}
