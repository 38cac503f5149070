/*
 * Binds CommentRepleEntity replies into a user icon, nickname, reply time and content text. No
 * click listeners are registered, so rows report no child clicks to the host.
 */
package com.quavizo.module.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanonor.mjg.R;
import com.quavizo.module.entity.CommentRepleEntity;
import com.quavizo.module.utils.DateUtils;
import com.quavizo.module.utils.GlideUtils;

import java.util.List;

public class QzCommentAdapter extends BaseQuickAdapter<CommentRepleEntity, BaseViewHolder> {


    public QzCommentAdapter(int layoutResId, @Nullable List<CommentRepleEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentRepleEntity item) {
        ImageView view = helper.getView(R.id.iv_user_icon);
        GlideUtils.loadCirleImg(item.getUser_icon(),view);
        helper.setText(com.lhh.yxjy.btgame.R.id.tv_user_nickname,item.getNickname())
                .setText(R.id.tv_release_time, DateUtils.stampToDate(item.getReply_time(),"MM-dd HH:mm"))
                .setText(R.id.tv_content,item.getContent());
    }
}
