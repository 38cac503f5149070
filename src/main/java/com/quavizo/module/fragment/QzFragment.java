/*
 * Shows a paged list of group entries from the "group_list" endpoint. initView sets up the list,
 * the adapter and the refresh handlers. Refresh resets page to 0 and load-more increments it;
 * each, like loadData, calls getList with the page to fetch. A page-0 reply replaces lists and
 * later replies append, while a failed or error reply steps the page field back. Tapping an entry
 * opens its detail screen with the whole entity.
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
import com.quavizo.module.activity.QzDetailsActivity;
import com.quavizo.module.adapter.QzAdapter;
import com.quavizo.module.base.LazyBaseFragment;
import com.quavizo.module.entity.HomeQzEntity;
import com.quavizo.module.proxy.http.HttpData;
import com.quavizo.module.proxy.http.HttpHelper;
import com.quavizo.module.proxy.http.HttpUtils;
import com.quavizo.module.proxy.http.IHttpCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QzFragment extends LazyBaseFragment {
    private RecyclerView recycleView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Shared with the adapter, so positions from item clicks index straight into it.
     */
    List<HomeQzEntity> lists;
    private QzAdapter adapter;
    private int page;

    @Override
    protected int setContentView() {
        return R.layout.activity_m_qz;
    }

    @Override
    protected void initView() {
        recycleView = findViewById(R.id.recycleView);
        refreshLayout = findViewById(R.id.refreshLayout);
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        lists = new ArrayList<>();
        adapter = new QzAdapter(R.layout.item_m_qz, lists);
        recycleView.setAdapter(adapter);
        // Sends the tapped entity itself as the "data" extra, which putExtra accepts only because
        // the entity type is Serializable or Parcelable.
        recycleView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent = new Intent(mContext, QzDetailsActivity.class);
                intent.putExtra("data", lists.get(position));
                startActivity(intent);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 0;
                getList(page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                getList(page);
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        getList(page);
    }

    /**
     * The page parameter is final and holds the page requested; onFinish and onSuccess read it,
     * and the field is touched only when rolling back.
     */
    private void getList(final int page) {
        Map<String, String> map = new HashMap<>();
        map.put("limit", HttpUtils.getLimitForPage(page));
        HttpHelper.getInstance().post("group_list", map, new IHttpCallBack<HttpData<List<HomeQzEntity>>>() {
            @Override
            public void onStart() {
                super.onStart();
                loadStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Page 0 closes the refresh header; any other page closes the load-more footer.
                if (page == 0) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(HttpData<List<HomeQzEntity>> data) {
                loadSuccess();
                // No page-size check follows, so load-more stays available after a short page. An
                // error reply shows no message and only steps the page back, not below 0.
                if (data.isOk()) {
                    if (page == 0) {
                        lists.clear();
                    }
                    lists.addAll(data.getData());
                    adapter.replaceData(lists);
                } else if (QzFragment.this.page > 0) {
                    QzFragment.this.page--;
                }

            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                loadFailure();
                // A failed request rolls the field back, so the next load-more asks for the same
                // page again.
                if (QzFragment.this.page > 0) QzFragment.this.page--;
            }
        });
    }
}
