/*
 * Shows news_list items requested with typeid 21 through AnliAdapter, with pull to refresh and
 * load more. Apart from the typeid, adapter and row layout, it follows the same flow as
 * AnchorFragment. The listeners and loadData call getData with a page number, and its callbacks
 * report state through loadStart, loadSuccess and loadFailure, rebuild or extend the lists field,
 * and stop the matching spinner.
 */
package com.quavizo.module.fragment;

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
import com.quavizo.module.adapter.AnliAdapter;
import com.quavizo.module.base.LazyBaseFragment;
import com.quavizo.module.entity.InfoEntity;
import com.quavizo.module.proxy.http.HttpData;
import com.quavizo.module.proxy.http.HttpHelper;
import com.quavizo.module.proxy.http.HttpUtils;
import com.quavizo.module.proxy.http.IHttpCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnliFragment extends LazyBaseFragment {
    /**
     * Page of the latest request, starting at 0. Refresh sets it to 0, and getData's callbacks
     * lower this field, not their own argument, when a request fails.
     */
    private int page;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recycleView;
    AnliAdapter adapter;
    List<InfoEntity> lists;

    @Override
    protected int setContentView() {
        return R.layout.fragment_m_info;
    }

    @Override
    protected void initView() {
        recycleView = findViewById(R.id.recycleView);
        refreshLayout = findViewById(R.id.refreshLayout);
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        lists = new ArrayList<>();
        adapter = new AnliAdapter(R.layout.item_m_anli, lists);
        recycleView.setAdapter(adapter);
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 0;
                getData(page);
            }
        });
        //上拉加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is raised before the request and lowered again on a failure or
                // a refused reply, so the next load more asks for the same page again.
                page++;
                getData(page);
            }
        });
        // Tapping a row takes the item at that adapter position as an InfoEntity and passes its
        // url and title to toH5Activity.
        recycleView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                InfoEntity entity = (InfoEntity) adapter.getItem(position);
                toH5Activity(entity.getUrl(), entity.getTitle());
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The first fetch reuses the page field, so it asks for page 0 unless a listener has
        // already moved it.
        getData(page);
    }

    private void getData(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("limit", HttpUtils.getLimitForPage(page));
        params.put("typeid", "21");
        HttpHelper.getInstance().post("news_list", params, new IHttpCallBack<HttpData<List<InfoEntity>>>() {

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                loadFailure();
                // Without the > 0 check a failed refresh would take the page to -1; with it, a
                // failed load more of page 2 simply returns the field to 1.
                if (AnliFragment.this.page > 0) AnliFragment.this.page--;
            }

            @Override
            public void onStart() {
                super.onStart();
                loadStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // page here is this request's argument, so a load more whose failure already
                // lowered the field still ends with finishLoadMore rather than finishRefresh.
                if (page == 0) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(HttpData<List<InfoEntity>> data) {
                loadSuccess();
                if (data.isOk()) {
                    // Any ok reply below 10 items marks the end of the data, even on page 0: a
                    // refresh that returns 4 rows shows those 4 and marks no more data.
                    if (data.getData() == null || data.getData().size() < 10) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    if (page == 0) {
                        lists.clear();
                    }
                    if (data.getData() != null) {
                        lists.addAll(data.getData());
                    }
                    adapter.replaceData(lists);
                } else {
                    // A reply that is not ok leaves the rows already shown in place and only shows
                    // the server's message.
                    ToastUtils.showToast(mContext, data.getMsg());
                    if (AnliFragment.this.page > 0) AnliFragment.this.page--;
                }
            }
        });
    }
}
