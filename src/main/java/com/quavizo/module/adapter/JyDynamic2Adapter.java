/*
 * Binds HomeJyEntity trade listings in a compact form: only the goods picture is loaded, with no
 * game icon and no goods title. The game name, goods price and struck-through original price (the
 * xh_pay_total value) are shown with a yuan prefix. Clicks on the library's content view reach the
 * item-child click listener.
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

public class JyDynamic2Adapter extends BaseQuickAdapter<HomeJyEntity, BaseViewHolder> {

    public JyDynamic2Adapter(int layoutResId, @Nullable List<HomeJyEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeJyEntity item) {
        helper.addOnClickListener(R.id.content);
        TextView tvOriginalPrice = helper.getView(com.quanonor.mjg.R.id.tv_original_price);
        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
        ImageView ivPic = helper.getView(com.quanonor.mjg.R.id.iv_pic);
        // iv_pic receives the goods picture rather than the game icon, unlike JyBuyAdapter, where
        // iv_pic holds the icon.
        GlideUtils.loadCirleImg(item.getGoods_pic(),ivPic,8);
        helper.setText(com.quanonor.mjg.R.id.tv_gamename,item.getGamename())
                .setText(com.quanonor.mjg.R.id.tv_goods_price,"￥"+item.getGoods_price())
                .setText(com.quanonor.mjg.R.id.tv_original_price,"￥"+item.getXh_pay_total());

    }
}
