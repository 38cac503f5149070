/*
 * Builds a loading dialog in code: a centred vertical layout with a spinner above a line of text,
 * on a translucent dark background. setTip changes the text while the dialog shows.
 */
package com.quavizo.app.core.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quanonor.mjg.R;

/**
 * A spinner with a line of text, shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    private final TextView tvTip;

    public LoadingDialog(Context context) {
        super(context, R.style.dialog);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Converts 16 density-independent pixels to pixels, for example 32 at density 2.0. The
        // cast drops any fraction.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.setBackgroundColor(0xCC000000);
        layout.addView(new ProgressBar(context));
        tvTip = new TextView(context);
        tvTip.setTextColor(0xFFFFFFFF);
        layout.addView(tvTip);
        setContentView(layout);
        // A touch outside the dialog does not close it, so it stays until the code dismisses it.
        setCanceledOnTouchOutside(false);
    }

    public void setTip(String tip) {
        tvTip.setText(tip);
    }
}
