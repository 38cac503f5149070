/*
 * Draws a row of dot views for a paged list, one of them highlighted. Chained setters store the
 * count, the selected and unselected dot sizes in dp, and their background resources. build then
 * adds that many square child views with 5 dp margins, giving the one at position the selected
 * size and background. setPosition later swaps only backgrounds, so the sizes fixed by build stay
 * as they were.
 */
package com.quavizo.module.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.quanonor.mjg.R;

public class ViewPageSoptIndicator extends LinearLayout {

    private int size;
    private int side = 10;
    private int uSide = 10;
    /**
     * -1 matches no dot, so until a position is set every dot is drawn unselected.
     */
    private int position = -1;
    private int selecteRes = R.drawable.bg_cff8f19_r45;
    private int unSelecteRes = R.drawable.bg_ce6_r45;

    public ViewPageSoptIndicator(Context context) {
        super(context);
        init(context);
    }

    public ViewPageSoptIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ViewPageSoptIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

    }

    public ViewPageSoptIndicator setSide(int side) {
        this.side = side;
        return this;
    }

    public ViewPageSoptIndicator setuSide(int uSide) {
        this.uSide = uSide;
        return this;
    }

    public ViewPageSoptIndicator setSelecteRes(int selecteRes) {
        this.selecteRes = selecteRes;
        return this;
    }

    public ViewPageSoptIndicator setUnSelecteRes(int unSelecteRes) {
        this.unSelecteRes = unSelecteRes;
        return this;
    }

    public ViewPageSoptIndicator setSize(int size) {
        this.size = size;
        return this;
    }

    /**
     * Sizes are not changed here; a position outside the child range leaves every dot with the
     * unselected background.
     */
    public ViewPageSoptIndicator setPosition(int position) {
        this.position = position;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            if (i == position) {
                view.setBackgroundResource(selecteRes);
            } else {
                view.setBackgroundResource(unSelecteRes);
            }
        }
        return this;
    }

    /**
     * Appends dots without removing earlier ones, so a second call doubles them; with size 0
     * nothing is added.
     */
    public void build(Context context) {
        if (size == 0) {
            return;
        }
        for (int i = 0; i < size; i++) {
            View view = new View(context);
            LayoutParams params;
            if (position == i) {
                // Sides are in dp: 10 dp at density 3.0 gives (int)(30 + 0.5) = 30 px per side.
                params = new LayoutParams(dip2px(context, side), dip2px(context, side));
                view.setBackgroundResource(selecteRes);
            } else {
                params = new LayoutParams(dip2px(context, uSide), dip2px(context, uSide));
                view.setBackgroundResource(unSelecteRes);
            }

            // Each dot gets 5 dp on every side, so neighbouring dots sit 10 dp apart.
            params.bottomMargin = dip2px(context, 5);
            params.leftMargin = dip2px(context, 5);
            params.rightMargin = dip2px(context, 5);
            params.topMargin = dip2px(context, 5);
            view.setLayoutParams(params);
            addView(view);
        }
    }


    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
