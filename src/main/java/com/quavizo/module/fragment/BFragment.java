/*
 * Uses fragment_a through BaseFragment and sets its tv_text view to B; initView needs mContentView
 * inflated before it runs.
 */
package com.quavizo.module.fragment;

import android.widget.TextView;

import com.quanonor.mjg.R;
import com.quavizo.module.base.BaseFragment;

public class BFragment extends BaseFragment{
    @Override
    public void initView() {
        TextView textView = mContentView.findViewById(R.id.tv_text);
        textView.setText("B");
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_a;
    }
}
