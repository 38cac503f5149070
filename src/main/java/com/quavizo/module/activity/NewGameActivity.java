/*
 * Screen with a fixed title that hosts a NewGameFragment in the contentView container of the
 * activity_jy layout.
 */
package com.quavizo.module.activity;

import android.os.Bundle;

import com.quanonor.mjg.R;
import com.quavizo.module.base.BaseTitleActivity;
import com.quavizo.module.fragment.NewGameFragment;

public class NewGameActivity extends BaseTitleActivity {
    @Override
    public String getTitleName() {
        return "开服表";
    }

    @Override
    public int getContentView() {
        // QzActivity uses this same layout, so both rely on it having a contentView container.
        return  R.layout.activity_jy;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // After a recreation the fragment manager has already restored the fragment.
        if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(R.id.contentView,new NewGameFragment()).commit();
    }

    @Override
    public void initData() {

    }
}
