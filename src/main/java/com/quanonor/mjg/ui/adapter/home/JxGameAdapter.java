/*
 * Adapter for the home hot-game list. Each row shows the icon, name, up to three coloured tags,
 * genre with size, a coupon badge, and an action button. On each bind, the button is tagged with
 * the game id and a new `BTListener` is created for that id and button. If the game is not
 * installed, the listener is registered with `DownloadModel`, and an existing task's state
 * replaces the button text. The listener only writes to the button while its tag still equals its
 * own id, so a reused row that now shows another game is left alone. A click passes a
 * `BaseGameBean` and the listener to the fragment's `downloadGame`.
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
import com.quavizo.module.utils.GlideUtils;

import java.util.List;

public class JxGameAdapter extends BaseQuickAdapter<HomeTjBean.BtHot, BaseViewHolder> {
    /**
     * May be null, in which case the button click does nothing.
     */
    private BaseFragment fragment;

    /**
     * Download listener keyed by game id. It writes the task state into the given button text:
     * percent, continue, download, install or waiting, while the button still shows its game.
     */
    public class BTListener extends BTDownListener {

        /**
         * The row's action button. It is compared by tag on every callback because the row can be
         * rebound to another game while a download runs.
         */
        private TextView textView;

        public BTListener(String tag, TextView textView) {
            super(tag);
            this.textView = textView;
        }


        @Override
        public void onProgress(Progress p) {
            // Skips the update if the button has been reused for a different game id since this
            // listener was created.
            if (getMTag().equals(textView.getTag())) {
                // Shows the progress as the percentage text that `DownloadModel` builds from the
                // progress object.
                textView.setText(DownloadModel.INSTANCE.getPercents(p));
            }
        }

        @Override
        public void onPause(Progress p) {
            if (getMTag().equals(textView.getTag())) {
                // Paused and errored tasks both show the continue label, so one click resumes
                // them.
                textView.setText(mContext.getString(R.string.dl_jixu));
            }
        }

        @Override
        public void onRemove() {
            super.onRemove();
            if (getMTag().equals(textView.getTag())) {
                // A removed task puts the button back to the plain download label.
                textView.setText(mContext.getString(R.string.dl_xiazai));
            }

        }

        @Override
        public void onError() {
            super.onError();
            if (getMTag().equals(textView.getTag())) {
                textView.setText(mContext.getString(R.string.dl_jixu));
            }

        }

        @Override
        public void onFinish() {
            super.onFinish();
            if (getMTag().equals(textView.getTag())) {
                // A finished download switches the button to the install label.
                textView.setText(mContext.getString(R.string.dl_anzhuang));
            }

        }

        @Override
        public void onStart() {
            super.onStart();
            if (getMTag().equals(textView.getTag())) {
                // A started task first shows the waiting label until progress updates replace it.
                textView.setText(mContext.getString(R.string.dl_dengdai));
            }
        }
    }


    public JxGameAdapter(int layoutResId, BaseFragment fragment) {
        super(layoutResId);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeTjBean.BtHot item) {
        ImageView ivGameIcon = holder.getView(R.id.gameicon);
        GlideUtils.loadCirleImg(item.getGameicon(), ivGameIcon,10);
        holder.setText(R.id.tv_gamename, item.getGamename());


        RoundTextView tvTag1 = holder.getView(R.id.tv_bq1);
        RoundTextView tvTag2 = holder.getView(R.id.tv_bq2);
        RoundTextView tvTag3 = holder.getView(R.id.tv_bq3);
        List<HomeTjBean.BtHot.BiaoqianarrDTO> list = item.getBiaoqianarr();
        // Rows are reused, so each tag view's visibility is set in every case. One tag hides views
        // two and three; three or more show all three and ignore any extra entries.
        if (list == null || list.size() <= 0) {
            tvTag1.setVisibility(View.GONE);
            tvTag2.setVisibility(View.GONE);
            tvTag3.setVisibility(View.GONE);
        } else {
            tvTag1.setVisibility(View.VISIBLE);

            tvTag1.setText(list.get(0).getBiaoqian());
            // `Color.parseColor` throws `IllegalArgumentException` for a colour string it cannot
            // parse, such as an empty one.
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

        // For example, genre "RPG" and size 512 give "RPG  |  512M".
        holder.setText(R.id.tv_genre_name, item.getGenreName() + "  |  " + item.getApksize() + "M");

        // This row type never shows the server line.
        holder.getView(R.id.tv_service).setVisibility(View.GONE);
        if (item.isHas_coupon()) {
            holder.getView(R.id.tv_cp).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_cp).setVisibility(View.GONE);
        }
        BTListener btListener = new BTListener(item.getGameid(), holder.getView(R.id.tv_opne));
        // The tag is set right after creating the listener, so the listener's id matches the
        // button until the row is bound to another game.
        holder.getView(R.id.tv_opne).setTag(item.getGameid());
        boolean isInstalled = AppUtils.isAppInstalled(item.getPackagename());
        // Installed games get the open label. No listener is bound, so download callbacks do not
        // change this button.
        if (isInstalled) {
            holder.setText(R.id.tv_opne, mContext.getString(R.string.dakaid));
        } else {
            holder.setText(R.id.tv_opne, mContext.getString(R.string.dl_xiazai));
            DownloadModel.INSTANCE.bindListener(item.getGameid(), btListener);
            // If a task already exists for this game, its current state text replaces the default
            // download label.
            if (DownloadModel.INSTANCE.checkTaskExist(item.getGameid())) {
                holder.setText(R.id.tv_opne,
                        DownloadModel.INSTANCE.freshListState(item.getGameid()));
            }
        }

        holder.getView(R.id.tv_opne).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fragment != null) {
                    // Copies the row's game fields into a `BaseGameBean` so the fragment can start
                    // or control the download with the same listener that updates this button.
                    BaseGameBean bean = new BaseGameBean();
                    bean.setGameId(item.getGameid());
                    bean.setGameDownloadUrl(item.getGameDownload());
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
