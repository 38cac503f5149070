/*
 * Shows H5GameFragment inside the contentView container of activity_jy under a fixed title, adding
 * it only on first creation; initData and the click handler have no work of their own.
 */
package com.quavizo.module.activity;

import android.os.Bundle;
import android.view.View;

import com.quanonor.mjg.R;
import com.quavizo.module.base.BaseTitleActivity;
import com.quavizo.module.fragment.H5GameFragment;

public class H5GameActivity extends BaseTitleActivity implements View.OnClickListener {

    @Override
    public int getContentView() {
        return R.layout.activity_jy;
    }

    @Override
    public String getTitleName() {
        return "H5游戏";
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // After a recreation the fragment manager has already restored the fragment.
        if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(R.id.contentView, new H5GameFragment()).commit();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
    }
}
