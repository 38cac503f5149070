/*
 * Adds an image banner section to a parent container. init rejects a null parent or a null or
 * empty list. initView inflates the banner layout into the parent and finds the BannerLayout.
 * initData converts each entry into BannerLayout.BannerData and configures the banner. A click
 * opens GameDetailsActivity for jump type gameinfo or H5Activity for page; other types do nothing.
 */
package com.quavizo.module.help;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanonor.mjg.R;
import com.quavizo.module.activity.GameDetailsActivity;
import com.quavizo.module.activity.H5Activity;
import com.quavizo.module.entity.HomeBannerEntity;
import com.quavizo.module.widget.BannerLayout;

import java.util.ArrayList;
import java.util.List;

public class MainBannerHelp {

    private ViewGroup contentView;
    List<HomeBannerEntity> lists;
    private BannerLayout banner;
    private View view;

    public void init(ViewGroup contentView, List<HomeBannerEntity> lists) {
        if (null == contentView || null == lists || lists.size() == 0) {
            return;
        }
        this.contentView = contentView;
        this.lists = lists;
        // initView must come first because initData writes to banner.
        initView();
        initData();
    }

    private void initData() {
        List<BannerLayout.BannerData> list = new ArrayList<>();
        // Entries keep their list order, and each BannerData gets the entry's pic, title, url and
        // jump type.
        for (HomeBannerEntity bean : lists) {
            list.add(new BannerLayout.BannerData(bean.getPic(), bean.getTitle(), bean.getUrl(), bean.getJumpType()));
        }
        // The settings are chained, and build runs last with the parent's context, after all of
        // them are set.
        banner.setData(list)
                .setUnSelecteRes(R.drawable.bg_cw70_r45)
                .setSelecteRes(R.drawable.bg_cw_r45)
                .setSide(8)
                .setuSide(8)
                .setOnImageClickLinstener(new BannerLayout.OnImageClickListener() {
                    @Override
                    public void onClick(BannerLayout.BannerData data, int position) {
                        // Comparing from the string literal means a null jump type matches neither
                        // branch and is ignored.
                        if ("gameinfo".equals(data.getJump_type())) {
                            Intent intent = new Intent(contentView.getContext(), GameDetailsActivity.class);
                            intent.putExtra("gameId", data.getPath());
                            contentView.getContext().startActivity(intent);
                        } else
                        if ("page".equals(data.getJump_type())) {
                            // The cast requires the parent's context to be an Activity; any other
                            // context throws a ClassCastException here.
                            H5Activity.newInstance((Activity) contentView.getContext(), data.getPath(), data.getTitle());
                        }

                    }
                })
                .build(contentView.getContext());
    }

    private void initView() {
        view = LayoutInflater.from(contentView.getContext()).inflate(R.layout.layout_home_main_page_m_banner, null);
        contentView.addView(view);
        banner = view.findViewById(R.id.banner);
    }
}
