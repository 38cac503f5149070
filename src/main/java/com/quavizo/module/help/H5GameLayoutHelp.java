/*
 * Builds the H5-games block (module id 4) of the home page: a header with a title and a "more"
 * link over a ViewPager whose pages each list up to three games, added to the given container.
 * init checks its arguments. initView then inflates the layout and creates the item listener, and
 * initData sets the title, builds the pages from sub-ranges of the list and sets up the indicator.
 * Tapping a game opens GameDetailsActivity with the game's id, and tapping "more" opens
 * H5GameActivity.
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
import com.quavizo.module.activity.GameDetailsActivity;
import com.quavizo.module.activity.H5GameActivity;
import com.quavizo.module.adapter.H5HomeGameAdapter;
import com.quavizo.module.adapter.RecycleViewViewPageAdapter;
import com.quavizo.module.entity.HomeBtGameEntity;
import com.quavizo.module.widget.ViewPageSoptIndicator;

import java.util.ArrayList;
import java.util.List;

public class H5GameLayoutHelp implements View.OnClickListener {
    private ViewGroup contentView;
    private List<HomeBtGameEntity> lists;
    private View view;

    private TextView tvmName;
    private ViewPager viewPage;
    private ViewPageSoptIndicator linVpIndicator;

    private List<RecyclerView> viewList;
    private RecycleViewViewPageAdapter viewPageObjectAdapter;
    private OnItemChildClickListener onItemChildClickListener;

    /**
     * A null container or list makes this a no-op. Calling it again inflates and adds another
     * block to the container.
     */
    public void init(ViewGroup contentView, List<HomeBtGameEntity> lists) {
        if (null == contentView || null == lists) {
            return;
        }
        this.contentView = contentView;
        this.lists = lists;

        initView();
        initData();

    }

    private void initView() {
        view = LayoutInflater.from(contentView.getContext()).inflate(R.layout.layout_home_main_page_m_one, null);
        tvmName = view.findViewById(R.id.tv_m_name);
        view.findViewById(R.id.tv_m_more).setOnClickListener(this);
        viewPage = view.findViewById(R.id.view_page);
        linVpIndicator = view.findViewById(R.id.indecator);

        // The block is inflated without a parent and only then attached to the container.
        contentView.addView(view);

        // Shared by all pages. getItem resolves position against the tapped page's adapter, whose
        // data is that page's own sub-list.
        onItemChildClickListener = new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                HomeBtGameEntity entity = (HomeBtGameEntity) adapter.getItem(position);
                Intent intent = new Intent(contentView.getContext(), GameDetailsActivity.class);
                intent.putExtra("gameId", entity.getGameid());
                contentView.getContext().startActivity(intent);
            }
        };
    }

    private void initData() {
        // Module id 4 picks the configured title; the second argument is the fallback.
        tvmName.setText(HomePageTitleUtils.getTitle("4", "H5游戏"));

        viewList = new ArrayList<>();

        // Sizes 0 to 3 give 1 page, 4 to 6 give 2 pages and anything larger gives 3, so at most
        // nine games are shown.
        int count = 1;
        if (lists.size() <= 3) {
            count = 1;
        } else if (lists.size() <= 6) {
            count = 2;
        } else {
            count = 3;
        }

        for (int i = 1; i < count + 1; i++) {
            RecyclerView recyclerView = new RecyclerView(contentView.getContext());
            recyclerView.setLayoutManager(new LinearLayoutManager(contentView.getContext()));
            recyclerView.setNestedScrollingEnabled(false);
            List<HomeBtGameEntity> list = new ArrayList<>();
            // Full pages take three items and the last page takes what remains. With 8 games, page
            // 1 is subList(0, 3), page 2 is subList(3, 6) and page 3 is subList(6, 8).
            if (lists.size() >= i * 3) {
                list.addAll(lists.subList(i * 3 - 3, i * 3));
            } else {
                list.addAll(lists.subList(i * 3 - 3, lists.size()));
            }
            // Each page gets its own adapter over its own list.
            H5HomeGameAdapter adapter = new H5HomeGameAdapter(R.layout.item_m_h5_game, list);
            recyclerView.setAdapter(adapter);
            recyclerView.addOnItemTouchListener(onItemChildClickListener);
            viewList.add(recyclerView);
        }

        viewPageObjectAdapter = new RecycleViewViewPageAdapter(viewList);
        viewPage.setAdapter(viewPageObjectAdapter);
        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Moves the indicator to the selected page.
                linVpIndicator.setPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // One indicator entry per page, starting at 0 to match the ViewPager's first page.
        linVpIndicator
                .setSize(count)
                .setPosition(0)
                .build(contentView.getContext());
    }


    @Override
    public void onClick(View v) {
        // tv_m_more is the only view this listener is set on.
        switch (v.getId()) {
            case R.id.tv_m_more:
                contentView.getContext().startActivity(new Intent(contentView.getContext(), H5GameActivity.class));
                break;
        }
    }


}
