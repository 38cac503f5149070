/*
 * Builds one home page section from a list of HomeAnchorEntity items. init stores the container
 * and the list, then initView inflates a section layout into the container with a vertical list
 * backed by HomeZbAdapter, and initData writes the header text. A tap on the "more" view opens
 * AnchorActivity. A child click in a row opens H5Activity with that entity's URL and title.
 * initData reads tvmName, which initView assigns, so they run in this order.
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
import com.quavizo.module.activity.AnchorActivity;
import com.quavizo.module.activity.H5Activity;
import com.quavizo.module.adapter.HomeZbAdapter;
import com.quavizo.module.entity.HomeAnchorEntity;
import com.quavizo.module.utils.DpUtils;

import java.util.List;

public class ZbGameLayoutHelp implements View.OnClickListener {
    private ViewGroup contentView;
    private TextView tvmName;
    private View view;
    private RecyclerView recycleView;
    private List<HomeAnchorEntity> lists;


    public void init(ViewGroup contentView, List<HomeAnchorEntity> lists) {
        // A null container or a null list skips all setup and leaves every field unset.
        if (contentView == null || lists == null) return;
        this.contentView = contentView;
        this.lists = lists;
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
        // The listener is added before the adapter is attached. The order does not matter, because
        // the adapter is handed to the callback when a click happens.
        recycleView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item is read from the adapter passed to the callback, not from the
                // stored list.
                HomeAnchorEntity homeAnchorEntity = (HomeAnchorEntity) adapter.getItem(position);
                // The cast needs the container's context to be an Activity; any other Context type
                // throws ClassCastException on click.
                H5Activity.newInstance((Activity) contentView.getContext(), homeAnchorEntity.getUrl(), homeAnchorEntity.getTitle());
            }
        });
        HomeZbAdapter adapter = new HomeZbAdapter(R.layout.item_m_home_zb, lists);
        recycleView.setAdapter(adapter);
    }

    private void initData() {
        // The header text is whatever HomePageTitleUtils returns for these two arguments.
        tvmName.setText(HomePageTitleUtils.getTitle("10", "主播"));
    }

    @Override
    public void onClick(View v) {
        // Only tv_m_more is registered with this listener; any other id does nothing.
        if (v.getId() == R.id.tv_m_more) {
            contentView.getContext().startActivity(new Intent(contentView.getContext(), AnchorActivity.class));

        }

    }
}
