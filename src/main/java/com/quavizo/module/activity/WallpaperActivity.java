/*
 * Hosts WallpagerFragment in the contentView container of the activity_jy layout, under the title
 * "壁纸".
 */
package com.quavizo.module.activity;

import android.os.Bundle;

import com.quanonor.mjg.R;
import com.quavizo.module.base.BaseTitleActivity;
import com.quavizo.module.fragment.WallpagerFragment;

public class WallpaperActivity extends BaseTitleActivity {
    @Override
    public void initData() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // After a recreation the fragment manager has already restored the fragment.
        if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(R.id.contentView, new WallpagerFragment()).commit();
    }

    @Override
    public int getContentView() {
        // StrategyActivity uses this same layout; the two screens differ only in their fragment
        // and title.
        return R.layout.activity_jy;
    }

    @Override
    public String getTitleName() {
        return "壁纸";
    }
}
