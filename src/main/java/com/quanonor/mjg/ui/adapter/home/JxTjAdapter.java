/*
 * Binds each recommended game of the featured page into a grid cell built from the layout id given
 * to the constructor. BaseQuickAdapter calls convert once for each item it shows.
 */
package com.quanonor.mjg.ui.adapter.home;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanonor.mjg.R;
import com.quanonor.mjg.bean.home.HomeTjBean;
import com.quavizo.module.utils.GlideUtils;

/**
 * The featured page's recommended grid: icon, name and genre of each game.
 */
public class JxTjAdapter extends BaseQuickAdapter<HomeTjBean.FirstHotGame, BaseViewHolder> {

    public JxTjAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeTjBean.FirstHotGame item) {
        ImageView ivGameIcon = holder.getView(R.id.iv_gameicon);
        // The icon is loaded from its URL through GlideUtils into the cell's image view, replacing
        // whatever a recycled cell showed before.
        GlideUtils.loadCirleImg(item.getGameicon(), ivGameIcon, 10);
        holder.setText(R.id.tv_gamename, item.getGamename());
        holder.setText(R.id.tv_genre_name, item.getGenreName());
    }
}
