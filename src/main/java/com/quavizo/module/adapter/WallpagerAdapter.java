/*
 * Binds HomeWallPageEntity items into a single image loaded through GlideUtils, with that image
 * registered as the clickable child.
 */
package com.quavizo.module.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanonor.mjg.R;
import com.quavizo.module.entity.HomeWallPageEntity;
import com.quavizo.module.utils.GlideUtils;

import java.util.List;

public class WallpagerAdapter extends BaseQuickAdapter<HomeWallPageEntity, BaseViewHolder> {


    public WallpagerAdapter(int layoutResId, @Nullable List<HomeWallPageEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeWallPageEntity item) {

        // The host's item-child click listener receives iv_content's id, so it can tell taps on
        // this image apart from other child clicks.
        helper.addOnClickListener(R.id.iv_content);
        ImageView imageView = helper.getView(R.id.iv_content);
        GlideUtils.loadCirleImg(item.getPic(),imageView,8);


    }

}
