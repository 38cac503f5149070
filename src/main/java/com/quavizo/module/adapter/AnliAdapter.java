/*
 * Binds InfoEntity items into list rows showing publish time, title, author name, avatar and an
 * optional picture. The row's contentView is registered for child clicks.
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

public class AnliAdapter extends BaseQuickAdapter<InfoEntity, BaseViewHolder> {

    public AnliAdapter(int layoutResId, List<InfoEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, InfoEntity item) {
        holder.setText(com.lhh.yxjy.btgame.R.id.tv_time, DateUtils.stampToDate(item.getFabutime(), "MM-dd HH:mm"))
                .setText(com.lhh.yxjy.btgame.R.id.tv_title, item.getTitle())
                .setText(R.id.tv_username, item.getXiaobian());
        ImageView ivUserPic = holder.getView(R.id.iv_user_pic);
        // The avatar is loaded on every bind, whatever its value; only the picture below is hidden
        // when its string is empty.
        GlideUtils.loadCirleImg(item.getUser_pic(), ivUserPic);
        ImageView imageView = holder.getView(R.id.iv_pic);
        // Both null and "" hide the picture. Setting VISIBLE in the other branch brings back a
        // view that a recycled row had hidden.
        if (item.getPic() != null && !"".equals(item.getPic())) {
            imageView.setVisibility(View.VISIBLE);
            GlideUtils.loadCireFImg(item.getPic(), imageView, 8);
        } else {
            imageView.setVisibility(View.GONE);
        }
        holder.addOnClickListener(R.id.contentView);
    }
}
