/*
 * Binds HomeStrategyEntity items into home rows with a title and an optional picture loaded
 * through GlideUtils.loadCirleImg. contentView is registered so taps reach the child click
 * listener.
 */
package com.quavizo.module.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lhh.yxjy.btgame.R;
import com.quavizo.module.entity.HomeStrategyEntity;
import com.quavizo.module.utils.GlideUtils;

import java.util.List;

public class HomeGlAdapter extends BaseQuickAdapter<HomeStrategyEntity, BaseViewHolder> {

    public HomeGlAdapter(int layoutResId, List<HomeStrategyEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeStrategyEntity item) {
        holder.setText(R.id.tv_title, item.getTitle());
        ImageView imageView = holder.getView(com.quanonor.mjg.R.id.iv_pic);
        // Null and "" both hide the picture. The VISIBLE branch is needed because a recycled row
        // may still be hidden from an earlier item.
        if (item.getPic() != null && !"".equals(item.getPic())) {
            imageView.setVisibility(View.VISIBLE);
            GlideUtils.loadCirleImg(item.getPic(), imageView, 8);
        } else {
            imageView.setVisibility(View.GONE);
        }
        holder.addOnClickListener(com.quanonor.mjg.R.id.contentView);
    }

}
