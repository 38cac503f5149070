/*
 * Binds HomeNewGameEntity rows into a game icon, name, genre, server name and begin time, and
 * forwards contentView clicks to the item-child click listener. It holds no mode fields, so the
 * plain constructor and the inherited data methods are enough to use it.
 */
package com.quavizo.module.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanonor.mjg.R;
import com.quavizo.module.entity.HomeNewGameEntity;
import com.quavizo.module.utils.DateUtils;
import com.quavizo.module.utils.GlideUtils;

import java.util.List;

public class NewGameAdapter extends BaseQuickAdapter<HomeNewGameEntity, BaseViewHolder> {


    public NewGameAdapter(int layoutResId, @Nullable List<HomeNewGameEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeNewGameEntity item) {
        helper.addOnClickListener(R.id.contentView);
        ImageView view  = helper.getView(R.id.iv_gameicon);
        GlideUtils.loadCirleImg(item.getGameicon(),view,14);
        helper.setText(R.id.tv_gamename,item.getGamename())
                .setText(R.id.tv_genre_name,item.getGenre_name())
                .setText(R.id.tv_game_online_time, DateUtils.stampToDate(item.getBegintime(),"MM-dd HH:mm"))
                .setText(R.id.tv_servername,item.getServername());

    }
}
