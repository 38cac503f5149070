package com.quavizo.module.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanonor.mjg.R;
import com.quavizo.module.entity.GameDetailsEntity;
import com.quavizo.module.utils.DateUtils;
import com.quavizo.module.utils.GlideUtils;

import java.util.List;

/**
 * Binds one comment: the avatar, nickname, content and release time.
 */
public class GameCommentAdapter extends BaseQuickAdapter<GameDetailsEntity.comment_list, BaseViewHolder> {

    public GameCommentAdapter(int layoutResId, List<GameDetailsEntity.comment_list> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GameDetailsEntity.comment_list item) {
        ImageView imageView = holder.getView(R.id.iv_user_icon);
        GlideUtils.loadCirleImg(item.getUser_icon(), imageView);
        // The release time uses MM-dd HH:mm, so comments from different years can show the same
        // text.
        holder.setText(com.lhh.yxjy.btgame.R.id.tv_user_nickname, item.getUser_nickname())
                .setText(R.id.tv_release_time, DateUtils.stampToDate(item.getRelease_time(), "MM-dd HH:mm"))
                .setText(R.id.tv_content, item.getContent())
        ;
    }
}
