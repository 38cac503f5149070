package com.quanonor.mjg.widget;

import android.content.Context;
import android.view.View;

import com.quavizo.app.core.ui.dialog.CustomDialog;

/**
 * The main app's name for CustomDialog: the view at the given size and gravity.
 */
public class CommonDialog extends CustomDialog {

    public CommonDialog(Context context, View view, int width, int height, int gravity) {
        super(context, view, width, height, gravity);
    }
}
