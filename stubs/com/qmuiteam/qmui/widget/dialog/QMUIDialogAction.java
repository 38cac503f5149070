// Stand-in for QMUI 1.x (com.qmuiteam.qmui.widget.dialog.QMUIDialogAction): one button of a
// QMUIDialog and what a tap on it does.
package com.qmuiteam.qmui.widget.dialog;

public class QMUIDialogAction {
    final int textRes;
    final ActionListener listener;

    public QMUIDialogAction(int textRes, ActionListener listener) {
        this.textRes = textRes;
        this.listener = listener;
    }

    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }
}
