/*
 * Shows a game's description above a horizontal strip of screenshots, both supplied by the parent
 * through setData. The data is kept in fields, so it appears whether it arrives before or after
 * this fragment's view is built.
 */
package com.quavizo.module.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.quanonor.mjg.R;
import com.quavizo.module.adapter.GameShowShootAdapter;
import com.quavizo.module.base.LazyBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class GameDetailsInfoFragment extends LazyBaseFragment {
    /**
     * The latest values from setData; initView reads them, so the first handover is not lost when
     * it happens before the view exists.
     */
    private String gamedes;
    private List<String> game_shoot_list;

    private RecyclerView mRecycleView;
    private TextView mTvGamedes;
    /**
     * The fields are stored before the views are updated. Data handed over before the view exists
     * is shown by initView, which reads both fields.
     */
    public void setData(String gamedes, List<String> game_shoot_list) {
        this.gamedes = gamedes;
        this.game_shoot_list = game_shoot_list;
        // adapter is only assigned in initView, so a non-null adapter means the views exist and
        // can be updated at once.
        if (adapter != null) {
            setViewData();
        }
    }
    private GameShowShootAdapter adapter;

    @Override
    protected int setContentView() {
        return R.layout.fragment_game_details_info;
    }

    @Override
    protected void initView() {
        mRecycleView = findViewById(R.id.recycleView);
        mTvGamedes = findViewById(R.id.tv_gamedes);
        LinearLayoutManager layoutManager=new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycleView.setLayoutManager(layoutManager);
        // A null screenshot list becomes an empty list, so the adapter always starts with a list
        // to show.
        adapter = new GameShowShootAdapter(R.layout.item_m_game_details_shoot, game_shoot_list == null ? new ArrayList<>() : game_shoot_list);
        mRecycleView.setAdapter(adapter);
        mTvGamedes.setText(gamedes);
    }

    /**
     * Called only once the adapter exists; it replaces both the description text and the whole
     * screenshot list.
     */
    private void setViewData() {
        mTvGamedes.setText(gamedes);
        adapter.replaceData(game_shoot_list);

    }
}
