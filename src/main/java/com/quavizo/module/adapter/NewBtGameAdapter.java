/*
 * Binds HomeNewGameEntity server-opening rows: the game icon, name and server name, a begin-time
 * label, and a detail line whose format depends on the dt and game_type fields. Those fields are
 * only set by replaceData, so that call must have run before any bind, because convert calls
 * equals on both.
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

import java.util.Collection;
import java.util.List;

public class NewBtGameAdapter extends BaseQuickAdapter<HomeNewGameEntity, BaseViewHolder> {
    /**
     * Selects the detail line: 1 appends a pay-rate label with getPayrate, 2 appends the APK size
     * followed by M, and any other value shows only the genre name.
     */
    private String game_type;
    /**
     * Selects the time label: today and unrecognized values get a today prefix with HH:mm,
     * tomorrow gets a tomorrow prefix with HH:mm, and lishi gets MM-dd HH:mm with no prefix.
     */
    private String dt;

    public NewBtGameAdapter(int layoutResId, @Nullable List<HomeNewGameEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeNewGameEntity item) {
        helper.addOnClickListener(R.id.contentView);
        ImageView view  = helper.getView(R.id.iv_gameicon);
        GlideUtils.loadCirleImg(item.getGameicon(),view,10);
        helper.setText(R.id.tv_gamename,item.getGamename());
        helper.setText(R.id.tv_servername,item.getServername());
        if (dt.equals("today")){
            helper.setText(R.id.tv_begintime,"今日-"+ DateUtils.stampToDate(item.getBegintime(),"HH:mm"));
        }else if (dt.equals("lishi")){
            helper.setText(R.id.tv_begintime, DateUtils.stampToDate(item.getBegintime(),"MM-dd HH:mm"));
        }else if (dt.equals("tomorrow")) {
            helper.setText(R.id.tv_begintime, "明日-"+DateUtils.stampToDate(item.getBegintime(),"HH:mm"));
        }else {
            helper.setText(R.id.tv_begintime,"今日-"+ DateUtils.stampToDate(item.getBegintime(),"HH:mm"));
        }
        if (game_type.equals("1")){
            helper.setText(R.id.tv_text,item.getGenre_name()+"   |   储值比例1:"+item.getPayrate());
        }else if (game_type.equals("2")){
            helper.setText(R.id.tv_text,item.getGenre_name()+"   |   "+item.getApksize()+"M");
        }else if (game_type.equals("3")){
            helper.setText(R.id.tv_text,item.getGenre_name());
        }else {
            helper.setText(R.id.tv_text,item.getGenre_name());
        }

    }

    /**
     * Both fields are set before super.replaceData, so the refresh that call triggers already
     * binds rows with the new modes.
     */
    public void replaceData(Collection<? extends HomeNewGameEntity> data, String dt,String game_type) {
       this.game_type = game_type;
       this.dt = dt;
        super.replaceData(data);
    }
}
