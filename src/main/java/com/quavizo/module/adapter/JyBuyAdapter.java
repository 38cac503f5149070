/*
 * Binds HomeJyEntity trade listings: the game icon and goods picture load through GlideUtils. The
 * game name, goods title, goods price and an original price fill text views, with both prices
 * prefixed by a yuan sign. Clicks on the library's content view are forwarded to the item-child
 * click listener.
 */
package com.quavizo.module.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.R;
import com.quavizo.module.entity.HomeJyEntity;
import com.quavizo.module.utils.GlideUtils;

import java.util.List;

public class JyBuyAdapter extends BaseQuickAdapter<HomeJyEntity, BaseViewHolder> {

    public JyBuyAdapter(int layoutResId, @Nullable List<HomeJyEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeJyEntity item) {
        helper.addOnClickListener(R.id.content);
        TextView tvOriginalPrice = helper.getView(com.quanonor.mjg.R.id.tv_original_price);
        // setFlags replaces all paint flags with strike-through plus anti-aliasing. The original
        // price is therefore always drawn struck out, including on recycled holders.
        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
        ImageView ivPic = helper.getView(com.quanonor.mjg.R.id.iv_pic);
        GlideUtils.loadCirleImg(item.getGameicon(),ivPic,6);
        ImageView ivGoodsPic = helper.getView(com.quanonor.mjg.R.id.iv_goods_pic);
        GlideUtils.loadCirleImg(item.getGoods_pic(),ivGoodsPic,6);
        helper.setText(com.quanonor.mjg.R.id.tv_gamename,item.getGamename())
                .setText(com.quanonor.mjg.R.id.tv_goods_price,"￥"+item.getGoods_price())
                .setText(com.quanonor.mjg.R.id.tv_goods_title,item.getGoods_title())
                .setText(com.quanonor.mjg.R.id.tv_original_price,"￥"+item.getXh_pay_total());

    }
}
