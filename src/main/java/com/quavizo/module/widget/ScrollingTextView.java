package com.quavizo.module.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 支持滚动文本
 */

public class ScrollingTextView extends TextView {
    public ScrollingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ScrollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollingTextView(Context context) {
        super(context);
    }

    /**
     * The marquee runs only while the view counts as focused. Passing only focus gains to TextView
     * means a loss never stops it. The marquee also needs ellipsize set to marquee.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    protected void onFocusChanged(boolean focused, int direction,
                                  Rect previouslyFocusedRect) {
        // Ignore focus loss so the text keeps scrolling.
        if (focused) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
        }
    }

    /**
     * Same rule for window focus. The lint suppression covers the skipped super call.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    public void onWindowFocusChanged(boolean focused) {
        // Ignore window focus loss so the text keeps scrolling.
        if (focused) {
            super.onWindowFocusChanged(focused);
        }
    }

    @Override
    public boolean isFocused() {
        // Always report focus so the marquee keeps running.
        return true;
    }
}
