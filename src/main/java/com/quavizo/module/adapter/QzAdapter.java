/*
 * Binds HomeQzEntity posts into game name, genre, content and username text, plus a game icon and
 * a picture loaded through GlideUtils. The binding matches HomeQzAdapter but without its width
 * override and contentView click. Items keep the width their layout gives them, and only the
 * library's content view click is registered.
 */
package com.quavizo.module.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.R;
import com.quavizo.module.entity.HomeQzEntity;
import com.quavizo.module.utils.GlideUtils;

import java.util.List;

public class QzAdapter extends BaseQuickAdapter<HomeQzEntity, BaseViewHolder> {

    public QzAdapter(int layoutResId, @Nullable List<HomeQzEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeQzEntity item) {
        helper.addOnClickListener(R.id.content);
        helper.setText(com.quanonor.mjg.R.id.tv_gamename,item.getGamename())
                .setText(com.quanonor.mjg.R.id.tv_game_genre_name,item.getGameGenreName())
                .setText(com.quanonor.mjg.R.id.tv_content,item.getContent())
                .setText(com.quanonor.mjg.R.id.tv_username,item.getUsername());
        ImageView ivGameIcon = helper.getView(com.quanonor.mjg.R.id.iv_gameicon);
        GlideUtils.loadCirleImg(item.getGameicon(),ivGameIcon,8);
        ImageView ivPic = helper.getView(com.quanonor.mjg.R.id.iv_pic);
        // The picture uses the two-argument loadCirleImg overload, without the numeric argument
        // that the icon call passes.
        GlideUtils.loadCirleImg(item.getPic(),ivPic);
    }
}
