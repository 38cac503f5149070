/*
 * Drives a three-option selector inside a dialog's content view. init saves the context, view,
 * dialog, initial index and callback, then calls initView. initView looks up three label/icon
 * pairs, attaches a click handler to each of the rows lin_s1..lin_s3 and marks the initial index.
 * A click on row k (0..2) marks k, dismisses the dialog and only then calls the callback, if any.
 * No member works before init has run.
 */
package com.quavizo.module.help;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanonor.mjg.R;

public class NewGameDlHelp {
    private Context mContext;
    private TextView mTvT1;
    private ImageView mIvI1;
    private TextView mTvT2;
    private ImageView mIvI2;
    private TextView mTvT3;
    private ImageView mIvI3;
    private View contentView;
    private Dialog mDialog;
    /**
     * The initial selection; setPosition acts only on 0, 1 or 2, so any other value leaves the
     * rows as the layout defines them.
     */
    private int oldPosition = 0;
    private OnSelectePosition onSelectePosition;

    /**
     * contentView has to hold every id initView looks up; a missing one makes findViewById return
     * null and the first call on it throw a NullPointerException.
     */
    public void init(Context context, View contentView, Dialog dialog, int oldPosition, OnSelectePosition onSelectePosition) {
        this.contentView = contentView;
        mContext = context;
        mDialog = dialog;
        this.oldPosition = oldPosition;
        this.onSelectePosition = onSelectePosition;
        // Called last since it reads every field assigned above.
        initView();
    }

    private void initView() {
        mTvT1 = contentView.findViewById(R.id.tv_t1);
        mIvI1 = contentView.findViewById(R.id.iv_i1);
        mTvT2 = contentView.findViewById(R.id.tv_t2);
        mIvI2 = contentView.findViewById(R.id.iv_i2);
        mTvT3 = contentView.findViewById(R.id.tv_t3);
        mIvI3 = contentView.findViewById(R.id.iv_i3);
        // Each row handler marks its index, dismisses mDialog, then notifies, so the callback sees
        // the dialog already dismissed.
        contentView.findViewById(R.id.lin_s1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPosition(0);
                mDialog.dismiss();
                // Skipped when no callback was passed to init.
                if (onSelectePosition != null) {
                    onSelectePosition.onSelecte(0);
                }
            }
        });

        contentView.findViewById(R.id.lin_s2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPosition(1);
                mDialog.dismiss();
                if (onSelectePosition != null) {
                    onSelectePosition.onSelecte(1);
                }
            }
        });
        contentView.findViewById(R.id.lin_s3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPosition(2);
                mDialog.dismiss();
                if (onSelectePosition != null) {
                    onSelectePosition.onSelecte(2);
                }
            }
        });
        // Example: oldPosition 2 gives the third row color_ff8f19 text and a visible icon, while
        // rows one and two get c7 text and GONE icons.
        setPosition(oldPosition);
    }

    /**
     * For 0, 1 or 2, exactly one row gets the highlight color and a VISIBLE icon, and GONE takes
     * the other icons out of the layout rather than leaving space. Other values change nothing.
     */
    private void setPosition(int position) {
        if (position == 0) {
            mTvT1.setTextColor(mContext.getResources().getColor(R.color.color_ff8f19));
            mIvI1.setVisibility(View.VISIBLE);
            mTvT2.setTextColor(mContext.getResources().getColor(R.color.c7));
            mIvI2.setVisibility(View.GONE);
            mTvT3.setTextColor(mContext.getResources().getColor(R.color.c7));
            mIvI3.setVisibility(View.GONE);

        } else if (position == 1) {
            mTvT1.setTextColor(mContext.getResources().getColor(R.color.c7));
            mIvI1.setVisibility(View.GONE);
            mTvT2.setTextColor(mContext.getResources().getColor(R.color.color_ff8f19));
            mIvI2.setVisibility(View.VISIBLE);
            mTvT3.setTextColor(mContext.getResources().getColor(R.color.c7));
            mIvI3.setVisibility(View.GONE);

        } else if (position == 2) {
            mTvT1.setTextColor(mContext.getResources().getColor(R.color.c7));
            mIvI1.setVisibility(View.GONE);
            mTvT2.setTextColor(mContext.getResources().getColor(R.color.c7));
            mIvI2.setVisibility(View.GONE);
            mTvT3.setTextColor(mContext.getResources().getColor(R.color.color_ff8f19));
            mIvI3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gets the selected index, 0 to 2, after the dialog is dismissed.
     */
    public interface OnSelectePosition {
        void onSelecte(int position);

    }
}
