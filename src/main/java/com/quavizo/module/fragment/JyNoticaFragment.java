/*
 * Shows only the fragment_jy_notice layout; initView is empty, so nothing is bound or loaded.
 */
package com.quavizo.module.fragment;

import com.quanonor.mjg.R;
import com.quavizo.module.base.LazyBaseFragment;

public class JyNoticaFragment extends LazyBaseFragment{
    @Override
    protected int setContentView() {
        return R.layout.fragment_jy_notice;
    }

    @Override
    protected void initView() {

    }
}
