/*
 * A text view whose background is a rounded GradientDrawable that setBackgroungColor colours.
 */
package com.quanonor.mjg.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A text view on a rounded background of one colour.
 */
public class RoundTextView extends AppCompatTextView {
    private final GradientDrawable background = new GradientDrawable();

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is 4dp in pixels, which is 12px at density 3.
        background.setCornerRadius(4 * context.getResources().getDisplayMetrics().density);
        setBackground(background);
    }

    public void setBackgroungColor(int color) {
        background.setColor(color);
        // Redraws at once so the new colour shows.
        invalidate();
    }
}
