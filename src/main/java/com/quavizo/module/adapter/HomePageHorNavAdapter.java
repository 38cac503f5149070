/*
 * Binds HorNavEntity items into navigation cells showing an image, loaded through
 * GlideUtils.loadImg, and a name. The adapter is built with only a layout, so it starts with an
 * empty list and needs data from BaseQuickAdapter's own methods.
 */
package com.quavizo.module.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanonor.mjg.R;
import com.quavizo.module.entity.HorNavEntity;
import com.quavizo.module.utils.GlideUtils;

public class HomePageHorNavAdapter extends BaseQuickAdapter<HorNavEntity, BaseViewHolder> {

    public HomePageHorNavAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, HorNavEntity item) {
        ImageView imageView = holder.getView(R.id.iv_img);
        GlideUtils.loadImg(item.getImg(), imageView);
        holder.setText(R.id.tv_name, item.getName());
        // Taps on contentView go to the adapter's item-child click listener, not the plain item
        // click listener.
        holder.addOnClickListener(R.id.contentView);
    }
}
