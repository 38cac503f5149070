/*
 * Builds one home page section from a list of HomeQzEntity items. init stores the container and
 * the list, then initView inflates a section layout into the container and sets up a horizontal
 * list backed by HomeQzAdapter, and initData writes the header text. A tap on the "more" view
 * opens QzActivity, and a child click inside a row opens QzDetailsActivity for that row's entity.
 * initData reads tvmName, which only initView assigns, so the two must run in this order.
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
import com.quavizo.module.activity.QzActivity;
import com.quavizo.module.activity.QzDetailsActivity;
import com.quavizo.module.adapter.HomeQzAdapter;
import com.quavizo.module.entity.HomeQzEntity;
import com.quavizo.module.utils.DpUtils;

import java.util.List;

public class QzGameLayoutHelp implements View.OnClickListener {
    private ViewGroup contentView;
    private RecyclerView recycleView;
    private TextView tvmName;
    View view;
    List<HomeQzEntity> lists;

    public void init(ViewGroup contentView, List<HomeQzEntity> lists) {
        // Only a null container stops setup; a null list still goes on to the adapter.
        if (contentView == null) return;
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
        // The same 5 dp inset on all four sides, each converted to pixels by DpUtils.dip2px.
        recycleView.setPadding(DpUtils.dip2px(contentView.getContext(), 5), DpUtils.dip2px(contentView.getContext(), 5), DpUtils.dip2px(contentView.getContext(), 5), DpUtils.dip2px(contentView.getContext(), 5));
        LinearLayoutManager manager = new LinearLayoutManager(contentView.getContext());
        // LinearLayoutManager is vertical by default, so this line is what makes this section
        // scroll sideways.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleView.setLayoutManager(manager);
        HomeQzAdapter adapter = new HomeQzAdapter(R.layout.item_m_home_qz, lists);
        recycleView.setAdapter(adapter);

        // This library listener fires for clicks on child views inside a row that the adapter
        // registers, not for taps on the row as a whole.
        recycleView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent = new Intent(contentView.getContext(), QzDetailsActivity.class);
                // The entity is taken from the list held here by position, so this list must match
                // what the adapter shows; it reaches the details screen under the key "data".
                intent.putExtra("data", lists.get(position));
                contentView.getContext().startActivity(intent);
            }
        });
    }

    private void initData() {
        // The header text is whatever HomePageTitleUtils returns for these two arguments.
        tvmName.setText(HomePageTitleUtils.getTitle("6", "圈子"));
    }

    @Override
    public void onClick(View v) {
        // This object is the click listener, and only tv_m_more is registered with it, so any
        // other id does nothing.
        if (v.getId() == R.id.tv_m_more) {

            contentView.getContext().startActivity(new Intent(contentView.getContext(), QzActivity.class));

        }
    }


}
