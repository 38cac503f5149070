package com.quanonor.mjg.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A RecyclerView for lists inside a scrolling page: it does not scroll on its own, so the page
 * scrolls and shows every row.
 */
public class RecyclerView extends android.support.v7.widget.RecyclerView {

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }
}
