/*
 * Adds a home-page BT game section to a container: a titled header, a "more" link to
 * BtGameActivity, and a ViewPager whose pages are vertical lists of at most three games each. An
 * indicator follows the selected page. initView builds the header and the shared item listener,
 * then initData slices lists into pages and attaches that listener to each one, so initView has to
 * run first. Tapping a game opens GameDetailsActivity with its game id.
 */
package com.quavizo.module.help;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.quanonor.mjg.R;
import com.quavizo.module.activity.BtGameActivity;
import com.quavizo.module.activity.GameDetailsActivity;
import com.quavizo.module.adapter.BtGameAdapter;
import com.quavizo.module.adapter.RecycleViewViewPageAdapter;
import com.quavizo.module.entity.HomeBtGameEntity;
import com.quavizo.module.widget.ViewPageSoptIndicator;

import java.util.ArrayList;
import java.util.List;

public class BtGameLayoutHelp implements View.OnClickListener {
    private ViewGroup contentView;
    private View view;
    private TextView tvmName;
    private ViewPager viewPage;
    private ViewPageSoptIndicator linVpIndicator;
    private List<RecyclerView> viewList;
    private RecycleViewViewPageAdapter viewPageObjectAdapter;
    List<HomeBtGameEntity> lists;

    /**
     * Ignored if either argument is null; the order initView then initData is required.
     */
    public void init(ViewGroup viewGroup, List<HomeBtGameEntity> lists) {
        if (viewGroup != null && lists != null) {
            contentView = viewGroup;
            this.lists = lists;
            initView();
            initData();
        }
    }

    private void initView() {
        view = LayoutInflater.from(contentView.getContext()).inflate(R.layout.layout_home_main_page_m_one, null);
        contentView.addView(view);
        tvmName = view.findViewById(R.id.tv_m_name);
        view.findViewById(R.id.tv_m_more).setOnClickListener(this);
        viewPage = view.findViewById(R.id.view_page);
        linVpIndicator = view.findViewById(R.id.indecator);
        // One listener serves every page. The adapter it receives belongs to the tapped page, so
        // getItem(position) indexes that page's slice, not lists.
        onItemChildClickListener = new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                HomeBtGameEntity btGameEntity = (HomeBtGameEntity) adapter.getItem(position);
                Intent intent = new Intent(contentView.getContext(), GameDetailsActivity.class);
                intent.putExtra("gameId", btGameEntity.getGameid());
                contentView.getContext().startActivity(intent);
            }
        };
    }
    private OnItemChildClickListener onItemChildClickListener;


    private void initData() {
        tvmName.setText(HomePageTitleUtils.getTitle("2", "BT游戏"));
        viewList = new ArrayList<>();
        // Pages hold three items and are capped at three. Sizes 0 to 3 give 1 page, 4 to 6 give 2,
        // and 7 or more give 3, so items past the ninth get no page.
        int pageSize = 1;
        if (lists.size() <= 3 ){
            pageSize = 1;
        }else if (lists.size()<= 6 ){
            pageSize = 2;
        }else {
            pageSize = 3;
        }
        // i runs from 1 to pageSize, and page i covers lists indices (i*3)-3 up to i*3, or up to
        // the end of lists when fewer remain. With 7 items the pages are [0,3), [3,6) and [6,7).
        // An empty list still yields one empty page.
        for (int i = 1; i < pageSize + 1; i++) {
            RecyclerView recyclerView = new RecyclerView(contentView.getContext());
            LinearLayoutManager layoutManager = new LinearLayoutManager(contentView.getContext());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setNestedScrollingEnabled(false);
            List<HomeBtGameEntity> list = new ArrayList<>();
            if (lists.size() >= (i * 3)) {
                list.addAll(lists.subList((i * 3) - 3, (i * 3)));
            } else {
                list.addAll(lists.subList((i * 3) - 3, lists.size()));
            }
            BtGameAdapter mainListAdapter = new BtGameAdapter(R.layout.item_m_btgame, list);
            recyclerView.setAdapter(mainListAdapter);
            recyclerView.addOnItemTouchListener(onItemChildClickListener);
            viewList.add(recyclerView);
        }
        viewPageObjectAdapter = new RecycleViewViewPageAdapter(viewList);
        viewPage.setAdapter(viewPageObjectAdapter);
        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Keeps the indicator in step with the page the user lands on.
                linVpIndicator.setPosition(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The indicator is sized to the page count and starts at page 0, matching the ViewPager's
        // first page.
        linVpIndicator.setSize(pageSize).setPosition(0).build(contentView.getContext());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_m_more) {
            contentView.getContext().startActivity(new Intent(contentView.getContext(), BtGameActivity.class));
        }
    }
}
