/*
 * Binds InfoEntity items into list rows showing a title, a publish time formatted as month-day
 * hour:minute, and an optional picture. The row's contentView is registered as a child click
 * target, so taps reach the adapter's item-child click listener.
 */
package com.quavizo.module.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanonor.mjg.R;
import com.quavizo.module.entity.InfoEntity;
import com.quavizo.module.utils.DateUtils;
import com.quavizo.module.utils.GlideUtils;

import java.util.List;

public class AnchorAdapter extends BaseQuickAdapter<InfoEntity, BaseViewHolder> {


    public AnchorAdapter(int layoutResId, List<InfoEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, InfoEntity item) {
        ImageView imageView = holder.getView(R.id.iv_pic);
        // A null or empty picture string hides the image with GONE so it takes no space. The
        // VISIBLE branch is needed too, because a recycled row may have been hidden by an earlier
        // item.
        if (item.getPic() != null && !"".equals(item.getPic())) {
            imageView.setVisibility(View.VISIBLE);
            GlideUtils.loadCireFImg(item.getPic(), imageView, 8);
        } else {
            imageView.setVisibility(View.GONE);
        }
        holder.setText(com.lhh.yxjy.btgame.R.id.tv_title, item.getTitle())
                .setText(com.lhh.yxjy.btgame.R.id.tv_time, DateUtils.stampToDate(item.getFabutime(), "MM-dd HH:mm"));
        holder.addOnClickListener(R.id.contentView);

    }
}
