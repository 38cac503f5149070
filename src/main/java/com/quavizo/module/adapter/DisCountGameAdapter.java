/*
 * Binds HomeBtGameEntity items into discount game rows showing icon, name, a genre-and-size line
 * and intro, plus two optional labels: a same-day launch label and a discount label. Each label's
 * visibility is set on every bind, in both branches, so recycled rows never keep an earlier item's
 * state.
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

public class DisCountGameAdapter extends BaseQuickAdapter<HomeBtGameEntity, BaseViewHolder> {

    public DisCountGameAdapter(int layoutResId, List<HomeBtGameEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeBtGameEntity item) {
        holder.addOnClickListener(R.id.contentView);
        ImageView imageView = holder.getView(R.id.iv_gameicon);
        GlideUtils.loadCirleImg(item.getGameicon(), imageView, 10);
        holder.setText(R.id.tv_gamename, item.getGamename())
                .setText(R.id.tv_genre_name,item.getGenreName()+"   |   "+item.getApksize()+"M" )
                .setText(R.id.tv_game_intro, item.getGameIntro());

        String onlineTime = DateUtils.stampToDate(item.getOnlineTime(), "yyyy-MM-dd");
        String curTime = DateUtils.stampToDate(String.valueOf((int) (System.currentTimeMillis() / 1000)), "yyyy-MM-dd");
        // The launch label appears only when the launch date equals today's date. On any other day
        // the label is hidden, not replaced by a day number.
        if (onlineTime.equals(curTime)) {
            holder.getView(R.id.tv_online_time).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_online_time, "今日上市");
        } else {
            holder.getView(R.id.tv_online_time).setVisibility(View.GONE);
        }
        if (item.getDiscount()!=null){
            holder.getView(R.id.tv_discount).setVisibility(View.VISIBLE);
            // The discount string is read as a number out of 10 and turned into a percentage off.
            // "8" gives (10 - 8) * 10 = 20.0, shown as "20.0%". Only a null discount hides the
            // label, so "10" shows "0.0%". Because d is a double, the text always has a decimal
            // part.
            double d = (10 - Double.valueOf(item.getDiscount())) * 10;
            holder.setText(R.id.tv_discount,d+"%");
        }else {
            holder.getView(R.id.tv_discount).setVisibility(View.GONE);
        }

    }
}
