package com.quavizo.module.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanonor.mjg.R;
import com.quavizo.module.entity.InfoEntity;
import com.quavizo.module.utils.DateUtils;
import com.quavizo.module.utils.GlideUtils;

import java.util.List;

public class StrategyAdapter extends BaseQuickAdapter<InfoEntity, BaseViewHolder> {


    public StrategyAdapter(int layoutResId, @Nullable List<InfoEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoEntity item) {
        helper.addOnClickListener(R.id.contentView);
        ImageView view = helper.getView(R.id.iv_pic);
        // A null or empty pic collapses the image. Visibility is set back explicitly because
        // recycled holders may be hidden.
        if (item.getPic() == null || "".equals(item.getPic())) {
            view.setVisibility(View.GONE);
        }else {
            view.setVisibility(View.VISIBLE);
            GlideUtils.loadCireFImg(item.getPic(),view,6);
        }
        // The title and time ids come from another R class. The time drops the year.
        helper.setText(com.lhh.yxjy.btgame.R.id.tv_title,item.getTitle())
                .setText(com.lhh.yxjy.btgame.R.id.tv_time, DateUtils.stampToDate(item.getFabutime(),"MM-dd HH:mm"));
    }
}
