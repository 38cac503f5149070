/*
 * Adapter for the home list of game servers. Each row shows the icon, name, up to three coloured
 * tags, the server's start time and name, genre, a coupon badge, and an action button. On each
 * bind, the button is tagged with the game id and a new `BTListener` is created for that id and
 * button. If the game is not installed, the listener is registered with `DownloadModel`, and an
 * existing task's state replaces the button text. The listener writes to the button only while its
 * tag still matches, so reused rows are not overwritten. A click builds a `BaseGameBean` and hands
 * it, with the listener, to the fragment's `downloadGame`.
 */
package com.quanonor.mjg.ui.adapter.home;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Progress;
import com.quanonor.mjg.R;
import com.quanonor.mjg.base.BaseFragment;
import com.quanonor.mjg.bean.game.BaseGameBean;
import com.quanonor.mjg.bean.home.HomeTjBean;
import com.quanonor.mjg.download.BTDownListener;
import com.quanonor.mjg.download.DownloadModel;
import com.quanonor.mjg.utils.AppUtils;
import com.quanonor.mjg.widget.RoundTextView;
import com.quavizo.module.utils.DateUtils;
import com.quavizo.module.utils.GlideUtils;

import java.util.List;

public class JxServiceAdapter extends BaseQuickAdapter<HomeTjBean.BtServerList, BaseViewHolder> {


    /**
     * May be null, in which case the button click does nothing.
     */
    private BaseFragment fragment;


    /**
     * Download listener keyed by game id that writes the task state into the row's button text
     * while the button still shows its game.
     */
    public class BTListener extends BTDownListener {

        /**
         * The row's action button. It is checked by tag before every update because rows are
         * reused for other servers while a download continues.
         */
        private TextView textView;

        public BTListener(String tag, TextView textView) {
            super(tag);
            this.textView = textView;
        }


        @Override
        public void onProgress(Progress p) {
            // Ignores the event if the button now carries a different game id than this listener.
            if (getMTag().equals(textView.getTag())) {
                textView.setText(DownloadModel.INSTANCE.getPercents(p));
            }
        }

        @Override
        public void onPause(Progress p) {
            if (getMTag().equals(textView.getTag())) {
                // Paused tasks show the continue label, the same text as an errored task.
                textView.setText(mContext.getString(R.string.dl_jixu));
            }
        }

        @Override
        public void onRemove() {
            super.onRemove();
            if (getMTag().equals(textView.getTag())) {
                // After removal the button returns to the plain download label.
                textView.setText(mContext.getString(R.string.dl_xiazai));
            }

        }

        @Override
        public void onError() {
            super.onError();
            if (getMTag().equals(textView.getTag())) {
                // An error leaves the button on the continue label so the download can be resumed.
                textView.setText(mContext.getString(R.string.dl_jixu));
            }

        }

        @Override
        public void onFinish() {
            super.onFinish();

            if (getMTag().equals(textView.getTag())) {
                // A completed download changes the button to the install label.
                textView.setText(mContext.getString(R.string.dl_anzhuang));
            }

        }

        @Override
        public void onStart() {
            super.onStart();
            if (getMTag().equals(textView.getTag())) {
                // The waiting label shows until the first progress update arrives.
                textView.setText(mContext.getString(R.string.dl_dengdai));
            }
        }
    }


    public JxServiceAdapter(int layoutResId, BaseFragment fragment) {
        super(layoutResId);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeTjBean.BtServerList item) {
        ImageView ivGameIcon = holder.getView(R.id.gameicon);
        GlideUtils.loadCirleImg(item.getGameicon(), ivGameIcon,10);
        holder.setText(R.id.tv_gamename, item.getGamename());
        RoundTextView tvTag1 = holder.getView(R.id.tv_bq1);
        RoundTextView tvTag2 = holder.getView(R.id.tv_bq2);
        RoundTextView tvTag3 = holder.getView(R.id.tv_bq3);
        List<HomeTjBean.BtHot.BiaoqianarrDTO> list = item.getBiaoqianarr();
        // Every tag view gets an explicit visibility because rows are reused. Only the first three
        // list entries are shown, and each colour goes through `Color.parseColor`, which throws on
        // an unparseable string.
        if (list == null || list.size() <= 0) {
            tvTag1.setVisibility(View.GONE);
            tvTag2.setVisibility(View.GONE);
            tvTag3.setVisibility(View.GONE);
        } else {
            tvTag1.setVisibility(View.VISIBLE);

            tvTag1.setText(list.get(0).getBiaoqian());
            tvTag1.setBackgroungColor(Color.parseColor(list.get(0).getBgcolor()));

            if (list.size() >= 2) {
                tvTag2.setVisibility(View.VISIBLE);
                tvTag2.setText(list.get(1).getBiaoqian());
                tvTag2.setBackgroungColor(Color.parseColor(list.get(1).getBgcolor()));
            } else {
                tvTag2.setVisibility(View.GONE);
            }
            if (list.size() >= 3) {
                tvTag3.setVisibility(View.VISIBLE);
                tvTag3.setText(list.get(2).getBiaoqian());
                tvTag3.setBackgroungColor(Color.parseColor(list.get(2).getBgcolor()));
            } else {
                tvTag3.setVisibility(View.GONE);
            }
        }

        // Compares the start timestamp's calendar date with today's, both formatted as
        // "yyyy-MM-dd". Today shows the time, for example "今日 14:30 S1"; another day shows the
        // date, for example "03月05日 S1".
        if (DateUtils.getNowTime("yyyy-MM-dd").equals(DateUtils.stampToDate(item.getBegintime(), "yyyy-MM-dd"))) {
            holder.setText(R.id.tv_service, "今日 " + DateUtils.stampToDate(item.getBegintime(), "HH:mm ") + item.getServername());
        } else {
            holder.setText(R.id.tv_service, DateUtils.stampToDate(item.getBegintime(), "MM月dd日 ") + item.getServername());
        }

        // Always shown here, because every row of this list carries a server start.
        holder.getView(R.id.tv_service).setVisibility(View.VISIBLE);

        // Only the genre plus three spaces; unlike the hot-game list, no size is appended.
        holder.setText(R.id.tv_genre_name, item.getGenreName() + "   ");
        if (item.isHas_coupon()) {
            holder.getView(R.id.tv_cp).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_cp).setVisibility(View.GONE);
        }

        BTListener btListener = new BTListener(item.getGameid(), holder.getView(R.id.tv_opne));
        // The tag is set so the listener created above recognises this button as still showing its
        // game.
        holder.getView(R.id.tv_opne).setTag(item.getGameid());
        boolean isInstalled = AppUtils.isAppInstalled(item.getPackagename());
        // Installed games get the open label and skip listener binding entirely.
        if (isInstalled) {
            holder.setText(R.id.tv_opne, mContext.getString(R.string.dakaid));
        } else {
            holder.setText(R.id.tv_opne, mContext.getString(R.string.dl_xiazai));
            DownloadModel.INSTANCE.bindListener(item.getGameid(), btListener);
            // An existing task's current state text replaces the default download label.
            if (DownloadModel.INSTANCE.checkTaskExist(item.getGameid())) {
                holder.setText(R.id.tv_opne,
                        DownloadModel.INSTANCE.freshListState(item.getGameid()));
            }
        }

        holder.getView(R.id.tv_opne).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fragment != null) {
                    // Copies the game fields into a `BaseGameBean`; the download URL comes from
                    // `getGame_download` on this item type.
                    BaseGameBean bean = new BaseGameBean();
                    bean.setGameId(item.getGameid());
                    bean.setGameDownloadUrl(item.getGame_download());
                    bean.setGameName(item.getGamename());
                    bean.setGameIcon(item.getGameicon());
                    bean.setGamePackageName(item.getPackagename());
                    bean.setGameType(item.getGameType());
                    fragment.downloadGame(bean, btListener);
                }
            }
        });
    }

}
