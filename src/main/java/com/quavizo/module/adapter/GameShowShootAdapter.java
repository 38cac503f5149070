package com.quavizo.module.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanonor.mjg.R;
import com.quavizo.module.utils.GlideUtils;

import java.util.List;

/**
 * Each item is the image string itself, passed to GlideUtils.loadCirleImg with 6 as the third
 * argument.
 */
public class GameShowShootAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public GameShowShootAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        ImageView imageView = holder.getView(R.id.iv_img);
        GlideUtils.loadCirleImg(item, imageView, 6);
    }
}
