/*
 * Binds HomeQzEntity rows into a list item: the game name, genre, content text and username go
 * into text views, and the game icon and a picture load through GlideUtils. Each item's width is
 * set to the screen width minus a 58dp margin. Clicks on the contentView and content children are
 * registered, so the host's item-child click listener receives them.
 */
package com.quavizo.module.adapter;

import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanonor.mjg.R;
import com.quanonor.mjg.imageselector.view.ClipImageView;
import com.quavizo.module.entity.HomeQzEntity;
import com.quavizo.module.utils.DpUtils;
import com.quavizo.module.utils.GlideUtils;

import java.util.List;

public class HomeQzAdapter extends BaseQuickAdapter<HomeQzEntity, BaseViewHolder> {

    public HomeQzAdapter(int layoutResId, @Nullable List<HomeQzEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeQzEntity item) {
        helper.addOnClickListener(R.id.contentView);
        int screenWidth = ClipImageView.getScreenWidth(helper.getConvertView().getContext());
        ViewGroup.LayoutParams layoutParams = helper.getConvertView().getLayoutParams();
        // Width is recomputed on every bind from the current screen width. For example, on a
        // 1080px screen where 58dp maps to 174px, the item gets 906px.
        layoutParams.width = screenWidth - DpUtils.dip2px(helper.getConvertView().getContext(),58.0F);
        helper.getConvertView().setLayoutParams(layoutParams);

        helper.addOnClickListener(com.library.R.id.content);
        helper.setText(R.id.tv_gamename,item.getGamename())
                .setText(R.id.tv_game_genre_name,item.getGameGenreName())
                .setText(R.id.tv_content,item.getContent())
                .setText(R.id.tv_username,item.getUsername());
        ImageView ivGameIcon = helper.getView(R.id.iv_gameicon);
        GlideUtils.loadCirleImg(item.getGameicon(),ivGameIcon,8);
        ImageView ivPic = helper.getView(R.id.iv_pic);
        GlideUtils.loadCirleImg(item.getPic(),ivPic);
    }
}
