/*
 * Binds HomeBtGameEntity items into game rows: name, a genre-and-size line, up to three tags, the
 * icon and a launch-day label. Clicks on contentView go to the adapter's child click listener. The
 * launch label compares the launch stamp and the current time as yyyy-MM-dd strings, so only the
 * calendar day matters, not the time of day.
 */
package com.quavizo.module.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanonor.mjg.R;
import com.quavizo.module.entity.HomeBtGameEntity;
import com.quavizo.module.utils.DateUtils;
import com.quavizo.module.utils.GlideUtils;

import java.util.List;

public class BtGameAdapter extends BaseQuickAdapter<HomeBtGameEntity, BaseViewHolder> {

    public BtGameAdapter(int layoutResId, List<HomeBtGameEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeBtGameEntity item) {
        holder.addOnClickListener(R.id.contentView);
        // The second line joins genre and size with a fixed separator. For example, genre "RPG"
        // and apksize 120 give "RPG   |   120M".
        holder.setText(R.id.tv_gamename, item.getGamename())
                .setText(R.id.tv_biaoqian_suiji, item.getGenreName() + "   |   " + item.getApksize() + "M");
        // Tags the game lacks are blanked, so a recycled row keeps none of another game's.
        holder.setText(R.id.tv_bq1, "").setText(R.id.tv_bq2, "").setText(R.id.tv_bq3, "");
        if (item.getBiaoqianarr() != null) {
            // Each tag slot is filled only when the list reaches that index. Tags past the third
            // are never shown, and a null or empty list leaves all three slots blank.
            if (item.getBiaoqianarr().size() >= 1) {
                holder.setText(R.id.tv_bq1, item.getBiaoqianarr().get(0).getBiaoqian());
            }
            if (item.getBiaoqianarr().size() >= 2) {
                holder.setText(R.id.tv_bq2, item.getBiaoqianarr().get(1).getBiaoqian());
            }
            if (item.getBiaoqianarr().size() >= 3) {
                holder.setText(R.id.tv_bq3, item.getBiaoqianarr().get(2).getBiaoqian());
            }
        }
        // The icon and the launch date are set whether or not the game has a tag list.
        ImageView imageView = holder.getView(R.id.iv_gameicon);
        GlideUtils.loadCirleImg(item.getGameicon(), imageView, 10);
        String onlineTime = DateUtils.stampToDate(item.getOnlineTime(), "yyyy-MM-dd");
        // The current time is cut to whole seconds and passed as a decimal string, so it goes
        // through the same stampToDate call as the launch stamp.
        String curTime = DateUtils.stampToDate(String.valueOf((int) (System.currentTimeMillis() / 1000)), "yyyy-MM-dd");
        if (onlineTime.equals(curTime)) {
            holder.setText(R.id.tv_online_time, "今日上市");
        } else {
            // Other days show only the day of month plus the fixed suffix. The month is dropped,
            // so a launch on the 15th of any month gives the same text.
            String dd = DateUtils.stampToDate(item.getOnlineTime(), "dd");
            holder.setText(R.id.tv_online_time, dd + "日上市");
        }
    }
}
