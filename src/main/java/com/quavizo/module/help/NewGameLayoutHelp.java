/*
 * Adds a paged new-game section to a parent container. Entries are cut into pages of two, each
 * page a two-column grid RecyclerView with its own NewGameAdapter. The pages go into a ViewPager
 * whose page changes move a dot indicator. One shared listener opens GameDetailsActivity with the
 * tapped entry's gameid, and tv_m_more opens NewGameActivity. initView creates that listener, so
 * it has to run before initData.
 */
package com.quavizo.module.help;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.quanonor.mjg.R;
import com.quavizo.module.activity.GameDetailsActivity;
import com.quavizo.module.activity.NewGameActivity;
import com.quavizo.module.adapter.NewGameAdapter;
import com.quavizo.module.adapter.RecycleViewViewPageAdapter;
import com.quavizo.module.entity.HomeNewGameEntity;
import com.quavizo.module.utils.DpUtils;
import com.quavizo.module.widget.ViewPageSoptIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 新游
 */
public class NewGameLayoutHelp implements View.OnClickListener {

    private ViewGroup contentView;
    List<HomeNewGameEntity> lists;
    private View view;
    private TextView tvmName;
    private ViewPager viewPage;
    private ViewPageSoptIndicator linVpIndicator;
    private List<RecyclerView> viewList;
    private RecycleViewViewPageAdapter viewPageObjectAdapter;
    /**
     * Shared by every page; it is created in initView and attached to each page in initData.
     */
    private OnItemChildClickListener onItemChildClickListener;

    public void init(ViewGroup contentView, List<HomeNewGameEntity> lists) {
        if (null == contentView || null == lists || lists.size() == 0) {
            return;
        }
        this.contentView = contentView;
        this.lists = lists;
        initView();
        initData();
    }

    private void initView() {
        view = LayoutInflater.from(contentView.getContext()).inflate(R.layout.layout_home_main_page_m_one, null);
        contentView.addView(view);

        tvmName = view.findViewById(R.id.tv_m_name);
        view.findViewById(R.id.tv_m_more).setOnClickListener(this);

        viewPage = view.findViewById(R.id.view_page);
        linVpIndicator = view.findViewById(R.id.indecator);

        onItemChildClickListener = new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position counts within one page's adapter, so the entry is read from that
                // adapter; indexing lists with it would always pick from the first two entries.
                HomeNewGameEntity bean = (HomeNewGameEntity) adapter.getItem(position);
                Intent intent = new Intent(contentView.getContext(), GameDetailsActivity.class);
                intent.putExtra("gameId", bean.getGameid());
                contentView.getContext().startActivity(intent);
            }
        };
    }

    private void initData() {
        // The title key is the fixed string "5" with the label 游戏新区.
        tvmName.setText(HomePageTitleUtils.getTitle("5", "游戏新区"));

        viewList = new ArrayList<>();
        // The page count is capped at three: 1-2 entries give 1, 3-4 give 2, and 5 or more give 3,
        // so entries past the sixth are never shown. Example: 7 entries make 3 pages holding
        // indexes 0-1, 2-3 and 4-5.
        int size = 1;
        if (lists.size() <= 2) {
            size = 1;
        } else if (lists.size() <= 4) {
            size = 2;
        } else {
            size = 3;
        }
        // Page i, counted from 1, takes indexes 2i-2 up to 2i-1.
        for (int i = 1; i < (size + 1); i++) {
            RecyclerView recycleView = new RecyclerView(contentView.getContext());
            GridLayoutManager layoutManager = new GridLayoutManager(contentView.getContext(), 2);
            recycleView.setLayoutManager(layoutManager);
            recycleView.setNestedScrollingEnabled(false);
            // 5dp on the sides and 15dp on top, with no bottom padding.
            recycleView.setPadding(DpUtils.dip2px(contentView.getContext(), 5)
                    , DpUtils.dip2px(contentView.getContext(), 15)
                    , DpUtils.dip2px(contentView.getContext(), 5)
                    , DpUtils.dip2px(contentView.getContext(), 0));
            List<HomeNewGameEntity> list = new ArrayList<>();
            // A full page takes two entries, and the last page may take one. Example: 5 entries
            // with i = 3 give subList(4, 5), a single entry.
            if (lists.size() >= (2 * i)) {
                // Copied into a new list, so each adapter holds its own list instead of a subList
                // view of lists.
                list.addAll(lists.subList((2 * i - 2), (2 * i)));
            } else {
                list.addAll(lists.subList(2 * i - 2, lists.size()));
            }
            NewGameAdapter adapter = new NewGameAdapter(R.layout.item_m_home_new_game, list);
            recycleView.setAdapter(adapter);
            recycleView.addOnItemTouchListener(onItemChildClickListener);
            viewList.add(recycleView);
        }
        viewPageObjectAdapter = new RecycleViewViewPageAdapter(viewList);
        viewPage.setAdapter(viewPageObjectAdapter);
        // Only onPageSelected is used, keeping the indicator on the current page.
        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                linVpIndicator.setPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The indicator is sized to the page count and starts at 0, matching the ViewPager's first
        // page.
        linVpIndicator.setSize(size).setPosition(0).build(contentView.getContext());
    }

    @Override
    public void onClick(View view) {
        // Only tv_m_more is registered with this listener; the default branch does nothing.
        switch (view.getId()) {
            case R.id.tv_m_more:
                Intent intent = new Intent(contentView.getContext(), NewGameActivity.class);
                contentView.getContext().startActivity(intent);
                break;

            default:
                break;
        }
    }
}
