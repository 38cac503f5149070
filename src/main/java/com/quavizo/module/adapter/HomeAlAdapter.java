/*
 * Binds HomeAnliEntity items into home rows with a title and an optional picture. The picture is
 * hidden when its string is null or empty, and contentView is registered for child clicks.
 */
package com.quavizo.module.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lhh.yxjy.btgame.R;
import com.quavizo.module.entity.HomeAnliEntity;
import com.quavizo.module.utils.GlideUtils;

import java.util.List;

public class HomeAlAdapter extends BaseQuickAdapter<HomeAnliEntity, BaseViewHolder> {

    public HomeAlAdapter(int layoutResId, List<HomeAnliEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeAnliEntity item) {
        holder.setText(R.id.tv_title, item.getTitle());
        // tv_title is resolved through the imported btgame R class, while the picture and click
        // target use com.quanonor.mjg.R. The row layout has to contain views for ids from both.
        ImageView imageView = holder.getView(com.quanonor.mjg.R.id.iv_pic);
        if (item.getPic() != null && !"".equals(item.getPic())) {
            imageView.setVisibility(View.VISIBLE);
            GlideUtils.loadCirleImg(item.getPic(), imageView, 8);
        } else {
            imageView.setVisibility(View.GONE);
        }
        holder.addOnClickListener(com.quanonor.mjg.R.id.contentView);
    }

}
