/*
 * Builds one home page section from a list of HomeInfoEntity items. init stores the list and the
 * container, then initView inflates a section layout into the container with a vertical list
 * backed by HomeZxAdapter, and initData writes the header text. A tap on the "more" view opens
 * InfoActivity. A child click in a row opens H5Activity with that entity's URL and title. tvmName
 * is assigned in initView, so initData must come after it.
 */
package com.quavizo.module.help;

import android.app.Activity;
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
import com.quavizo.module.activity.H5Activity;
import com.quavizo.module.activity.InfoActivity;
import com.quavizo.module.adapter.HomeZxAdapter;
import com.quavizo.module.entity.HomeInfoEntity;
import com.quavizo.module.utils.DpUtils;

import java.util.List;

public class ZxGameLayoutHelp implements View.OnClickListener {
    private ViewGroup contentView;
    private TextView tvmName;
    private View view;
    private RecyclerView recycleView;
    private List<HomeInfoEntity> lists;

    public void init(ViewGroup contentView, List<HomeInfoEntity> lists) {

        // A null container or a null list skips all setup and leaves every field unset.
        if (contentView == null || lists == null) return;
        this.lists = lists;
        this.contentView = contentView;
        initView();
        initData();
    }

    private void initView() {
        // With a null root the inflated layout's own layout params are dropped, so addView gives
        // the section the container's default params.
        view = LayoutInflater.from(contentView.getContext()).inflate(R.layout.layout_home_main_page_m_two, null);
        contentView.addView(view);
        tvmName = view.findViewById(R.id.tv_m_name);
        view.findViewById(R.id.tv_m_more).setOnClickListener(this);
        recycleView = view.findViewById(R.id.recycleView);
        recycleView.setPadding(DpUtils.dip2px(contentView.getContext(), 5), DpUtils.dip2px(contentView.getContext(), 5), DpUtils.dip2px(contentView.getContext(), 5), DpUtils.dip2px(contentView.getContext(), 5));

        // No orientation is set, so the list keeps LinearLayoutManager's default vertical layout.
        LinearLayoutManager manager = new LinearLayoutManager(contentView.getContext());
        recycleView.setLayoutManager(manager);
        HomeZxAdapter adapter = new HomeZxAdapter(R.layout.item_m_home_zx, lists);
        recycleView.setAdapter(adapter);
        // This library listener fires for clicks on child views inside a row that the adapter
        // registers, not for taps on the row as a whole.
        recycleView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item comes from the adapter given to the callback, so it matches what
                // the row shows.
                HomeInfoEntity homeInfoEntity = (HomeInfoEntity) adapter.getItem(position);
                // The cast needs the container's context to be an Activity; any other Context type
                // throws ClassCastException on click.
                H5Activity.newInstance((Activity) contentView.getContext(), homeInfoEntity.getUrl(), homeInfoEntity.getTitle());
            }
        });
    }

    private void initData() {
        // The header text is whatever HomePageTitleUtils returns for these two arguments.
        tvmName.setText(HomePageTitleUtils.getTitle("8", "资讯"));
    }

    @Override
    public void onClick(View v) {
        // Only tv_m_more is registered with this listener; any other id does nothing.
        if (v.getId() == R.id.tv_m_more) {
            contentView.getContext().startActivity(new Intent(contentView.getContext(), InfoActivity.class));

        }

    }
}
