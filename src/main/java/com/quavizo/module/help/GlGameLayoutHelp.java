/*
 * Builds the block for module id 9 on the home page: a header with a title and a "more" link above
 * a vertical list of entries, added to the given container. init stores the container and list.
 * initView inflates the layout, binds the whole list to the adapter and wires item taps, and
 * initData sets the title. Tapping an entry opens H5Activity with the entry's url and title, and
 * tapping "more" opens StrategyActivity.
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
import com.quavizo.module.activity.StrategyActivity;
import com.quavizo.module.adapter.HomeGlAdapter;
import com.quavizo.module.entity.HomeStrategyEntity;
import com.quavizo.module.utils.DpUtils;

import java.util.List;

public class GlGameLayoutHelp implements View.OnClickListener {
    private ViewGroup contentView;
    private List<HomeStrategyEntity> lists;
    private View view;

    private TextView tvmName;
    private RecyclerView recycleView;

    /**
     * Returns early, adding nothing, when the container or list is null. lists must be stored
     * before initView, because the adapter is created there.
     */
    public void init(ViewGroup contentView, List<HomeStrategyEntity> lists) {
        if (null == contentView || null == lists) {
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
        // Adds 5 dp of padding on every side, converted to pixels for the current screen density.
        recycleView.setPadding(DpUtils.dip2px(contentView.getContext(), 5), DpUtils.dip2px(contentView.getContext(), 5),
                DpUtils.dip2px(contentView.getContext(), 5), DpUtils.dip2px(contentView.getContext(), 5));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(contentView.getContext());
        recycleView.setLayoutManager(linearLayoutManager);
        // Every entry is shown in this one list; unlike the paged blocks, there is no three-item
        // limit.
        HomeGlAdapter adapter = new HomeGlAdapter(R.layout.item_m_home_gl, lists);
        recycleView.setAdapter(adapter);
        recycleView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                HomeStrategyEntity entity = (HomeStrategyEntity) adapter.getItem(position);

                // The container's context is cast to Activity here, so the block must sit in a
                // view whose context is an Activity, or the tap throws ClassCastException.
                H5Activity.newInstance((Activity) contentView.getContext(), entity.getUrl(), entity.getTitle());
            }
        });
    }

    private void initData() {
        // Uses the configured title for module id 9, falling back to the given default.
        tvmName.setText(HomePageTitleUtils.getTitle("9", "攻略"));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_m_more:
                contentView.getContext().startActivity(new Intent(contentView.getContext(), StrategyActivity.class));
                break;
        }
    }


}
