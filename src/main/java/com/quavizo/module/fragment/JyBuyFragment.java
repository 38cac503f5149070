/*
 * Shows a paged, refreshable single-column list of trade entries and reloads it when a parent
 * screen supplies a new sort key. The first page is fetched when the lazy base class calls
 * loadData. Pull-to-refresh and setOrderby restart at page 0, while load-more advances the page
 * counter. All these paths go through getData, which clears or appends the list, stops the
 * matching indicator and rolls back the counter when a request does not succeed.
 */
package com.quavizo.module.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.quanonor.mjg.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quavizo.app.core.tool.utilcode.ToastUtils;
import com.quavizo.module.activity.JyDetailsActivity;
import com.quavizo.module.adapter.JyBuyAdapter;
import com.quavizo.module.base.LazyBaseFragment;
import com.quavizo.module.entity.HomeJyEntity;
import com.quavizo.module.proxy.http.HttpData;
import com.quavizo.module.proxy.http.HttpHelper;
import com.quavizo.module.proxy.http.HttpUtils;
import com.quavizo.module.proxy.http.IHttpCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JyBuyFragment extends LazyBaseFragment {
    RecyclerView recycleView;
    JyBuyAdapter adapter;
    List<HomeJyEntity> lists;
    /**
     * Sort key sent with every request; Jy1Fragment supplies an empty string, price_up or
     * price_down.
     */
    private String orderby;
    /**
     * Zero-based page counter, advanced before each load-more request.
     */
    private int page;
    private SmartRefreshLayout refreshLayout;

    @Override
    protected int setContentView() {
        return R.layout.fragment_jy_buy;
    }

    /**
     * Changing the sort restarts from page 0, so the response replaces the list rather than being
     * appended to it.
     */
    public void setOrderby(String orderby) {
        this.orderby = orderby;
        page = 0;
        getData(page);
    }

    @Override
    protected void initView() {
        recycleView = findViewById(R.id.recycleView);
        refreshLayout = findViewById(R.id.refreshLayout);
        lists = new ArrayList<>();
        adapter = new JyBuyAdapter(R.layout.item_m_jy_buy, lists);
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        recycleView.setAdapter(adapter);
        // Child clicks open the detail screen with the gid of the tapped entry.
        recycleView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, JyDetailsActivity.class);
                intent.putExtra("gid", lists.get(position).getGid());
                startActivity(intent);

            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@android.support.annotation.NonNull RefreshLayout refreshLayout) {
                page = 0;
                getData(page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@android.support.annotation.NonNull RefreshLayout refreshLayout) {
                page++;
                getData(page);
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Fetches whatever page the counter holds, which is 0 on first show.
        getData(page);

    }

    private void getData(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("limit", HttpUtils.getLimitForPage(page));
        // The key is sent on every request, even when it is empty.
        map.put("orderby", orderby);
        HttpHelper.getInstance().post("trade_list", map, new IHttpCallBack<HttpData<List<HomeJyEntity>>>() {
            @Override
            public void onSuccess(HttpData<List<HomeJyEntity>> data) {
                loadSuccess();
                if (data.isOk()) {
                    // Checks the request's own page argument rather than the live field, so a
                    // first-page response clears the list even if the counter has moved since.
                    if (page == 0) {
                        lists.clear();
                    }
                    lists.addAll(data.getData());
                    adapter.replaceData(lists);
                    // Fewer than 10 entries marks the end of the list. A page of 7 turns further
                    // load-more off, while exactly 10 leaves it on.
                    if (data.getData().size() < 10) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    ToastUtils.showToast(mContext, data.getMsg());
                    // Undoes the load-more increment so a later attempt asks for the same page;
                    // the error response also turns load-more off.
                    if (JyBuyFragment.this.page > 0) JyBuyFragment.this.page--;
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Page 0 came from refresh, setOrderby or loadData, so the refresh indicator is
                // stopped; later pages stop the load-more indicator.
                if (page == 0) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                loadStart();
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                loadFailure();
                // Transport failures roll the counter back the same way but leave load-more
                // enabled.
                if (JyBuyFragment.this.page > 0) JyBuyFragment.this.page--;
            }
        });
    }


}
