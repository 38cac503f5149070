// Stand-in for QMUI 1.x (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton): a button on a
// QMUIRoundButtonDrawable, filled with the colour of its android:background, or else outlined in
// its text colour. It fades while pressed or disabled.
package com.qmuiteam.qmui.widget.roundwidget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

public class QMUIRoundButton extends Button {

    public QMUIRoundButton(Context context) {
        this(context, null);
    }

    public QMUIRoundButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public QMUIRoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Drawable old = getBackground();
        QMUIRoundButtonDrawable bg = new QMUIRoundButtonDrawable();
        if (old instanceof ColorDrawable) {
            bg.setBgData(ColorStateList.valueOf(((ColorDrawable) old).getColor()));
        } else {
            bg.setBgData(ColorStateList.valueOf(0));
            bg.setStroke((int) getResources().getDisplayMetrics().density, getTextColors());
        }
        setBackground(bg);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        setAlpha(isPressed() || !isEnabled() ? 0.5f : 1f);
    }
}
