package com.quavizo.module.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavizo.module.entity.HomeGiftBigEntity;

import java.util.List;

/**
 * convert sets no view or listener, so rows show the inflated layout unchanged.
 */
public class GiftBagAdapter extends BaseQuickAdapter<HomeGiftBigEntity, BaseViewHolder> {

    public GiftBagAdapter(int layoutResId, List<HomeGiftBigEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeGiftBigEntity item) {

    }
}
