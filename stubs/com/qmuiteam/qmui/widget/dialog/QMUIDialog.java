// Stand-in for QMUI 1.x (com.qmuiteam.qmui.widget.dialog.QMUIDialog): a dialog with a title, a
// message and a row of text buttons, built by MessageDialogBuilder.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out the title, message and buttons with plain views and fixed colours and sizes in this
 * stub, where QMUI styles them from its theme attributes.
 */
public class QMUIDialog extends Dialog {

    public QMUIDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class MessageDialogBuilder {
        private final Context context;
        private final List<QMUIDialogAction> actions = new ArrayList<>();
        private int titleRes;
        private int messageRes;

        public MessageDialogBuilder(Context context) {
            this.context = context;
        }

        /**
         * Only resource ids are taken here, while QMUI's builder also accepts text.
         */
        public MessageDialogBuilder setTitle(int resId) {
            titleRes = resId;
            return this;
        }

        public MessageDialogBuilder setMessage(int resId) {
            messageRes = resId;
            return this;
        }

        public MessageDialogBuilder addAction(int textRes, QMUIDialogAction.ActionListener listener) {
            actions.add(new QMUIDialogAction(textRes, listener));
            return this;
        }

        public QMUIDialog create(int style) {
            final QMUIDialog dialog = new QMUIDialog(context, style);
            int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            root.setPadding(pad, pad, pad, pad / 2);
            if (titleRes != 0) {
                TextView title = new TextView(context);
                title.setText(titleRes);
                title.setTextSize(18);
                title.setTextColor(Color.BLACK);
                title.setTypeface(Typeface.DEFAULT_BOLD);
                root.addView(title);
            }
            if (messageRes != 0) {
                TextView message = new TextView(context);
                message.setText(messageRes);
                message.setTextSize(15);
                message.setTextColor(Color.DKGRAY);
                message.setPadding(0, pad / 2, 0, pad / 2);
                root.addView(message);
            }
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.END);
            for (int i = 0; i < actions.size(); i++) {
                final QMUIDialogAction action = actions.get(i);
                final int index = i;
                Button button = new Button(context, null, android.R.attr.borderlessButtonStyle);
                button.setText(action.textRes);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (action.listener != null) {
                            action.listener.onClick(dialog, index);
                        }
                    }
                });
                row.addView(button);
            }
            root.addView(row);
            dialog.setContentView(root);
            return dialog;
        }
    }
}
