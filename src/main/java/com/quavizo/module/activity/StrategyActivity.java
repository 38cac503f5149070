/*
 * Hosts StrategyFragment in the contentView container of the activity_jy layout, under the title
 * "攻略".
 */
package com.quavizo.module.activity;

import android.os.Bundle;

import com.quanonor.mjg.R;
import com.quavizo.module.base.BaseTitleActivity;
import com.quavizo.module.fragment.StrategyFragment;

public class StrategyActivity extends BaseTitleActivity {
    @Override
    public void initView(Bundle savedInstanceState) {
        // After a recreation the fragment manager has already restored the fragment.
        if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(R.id.contentView, new StrategyFragment()).commit();
    }

    @Override
    public int getContentView() {
        // WallpaperActivity uses this same layout; the two screens differ only in their fragment
        // and title.
        return R.layout.activity_jy;
    }

    @Override
    public String getTitleName() {
        return "攻略";
    }

    @Override
    public void initData() {

    }
}
