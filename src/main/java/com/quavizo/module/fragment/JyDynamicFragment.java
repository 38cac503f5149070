/*
 * Shows a paged list of trade entries fetched from the "trade_list" endpoint and sorted by the
 * orderby value. initView builds the list, the adapter and the pull-to-refresh handlers. Refresh,
 * load-more, loadData and setOrderby all pass the page to fetch into getData. The page field moves
 * forward before a request and steps back when the reply fails or is not ok. A page-0 reply
 * replaces the list, while later pages append to it.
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

public class JyDynamicFragment extends LazyBaseFragment {


    RecyclerView recycleView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Backing list shared with the adapter, so item clicks index straight into it by adapter
     * position.
     */
    List<HomeJyEntity> lists;
    JyBuyAdapter adapter;
    private int page;
    /**
     * Sort key sent as "orderby"; it starts as "trends" and changes only through setOrderby.
     */
    private String orderby="trends";

    @Override
    protected int setContentView() {
        return R.layout.fragment_jy_dynamic;
    }

    /**
     * Restarts from page 0 with the new sort key and fetches at once. It needs initView to have
     * run first, because the callbacks use lists, adapter and refreshLayout.
     */
    public void setOrderby(String orderby){
        this.orderby=orderby;
        page=0;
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
        // Opens the detail screen for the tapped entry, passing its gid as the "gid" extra.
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
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 0;
                getData(page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page advances before the request and the callbacks undo this if the page
                // fails. For example, a failed page 2 leaves page at 1, so the next load-more asks
                // for 2 again.
                page++;
                getData(page);
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        getData(page);
    }

    /**
     * The page parameter is final, so the callbacks see the page this request asked for even if
     * the field has moved on since.
     */
    private void getData(final int page) {
        Map<String, String> map = new HashMap<>();
        map.put("limit", HttpUtils.getLimitForPage(page));
        map.put("orderby", orderby);
        HttpHelper.getInstance().post("trade_list", map, new IHttpCallBack<HttpData<List<HomeJyEntity>>>() {
            @Override
            public void onSuccess(HttpData<List<HomeJyEntity>> data) {
                loadSuccess();
                if (data.isOk()) {
                    if(page==0){
                        lists.clear();
                    }
                    lists.addAll(data.getData());
                    adapter.replaceData(lists);
                    // Fewer than 10 entries is taken as the last page, so load-more is switched
                    // off until a refresh; for example, 7 entries on page 3 ends paging.
                    if (data.getData().size()<10){
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    ToastUtils.showToast(mContext, data.getMsg());
                    // An error reply rolls the field back by one, never below 0, and stops further
                    // load-more.
                    if (JyDynamicFragment.this.page > 0) JyDynamicFragment.this.page--;
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

                // Closes whichever spinner started this request: the refresh header for page 0,
                // the load-more footer otherwise.
                if (page==0){
                    refreshLayout.finishRefresh();
                }else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                loadStart();
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                loadFailure();
                if (JyDynamicFragment.this.page > 0) JyDynamicFragment.this.page--;
            }
        });
    }
}
