/*
 * Binds HomeBtGameEntity items into H5 home rows: icon, launch-day label, discount label, name,
 * genre and intro. Unlike the other game adapters, the launch label is always filled: the same-day
 * text for today, otherwise the day of month. The discount label is hidden only when the discount
 * is null.
 */
package com.quavizo.module.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanonor.mjg.R;
import com.quavizo.module.entity.HomeBtGameEntity;
import com.quavizo.module.utils.DateUtils;
import com.quavizo.module.utils.GlideUtils;

import java.util.List;

public class H5HomeGameAdapter extends BaseQuickAdapter<HomeBtGameEntity, BaseViewHolder> {

    public H5HomeGameAdapter(int layoutResId, List<HomeBtGameEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeBtGameEntity item) {

        holder.addOnClickListener(R.id.contentView);
        ImageView imageView = holder.getView(R.id.iv_gameicon);
        GlideUtils.loadCirleImg(item.getGameicon(), imageView, 10);


        String onlineTime = DateUtils.stampToDate(item.getOnlineTime(), "yyyy-MM-dd");
        String curTime = DateUtils.stampToDate(String.valueOf((int) (System.currentTimeMillis() / 1000)), "yyyy-MM-dd");
        // Dates are compared at day precision through the yyyy-MM-dd pattern. The current time is
        // passed as seconds in string form.
        if (onlineTime.equals(curTime)) {
            holder.setText(R.id.tv_online_time, "今日上市");
        } else {
            String dd = DateUtils.stampToDate(item.getOnlineTime(), "dd");
            holder.setText(R.id.tv_online_time, dd + "日上市");
        }
        if (item.getDiscount() != null) {
            holder.getView(R.id.tv_discount).setVisibility(View.VISIBLE);
            // The discount is a number out of 10 turned into a percentage off: "9" gives (10 - 9)
            // * 10 = 10.0, shown as "10.0%". Here "10" shows as "0.0%", since only null hides the
            // label.
            double d = (10 - Double.valueOf(item.getDiscount())) * 10;
            holder.setText(R.id.tv_discount, d + "%");
        } else {
            holder.getView(R.id.tv_discount).setVisibility(View.GONE);
        }

        // The intro is written as given, with no empty check or visibility change.
        holder.setText(R.id.tv_gamename, item.getGamename())
                .setText(R.id.tv_genre_name, item.getGenreName())
                .setText(R.id.tv_game_intro, item.getGameIntro());

    }
}
