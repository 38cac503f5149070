/*
 * Binds HomeInfoEntity items into a title and an optional picture, and forwards contentView clicks
 * to the item-child click listener. iv_pic is hidden when the picture URL is null or empty, and is
 * loaded through GlideUtils otherwise.
 */
package com.quavizo.module.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lhh.yxjy.btgame.R;
import com.quavizo.module.entity.HomeInfoEntity;
import com.quavizo.module.utils.GlideUtils;

import java.util.List;

public class HomeZxAdapter extends BaseQuickAdapter<HomeInfoEntity, BaseViewHolder> {


    public HomeZxAdapter(int layoutResId, @Nullable List<HomeInfoEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeInfoEntity item) {
        helper.setText(R.id.tv_title,item.getTitle());
        ImageView view = helper.getView(com.quanonor.mjg.R.id.iv_pic);
        if (item.getPic() == null || "".equals(item.getPic())) {
            view.setVisibility(View.GONE);
        }else {
            // Visibility is reset explicitly because a recycled view may have been hidden for a
            // previous item that had no picture.
            view.setVisibility(View.VISIBLE);
            GlideUtils.loadCirleImg(item.getPic(),view,8);
        }

        helper.addOnClickListener(com.quanonor.mjg.R.id.contentView);
    }
}
