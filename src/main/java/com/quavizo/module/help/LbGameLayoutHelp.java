/*
 * Appends a titled vertical gift list to a parent container. init rejects a null parent or a null
 * or empty list. initView inflates the section layout, adds it to the parent and binds
 * HomelbAdapter, and initData sets the title under key "13". Tapping an item child opens
 * GameDetailsActivity with that entry's gameid, and tapping tv_m_more opens GiftBagActivity with
 * no extras.
 */
package com.quavizo.module.help;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.quanonor.mjg.R;
import com.quavizo.module.activity.GameDetailsActivity;
import com.quavizo.module.activity.GiftBagActivity;
import com.quavizo.module.adapter.HomelbAdapter;
import com.quavizo.module.entity.HomeGiftBigEntity;
import com.quavizo.module.utils.DpUtils;

import java.util.List;

/**
 * 礼包类
 */
public class LbGameLayoutHelp implements View.OnClickListener {

    private ViewGroup contentView;
    private List<HomeGiftBigEntity> lists;
    private View view;
    private TextView tvmName;
    private RecyclerView recycleView;

    public void init(ViewGroup contentView, List<HomeGiftBigEntity> lists) {
        // An empty list stops here, so no section is added at all.
        if (null == contentView || null == lists || lists.size() == 0) {
            return;
        }
        this.contentView = contentView;
        this.lists = lists;
        initView();
        initData();
    }

    private void initView() {
        view = LayoutInflater.from(contentView.getContext()).inflate(R.layout.layout_home_main_page_m_two, null);
        contentView.addView(view);

        tvmName = view.findViewById(R.id.tv_m_name);
        view.findViewById(R.id.tv_m_more).setOnClickListener(this);
        recycleView = view.findViewById(R.id.recycleView);
        // 5dp on the left and right, with no top or bottom padding.
        recycleView.setPadding(DpUtils.dip2px(contentView.getContext(), 5)
                , DpUtils.dip2px(contentView.getContext(), 0)
                , DpUtils.dip2px(contentView.getContext(), 5)
                , DpUtils.dip2px(contentView.getContext(), 0));
        // LinearLayoutManager defaults to a vertical single-column list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(contentView.getContext());
        recycleView.setLayoutManager(layoutManager);
        HomelbAdapter adapter = new HomelbAdapter(R.layout.item_m_home_lb, lists);
        recycleView.setAdapter(adapter);

        recycleView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The entry is taken from the adapter rather than lists, so it matches what the
                // adapter currently shows at that position.
                HomeGiftBigEntity homeGiftBigEntity = (HomeGiftBigEntity) adapter.getItem(position);
                Intent intent = new Intent(contentView.getContext(), GameDetailsActivity.class);
                intent.putExtra("gameId", homeGiftBigEntity.getGameid());
                contentView.getContext().startActivity(intent);
            }
        });

    }

    private void initData() {
        // The title key here is the fixed string "13" with the label 礼包, not an id supplied by the
        // caller.
        tvmName.setText(HomePageTitleUtils.getTitle("13", "礼包"));
    }

    @Override
    public void onClick(View view) {
        // Only tv_m_more is wired to this listener; other ids fall through to default and do
        // nothing.
        switch (view.getId()) {
            case R.id.tv_m_more:
                Intent intent = new Intent(contentView.getContext(), GiftBagActivity.class);
                contentView.getContext().startActivity(intent);
                break;
            default:
                break;
        }
    }
}
