/*
 * Hosts AnchorFragment in R.id.contentView under a fixed title, using the activity_jy layout
 * shared with the other single-fragment screens; the fragment supplies all the content.
 */
package com.quavizo.module.activity;

import android.os.Bundle;

import com.quanonor.mjg.R;
import com.quavizo.module.base.BaseTitleActivity;
import com.quavizo.module.fragment.AnchorFragment;

public class AnchorActivity extends BaseTitleActivity {
    @Override
    public int getContentView() {
        return R.layout.activity_jy;
    }

    @Override
    public String getTitleName() {
        return "主播";
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // After a recreation the fragment manager has already restored the fragment.
        if (savedInstanceState == null) getSupportFragmentManager().
                beginTransaction().add(R.id.contentView, new AnchorFragment()).commit();
    }
}
