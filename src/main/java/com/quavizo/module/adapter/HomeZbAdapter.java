/*
 * Binds HomeAnchorEntity items: the title goes into tv_title, and the picture slot is hidden when
 * the item has no picture URL. Otherwise the slot is shown and loaded through GlideUtils. Clicks
 * on contentView are forwarded to the adapter's item-child click listener.
 */
package com.quavizo.module.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lhh.yxjy.btgame.R;
import com.quavizo.module.entity.HomeAnchorEntity;
import com.quavizo.module.utils.GlideUtils;

import java.util.List;

public class HomeZbAdapter extends BaseQuickAdapter<HomeAnchorEntity, BaseViewHolder> {


    public HomeZbAdapter(int layoutResId, @Nullable List<HomeAnchorEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeAnchorEntity item) {
        helper.setText(R.id.tv_title,item.getTitle());
        // Null and the empty string both count as no picture. The else branch sets VISIBLE again
        // because a recycled holder may still be GONE from an earlier item.
        if (item.getPic() == null || item.getPic().equals("")){
            helper.getView(com.quanonor.mjg.R.id.iv_pic).setVisibility(View.GONE);
        }else {
            helper.getView(com.quanonor.mjg.R.id.iv_pic).setVisibility(View.VISIBLE);
            ImageView view = helper.getView(com.quanonor.mjg.R.id.iv_pic);
            GlideUtils.loadCirleImg(item.getPic(),view,6);
        }
        helper.addOnClickListener(com.quanonor.mjg.R.id.contentView);
    }
}
