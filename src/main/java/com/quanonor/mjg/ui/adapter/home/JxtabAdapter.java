/*
 * Binds the featured page's collection entries. A container with an id shows its server picture
 * and title; one without an id shows the local coupon icon and text instead.
 */
package com.quanonor.mjg.ui.adapter.home;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanonor.mjg.R;
import com.quanonor.mjg.bean.home.HomeTjBean;
import com.quavizo.module.utils.GlideUtils;

/**
 * The featured page's collection tabs: picture and title; the blank last one is the coupon entry.
 */
public class JxtabAdapter extends BaseQuickAdapter<HomeTjBean.GameContainer, BaseViewHolder> {

    public JxtabAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeTjBean.GameContainer item) {
        ImageView ivPic = holder.getView(R.id.iv_pic);
        // TextUtils.isEmpty treats null and "" alike, so an entry with a missing or blank id takes
        // this branch. Both branches set the image and the title, so a recycled cell never keeps
        // old content.
        if (TextUtils.isEmpty(item.getId())) {
            ivPic.setImageResource(R.mipmap.ic_home_coupon);
            holder.setText(R.id.tv_title, mContext.getString(R.string.strategy_coupon));
        } else {
            GlideUtils.loadCirleImg(item.getPic(), ivPic, 10);
            holder.setText(R.id.tv_title, item.getTitle());
        }
    }
}
