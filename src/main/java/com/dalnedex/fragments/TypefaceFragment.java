package com.dalnedex.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.j;

import com.dalnedex.util.FontManager;

/**
 * Subclasses read these three typefaces, which are set only in a(Bundle), so they stay null until
 * that method has run.
 */
public abstract class TypefaceFragment extends j {

  protected Typeface regularTypeface;
  protected Typeface boldTypeface;
  protected Typeface iconTypeface;

  @Override public void a(Bundle savedInstanceState) {
    super.a(savedInstanceState);
    boldTypeface = FontManager.getFontAwesomeTypeface(h().getAssets());
    regularTypeface = FontManager.getWeatherIconsTypeface(h().getAssets());
    iconTypeface = FontManager.getMaterialIconsTypeface(h().getAssets());
  }
}
