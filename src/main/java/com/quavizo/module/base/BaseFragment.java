/*
 * Inflates the subclass layout in onCreateView, then caches the context and calls initView in
 * onViewCreated, so initView can always read views from mContentView.
 */
package com.quavizo.module.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

    public View mContentView;
    public Context mContext;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null root, the layout params declared on the layout's root element are not
        // applied.
        mContentView = inflater.inflate(getContentView(), null);
        return mContentView;
    }

    public abstract int getContentView();

    public abstract void initView();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getContext();
        initView();
    }
}
