package com.dalnedex.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dalnedex.util.FontManager;

/**
 * Subclasses read these three typefaces, which are set only in onCreate(Bundle), so they stay null until
 * that method has run.
 */
public abstract class TypefaceFragment extends Fragment {

  protected Typeface regularTypeface;
  protected Typeface boldTypeface;
  protected Typeface iconTypeface;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    boldTypeface = FontManager.getFontAwesomeTypeface(getActivity().getAssets());
    regularTypeface = FontManager.getWeatherIconsTypeface(getActivity().getAssets());
    iconTypeface = FontManager.getMaterialIconsTypeface(getActivity().getAssets());
  }
}
