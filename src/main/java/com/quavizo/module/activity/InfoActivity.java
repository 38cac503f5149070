/*
 * Shows InfoFragment inside the contentView container of activity_jy under a fixed title; initData
 * has no work of its own.
 */
package com.quavizo.module.activity;

import android.os.Bundle;

import com.quanonor.mjg.R;
import com.quavizo.module.base.BaseTitleActivity;
import com.quavizo.module.fragment.InfoFragment;

public class InfoActivity extends BaseTitleActivity {

    @Override
    public int getContentView() {
        return R.layout.activity_jy;
    }

    @Override
    public String getTitleName() {
        return "资讯";
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // After a recreation the fragment manager has already restored the fragment.
        if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(R.id.contentView, new InfoFragment()).commit();
    }

    @Override
    public void initData() {

    }
}
