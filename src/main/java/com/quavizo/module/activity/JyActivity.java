/*
 * Picks a fragment for the contentView container from the module_id extra: "7-a" adds Jy1Fragment,
 * "7-b" adds Jy2Fragment, and any other value leaves the container empty.
 */
package com.quavizo.module.activity;

import android.os.Bundle;

import com.quanonor.mjg.R;
import com.quavizo.module.base.BaseTitleActivity;
import com.quavizo.module.fragment.Jy1Fragment;
import com.quavizo.module.fragment.Jy2Fragment;

public class JyActivity extends BaseTitleActivity {
    /**
     * Read only on first creation; after a recreation it stays null.
     */
    private String module_id;

    @Override
    public int getContentView() {
        return R.layout.activity_jy;
    }

    @Override
    public String getTitleName() {
        return "交易";
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // After a recreation the fragment manager has already restored the fragment.
        if (getIntent() != null && savedInstanceState == null) {
            module_id = getIntent().getStringExtra("module_id");
            // Calling equals on the literal means a missing extra is simply null here, falls
            // through both branches and adds nothing.
            if ("7-a".equals(module_id)) {
                getSupportFragmentManager().beginTransaction().add(R.id.contentView, new Jy1Fragment()).commit();
            } else if ("7-b".equals(module_id)) {
                getSupportFragmentManager().beginTransaction().add(R.id.contentView, new Jy2Fragment()).commit();
            }
        }
    }

    @Override
    public void initData() {

    }
}
