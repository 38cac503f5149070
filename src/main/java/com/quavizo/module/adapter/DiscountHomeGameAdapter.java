/*
 * Binds HomeBtGameEntity items into home-page discount rows: icon, name, genre, a discount label,
 * and then either the intro text or a launch-day label. Which of the last two appears depends only
 * on whether the intro is empty. The two views are always set to opposite visibilities, so a
 * recycled row never shows both or neither.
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

public class DiscountHomeGameAdapter extends BaseQuickAdapter<HomeBtGameEntity, BaseViewHolder> {

    public DiscountHomeGameAdapter(int layoutResId, List<HomeBtGameEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeBtGameEntity item) {
        holder.addOnClickListener(R.id.contentView);
        ImageView imageView = holder.getView(R.id.iv_gameicon);
        GlideUtils.loadCirleImg(item.getGameicon(), imageView, 10);
        holder.setText(R.id.tv_gamename, item.getGamename())
                .setText(R.id.tv_genre_name, item.getGenreName());
        double d;
        // The label is first made visible, then hidden again if the computed percentage is zero.
        // Either way, every path sets its visibility.
        if (item.getDiscount()!=null){
            holder.getView(R.id.tv_discount).setVisibility(View.VISIBLE);
            d = (10 - Double.valueOf(item.getDiscount())) * 10;
            // A discount of "10" gives (10 - 10) * 10 = 0.0 and hides the label, so "0.0%" never
            // appears. A discount of "7.5" gives 25.0 and shows "25.0%".
            if (d == 0.0) {
                holder.getView(R.id.tv_discount).setVisibility(View.GONE);
            } else {
                holder.setText(R.id.tv_discount, d + "%");
            }


        }else {
            holder.getView(R.id.tv_discount).setVisibility(View.GONE);
        }

        // A null intro and an empty intro are treated alike: both switch the row to the launch
        // label.
        if (item.getGameIntro() == null || item.getGameIntro().equals("")) {
            holder.getView(R.id.tv_game_intro).setVisibility(View.GONE);
            holder.getView(R.id.tv_on_line).setVisibility(View.VISIBLE);
            String onlineTime = DateUtils.stampToDate(item.getOnlineTime(), "yyyy-MM-dd");
            String curTime = DateUtils.stampToDate(String.valueOf((int) (System.currentTimeMillis() / 1000)), "yyyy-MM-dd");
            // The dates are compared as yyyy-MM-dd strings, so a launch at any hour of today
            // matches. The current time goes in as whole seconds in string form.
            if (onlineTime.equals(curTime)) {
                holder.setText(R.id.tv_on_line, "今日上市");
            } else {
                // On other days only the day of month from the "dd" pattern is shown, followed by
                // the fixed suffix.
                String dd = DateUtils.stampToDate(item.getOnlineTime(), "dd");
                holder.setText(R.id.tv_on_line, dd + "日上市");
            }
        } else {
            holder.getView(R.id.tv_game_intro).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_on_line).setVisibility(View.GONE);
            holder.setText(R.id.tv_game_intro, item.getGameIntro());
        }
    }
}
