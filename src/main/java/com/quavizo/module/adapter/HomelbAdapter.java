/*
 * Binds HomeGiftBigEntity items: the game icon loads into iv_pic through GlideUtils and the game
 * name fills tv_gamename. Clicks on contentView are forwarded to the adapter's item-child
 * listener.
 */
package com.quavizo.module.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanonor.mjg.R;
import com.quavizo.module.entity.HomeGiftBigEntity;
import com.quavizo.module.utils.GlideUtils;

import java.util.List;

public class HomelbAdapter extends BaseQuickAdapter<HomeGiftBigEntity, BaseViewHolder> {


    public HomelbAdapter(int layoutResId, @Nullable List<HomeGiftBigEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeGiftBigEntity item) {
        ImageView view = helper.getView(R.id.iv_pic);
        GlideUtils.loadCirleImg(item.getGameicon(),view,8);
        helper.setText(R.id.tv_gamename,item.getGamename())
                .setText(R.id.tv_card_num,item.getCardNum()+"种礼包");
        helper.addOnClickListener(R.id.contentView);
    }
}
