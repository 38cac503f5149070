/*
 * Shows a game's comment list in a RecyclerView and accepts the comments through setData, whether
 * or not the view has been built yet.
 */
package com.quavizo.module.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.quanonor.mjg.R;
import com.quavizo.module.adapter.GameCommentAdapter;
import com.quavizo.module.base.LazyBaseFragment;
import com.quavizo.module.entity.GameDetailsEntity;

import java.util.ArrayList;
import java.util.List;

public class GameDerailsCommentFragment extends LazyBaseFragment {

    RecyclerView recycleView;
    GameCommentAdapter adapter;
    List<GameDetailsEntity.comment_list> lists = new ArrayList<>();

    /**
     * A null list is ignored and the previous one kept; before initView runs, the list is only
     * stored and the new adapter is then created with it.
     */
    public void setData(List<GameDetailsEntity.comment_list> list) {
        if (list == null) {
            return;
        }
        this.lists = list;
        if (adapter != null) {
            adapter.replaceData(list);
        }
    }

    @Override
    protected void initView() {
        recycleView = findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new GameCommentAdapter(R.layout.item_m_qz_comment, lists);
        recycleView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Pushes the most recently stored list to the adapter again when the lazy load runs.
        adapter.replaceData(this.lists);
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_game_details_commento;
    }
}
