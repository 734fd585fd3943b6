/*
 * Draws a string in a given typeface as an icon, white by default, centred in its bounds and sized
 * to their height. setSize fixes a square size in dp and the gray methods recolor the text; all of
 * them return the drawable for chaining. The enabled state sets how opaque the text is: setAlpha
 * stores the full alpha, and setState applies it or half of it.
 */
package com.dalnedex.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.TypedValue;

import com.dalnedex.R;

/**
 * Drawable that draws the first character of a string with the given typeface.
 */
@SuppressWarnings({"WeakerAccess", "SameParameterValue", "unused"})
public final class IconTextDrawable extends Drawable {

    // Stays -1, meaning no intrinsic size, until setSize is called; both intrinsic width and
    // height report it.
    private int intrinsicSize = -1;
    private final Context context;
    private TextPaint textPaint;
    private final String text;
    // The alpha last given through setAlpha. It is kept so setState derives the disabled value
    // from it and not from a paint alpha that is already halved.
    private int alpha = 255;


    public IconTextDrawable(Context context, String iconString, Typeface typeface) {
        this.context = context;
        text = iconString;

        textPaint = new TextPaint();

        textPaint.setTypeface(typeface);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setUnderlineText(false);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setAntiAlias(true);
    }

    /**
     * Applies the gray color to the icon.
     */
    @SuppressWarnings("deprecation")
    public IconTextDrawable applyGrayColor() {
        textPaint.setColor(context.getResources().getColor(R.color.colorGray));
        invalidateSelf();
        return this;
    }

    /**
     * Sets the drawable size in dp.
     */
    public IconTextDrawable setSize(int sizeDp) {

        // applyDimension scales by screen density and the cast truncates, e.g. 24 dp at density
        // 1.5 gives 36 px, and 25 dp at 1.5 gives 37 px from 37.5.
        int px = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                sizeDp,
                context.getResources().getDisplayMetrics());

        intrinsicSize = px;
        setBounds(0, 0, intrinsicSize, intrinsicSize);
        invalidateSelf();
        return this;
    }


    /**
     * Applies the gray color to the icon, retrieved from resources.
     */
    @SuppressWarnings("deprecation")
    public IconTextDrawable applyGrayColorFromResources() {
        textPaint.setColor(context.getResources().getColor(R.color.colorGray));
        invalidateSelf();
        return this;
    }

    @Override
    public void clearColorFilter() {
        textPaint.setColorFilter(null);
    }

    @Override
    public void draw(Canvas canvas) {

        // Text size follows the bounds height on each draw, so resizing the bounds rescales the
        // glyph.
        textPaint.setTextSize(getBounds().height());

        Rect r = new Rect();
        String letter = text;
        // Bounds are measured over the first character only, so text must not be empty; the whole
        // string is still drawn.
        textPaint.getTextBounds(letter, 0, 1, r);

        // x is the horizontal centre because the paint aligns text to CENTER.
        float x = getBounds().width() / 2f;
        // Places the baseline so the measured glyph box sits midway, e.g. a 48 px height, box
        // height 36 and top -36 give y = (48 - 36) / 2 + 36 = 42.
        float y = (getBounds().height() - r.height()) / 2f - r.top;

        canvas.drawText(letter, x, y, textPaint);

    }

    @Override
    public int getIntrinsicHeight() {
        return intrinsicSize;
    }

    @Override
    public int getIntrinsicWidth() {
        return intrinsicSize;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    @Override
    public boolean isStateful() {
        // Returning true makes views pass state changes to setState, which drives the enabled or
        // disabled alpha.
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        textPaint.setColorFilter(cf);
    }

    @Override
    public boolean setState(int[] stateSet) {
        int oldAlpha = textPaint.getAlpha();

        boolean isEnabled = false;
        // Any state_enabled entry marks the drawable enabled; without one, as on a disabled view,
        // the text is drawn at half alpha.
        for (int state : stateSet) {
            if (state == android.R.attr.state_enabled) {
                isEnabled = true;

            }
        }

        // Integer halving, e.g. alpha 255 gives 127 when disabled.
        int newAlpha = isEnabled ? alpha : alpha / 2;
        textPaint.setAlpha(newAlpha);

        // True only when the paint alpha changed, which tells the caller a redraw is needed.
        return oldAlpha != newAlpha;
    }

}
