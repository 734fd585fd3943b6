/*
 * Text view that reads a font name from its XML attributes and, when one is given, swaps in that
 * typeface from FontManager while keeping the view's current style. It logs an error when
 * FontManager returns no typeface.
 */
package com.dalnedex.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.Log;

import com.dalnedex.R;
import com.dalnedex.util.FontManager;
import com.dalnedex.util.StringUtils;

/**
 * Text view that allows the user to specify a custom
 * font face from the assets folder.
 * 
 */
public class FontTextView extends AppCompatTextView {

	public FontTextView(Context context) {
		this(context, null);
	}

	public FontTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FontTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// attrs may be null for the code-only constructors; then no font attribute is found and
		// the default font stays.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FontText);

		if (a != null){

			String fontName = a.getString(0);
			// The name is copied out before recycling, since the TypedArray must not be read after
			// recycle.
			a.recycle();

			if (!StringUtils.isBlank(fontName)) {
				// The attribute must match a FontManager.FontType constant name exactly; any other
				// value makes valueOf throw IllegalArgumentException while the view is built.
				Typeface myTypeface = FontManager.getTypeface(context.getAssets(), FontManager.FontType.valueOf(fontName));

				// Keeps bold or italic already set on the view, e.g. a BOLD text style stays BOLD
				// with the new typeface.
				int style = Typeface.NORMAL;
				if (getTypeface() != null) {
					style = getTypeface().getStyle();
				}

				if (myTypeface != null) {
					 setTypeface(myTypeface, style);
				}
				else{
					Log.e("FontText", String.format("Could not create a font from asset: %s", fontName));
				}
			}
		}
	}

}
