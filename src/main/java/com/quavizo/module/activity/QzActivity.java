/*
 * Screen with a fixed title that hosts a QzFragment in the contentView container of the
 * activity_jy layout, adding it only on first creation.
 */
package com.quavizo.module.activity;

import android.os.Bundle;

import com.quanonor.mjg.R;
import com.quavizo.module.base.BaseTitleActivity;
import com.quavizo.module.fragment.QzFragment;

public class QzActivity extends BaseTitleActivity {
    @Override
    public String getTitleName() {
        return "圈子";
    }

    @Override
    public int getContentView() {
        // Shared with NewGameActivity; only the fragment placed in it differs.
        return  R.layout.activity_jy;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // After a recreation the fragment manager has already restored the fragment.
        if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(R.id.contentView,new QzFragment()).commit();
    }

    @Override
    public void initData() {

    }
}
