/*
 * Binds HomeJyEntity items into trade rows: goods picture, game name, goods price and original
 * price. Each price is prefixed with the fullwidth yen sign. contentView is registered for child
 * clicks.
 */
package com.quavizo.module.adapter;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanonor.mjg.R;
import com.quavizo.module.entity.HomeJyEntity;
import com.quavizo.module.utils.GlideUtils;

import java.util.List;

public class HomeJyAdapter extends BaseQuickAdapter<HomeJyEntity, BaseViewHolder> {

    public HomeJyAdapter(int layoutResId, List<HomeJyEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeJyEntity item) {
        holder.addOnClickListener(R.id.contentView);
        // setFlags replaces every flag on that paint with exactly strike-through plus anti-alias,
        // so any other paint flags are dropped. It runs on every bind, which keeps recycled rows
        // struck through.
        TextView textView = holder.getView(R.id.tv_original_price);
        /***设置中划线****/
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
        ImageView imageView = holder.getView(R.id.iv_gameicon);
        GlideUtils.loadCirleImg(item.getGoods_pic(), imageView,8);
        holder.setText(R.id.tv_gamename, item.getGamename())
                .setText(R.id.tv_goods_price, "￥"+item.getGoods_price())
                .setText(R.id.tv_original_price,  "￥"+item.getXh_pay_total());
    }
}
