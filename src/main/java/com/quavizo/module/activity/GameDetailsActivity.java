/*
 * Reads the "gameId" string extra and hosts GameDetailsFragment built from it in the shared
 * activity_jy layout. A null intent leaves the screen empty. A missing or empty id shows a toast
 * and also leaves the container empty; the activity stays open either way.
 */
package com.quavizo.module.activity;

import android.os.Bundle;

import com.quanonor.mjg.R;
import com.quavizo.app.core.tool.utilcode.ToastUtils;
import com.quavizo.module.base.BaseTitleActivity;
import com.quavizo.module.fragment.GameDetailsFragment;

public class GameDetailsActivity extends BaseTitleActivity {

    @Override
    public int getContentView() {
        return R.layout.activity_jy;
    }

    @Override
    public String getTitleName() {
        return null;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (getIntent()==null){
            return;
        }
        String gameId=getIntent().getStringExtra("gameId");
        // Both null and "" are rejected, so the fragment never gets an empty id.
        if (gameId==null||"".equals(gameId)){
            ToastUtils.showToast(mContext,"gameId is null");
            return;
        }
        // After a recreation the fragment manager has already restored the fragment.
        if (savedInstanceState == null) getSupportFragmentManager().
                beginTransaction().add(R.id.contentView, GameDetailsFragment.newInstance(gameId)).commit();

    }

}
