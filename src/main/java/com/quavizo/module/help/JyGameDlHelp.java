/*
 * Wires a three-choice picker into a dialog view that is already inflated. init stores the
 * context, view, dialog, starting index and callback, then calls initView. initView finds three
 * text/icon pairs, gives each of three rows a click handler and highlights the starting index.
 * Clicking row k (0, 1 or 2) highlights k, dismisses the dialog and then passes k to the callback
 * when one is set. init has to run first, since every other member reads the fields it fills.
 */
package com.quavizo.module.help;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanonor.mjg.R;

public class JyGameDlHelp {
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
     * Index highlighted when the view opens; setPosition acts only on 0, 1 and 2.
     */
    private int oldPosition = 0;
    private OnSelectePosition onSelectePosition;

    /**
     * contentView must contain tv_t1..tv_t3, iv_i1..iv_i3 and lin_s1..lin_s3; a missing id makes
     * findViewById return null and the first call on that view throw a NullPointerException.
     */
    public void init(Context context, View contentView, Dialog dialog, int oldPosition, OnSelectePosition onSelectePosition) {
        this.contentView = contentView;
        mContext = context;
        mDialog = dialog;
        this.oldPosition = oldPosition;
        this.onSelectePosition = onSelectePosition;
        // Runs after every assignment because it reads mContext, mDialog, oldPosition and
        // onSelectePosition.
        initView();
    }

    private void initView() {
        mTvT1 = contentView.findViewById(R.id.tv_t1);
        mIvI1 = contentView.findViewById(R.id.iv_i1);
        mTvT2 = contentView.findViewById(R.id.tv_t2);
        mIvI2 = contentView.findViewById(R.id.iv_i2);
        mTvT3 = contentView.findViewById(R.id.tv_t3);
        mIvI3 = contentView.findViewById(R.id.iv_i3);
        // The order is highlight, dismiss, then callback, so the callback always runs with the
        // dialog already dismissed.
        contentView.findViewById(R.id.lin_s1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPosition(0);
                mDialog.dismiss();
                // A null callback is allowed; the click then only updates the rows and closes the
                // dialog.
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
        // Example: oldPosition 1 gives the second row color_ff8f19 text and a visible icon, and
        // gives the other two rows c7 text and GONE icons.
        setPosition(oldPosition);
    }

    /**
     * For 0, 1 or 2, exactly one row is highlighted, and GONE takes the other icons out of the
     * layout instead of just hiding them. Any other value returns with no change.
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
     * Receives the chosen index, 0 to 2, after the dialog is dismissed.
     */
    public interface OnSelectePosition {
        void onSelecte(int position);

    }
}
