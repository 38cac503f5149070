/*
 * An ImageView whose height is locked to one and a half times its measured width, whatever height
 * the layout asks for.
 */
package com.quavizo.module.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        //先按默认规则测量宽高
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

        //宽度为实际测量的宽度，高度为宽度的 1.5 倍
        int childWidthSize = getMeasuredWidth();
        // Example: a width of 200 gives a height of 300, and a width of 101 gives 151, because the
        // cast truncates 151.5. Under an UNSPECIFIED width, getDefaultSize returns the 0 passed
        // in, so both sides become 0.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (childWidthSize * 1.5), MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }
}
