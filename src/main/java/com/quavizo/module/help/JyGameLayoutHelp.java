/*
 * Appends a titled two-column grid section to a parent container. init checks its inputs, and
 * initView inflates the section layout, adds it to the parent and binds HomeJyAdapter to the given
 * list. initData then sets the title. Tapping an item child opens JyDetailsActivity with that
 * entry's gid, and tapping tv_m_more opens JyActivity with module_id. Each init call adds another
 * section.
 */
package com.quavizo.module.help;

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
import com.quavizo.module.activity.JyActivity;
import com.quavizo.module.activity.JyDetailsActivity;
import com.quavizo.module.adapter.HomeJyAdapter;
import com.quavizo.module.entity.HomeJyEntity;
import com.quavizo.module.utils.DpUtils;

import java.util.List;

/**
 * 交易
 */
public class JyGameLayoutHelp implements View.OnClickListener {

    private ViewGroup contentView;
    private List<HomeJyEntity> lists;
    private View view;
    private TextView tvmName;
    private RecyclerView recycleView;
    /**
     * Used both as the title lookup key and as an extra passed to the list screen.
     */
    private String module_id;

    public void init(ViewGroup contentView, List<HomeJyEntity> lists, String module_id) {
        // A null parent or list adds nothing; an empty list is let through and yields a section
        // with an empty grid.
        if (null == contentView || null == lists) {
            return;
        }
        this.contentView = contentView;
        this.lists = lists;
        this.module_id = module_id;
        initView();
        initData();
    }

    private void initView() {
        // With a null root, the inflated layout's own layout_ attributes are dropped, and addView
        // gives it the parent's default layout params.
        view = LayoutInflater.from(contentView.getContext()).inflate(R.layout.layout_home_main_page_m_two, null);
        contentView.addView(view);

        tvmName = view.findViewById(R.id.tv_m_name);
        view.findViewById(R.id.tv_m_more).setOnClickListener(this);
        recycleView = view.findViewById(R.id.recycleView);
        // 5dp on all four sides, converted to pixels for this context.
        recycleView.setPadding(DpUtils.dip2px(contentView.getContext(), 5)
                , DpUtils.dip2px(contentView.getContext(), 5)
                , DpUtils.dip2px(contentView.getContext(), 5)
                , DpUtils.dip2px(contentView.getContext(), 5));
        GridLayoutManager layoutManager = new GridLayoutManager(contentView.getContext(), 2);
        recycleView.setLayoutManager(layoutManager);
        HomeJyAdapter adapter = new HomeJyAdapter(R.layout.item_m_home_jy, lists);
        recycleView.setAdapter(adapter);

        recycleView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(contentView.getContext(), JyDetailsActivity.class);
                intent.putExtra("gid", lists.get(position).getGid());
                contentView.getContext().startActivity(intent);
            }
        });
    }

    private void initData() {
        // The title comes from HomePageTitleUtils, given module_id and the label 交易.
        tvmName.setText(HomePageTitleUtils.getTitle(module_id, "交易"));
    }

    @Override
    public void onClick(View view) {
        // Only tv_m_more is registered with this listener, so the default branch does nothing.
        switch (view.getId()) {
            case R.id.tv_m_more:
                Intent intent = new Intent(contentView.getContext(), JyActivity.class);
                intent.putExtra("module_id", module_id);
                contentView.getContext().startActivity(intent);
                break;

            default:
                break;
        }
    }
}
