/*
 * Adds one home-page section to a given container: a titled header with a "more" link, and a
 * two-column grid of HomeAnliEntity items. Tapping an item opens its url and title in H5Activity,
 * and the "more" link opens AnliActivity.
 */
package com.quavizo.module.help;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.quanonor.mjg.R;
import com.quavizo.module.activity.AnliActivity;
import com.quavizo.module.activity.H5Activity;
import com.quavizo.module.adapter.HomeAlAdapter;
import com.quavizo.module.entity.HomeAnliEntity;
import com.quavizo.module.utils.DpUtils;

import java.util.List;

public class AlGameLayoutHelp implements View.OnClickListener {
    private ViewGroup contentView;
    private View view;
    private TextView tvmName;
    List<HomeAnliEntity> lists;
    private RecyclerView recycleView;

    /**
     * Does nothing if either argument is null. initView must run before initData because initData
     * writes to tvmName. Each call inflates and adds one more section.
     */
    public void init(ViewGroup viewGroup, List<HomeAnliEntity> lists) {
        if (viewGroup != null && lists != null) {
            contentView = viewGroup;
            this.lists = lists;
            initView();
            initData();
        }
    }

    private void initView() {
        // Inflated with no parent, so layout attributes on the layout's root are ignored and
        // contentView applies its own defaults when the view is added.
        view = LayoutInflater.from(contentView.getContext()).inflate(R.layout.layout_home_main_page_m_two, null);
        contentView.addView(view);
        tvmName = view.findViewById(R.id.tv_m_name);
        view.findViewById(R.id.tv_m_more).setOnClickListener(this);
        recycleView = view.findViewById(R.id.recycleView);
        recycleView.setPadding(DpUtils.dip2px(contentView.getContext(), 5), DpUtils.dip2px(contentView.getContext(), 0), DpUtils.dip2px(contentView.getContext(), 5), DpUtils.dip2px(contentView.getContext(), 0));
        GridLayoutManager layoutManager = new GridLayoutManager(contentView.getContext(), 2);
        recycleView.setLayoutManager(layoutManager);
        recycleView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                HomeAnliEntity itemData = (HomeAnliEntity) adapter.getItem(position);
                // The container's context is cast to Activity, so the container must belong to an
                // Activity.
                H5Activity.newInstance((Activity) contentView.getContext(),itemData.getUrl(),itemData.getTitle());
            }
        });
        HomeAlAdapter alAdapter = new HomeAlAdapter(R.layout.item_m_home_al, lists);
        recycleView.setAdapter(alAdapter);
    }


    private void initData() {
        // The header text comes from HomePageTitleUtils, given these two arguments.
        tvmName.setText(HomePageTitleUtils.getTitle("11", "安利"));
    }


    @Override
    public void onClick(View v) {
        // Only the "more" link is registered with this listener.
        if (v.getId() == R.id.tv_m_more) {
            contentView.getContext().startActivity(new Intent(contentView.getContext(), AnliActivity.class));
        }
    }
}
