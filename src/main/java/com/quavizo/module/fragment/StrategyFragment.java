/*
 * Shows a paged list of articles from the "news_list" endpoint, requested with typeid "5". Refresh
 * resets page to 0 and load-more increments it; both, like loadData, call getData with the page to
 * fetch. A page-0 reply replaces lists, later replies append, and a reply with fewer than 10 items
 * ends paging. Tapping an item opens its url with its title through toH5Activity.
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
import com.quavizo.module.adapter.StrategyAdapter;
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

public class StrategyFragment extends LazyBaseFragment {


    /**
     * Backing list handed to the adapter; getData replies clear it or extend it.
     */
    List<InfoEntity> lists;

    private RecyclerView recycleView;
    private SmartRefreshLayout refreshLayout;

    StrategyAdapter adapter;
    private int page;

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
        adapter = new StrategyAdapter(R.layout.item_m_strategy, lists);
        recycleView.setAdapter(adapter);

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
                page++;
                getData(page);
            }
        });
        recycleView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the tapped item from the adapter rather than from lists and casts it to
                // InfoEntity.
                InfoEntity infoEntity = (InfoEntity) adapter.getItem(position);
                toH5Activity(infoEntity.getUrl(),infoEntity.getTitle());
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        getData(page);
    }

    /**
     * The page parameter is final, so the callbacks see the requested page even if the field has
     * changed since.
     */
    private void getData(final int page) {
        Map<String, String> map = new HashMap<>();
        map.put("limit", HttpUtils.getLimitForPage(page));
        map.put("typeid", "5");
        HttpHelper.getInstance().post("news_list", map, new IHttpCallBack<HttpData<List<InfoEntity>>>() {
            @Override
            public void onSuccess(HttpData<List<InfoEntity>> data) {
                loadSuccess();
                if (data.isOk()) {
                    if (page == 0) {
                        lists.clear();
                    }
                    lists.addAll(data.getData());
                    adapter.replaceData(lists);
                    // Fewer than 10 articles ends paging: for example, 4 items on page 2 disables
                    // load-more until the next refresh.
                    if (data.getData().size() < 10) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // An error reply shows the server message and steps the field back, not below
                    // 0; load-more is left enabled here.
                    ToastUtils.showToast(mContext, data.getMsg());
                    if (StrategyFragment.this.page > 0) StrategyFragment.this.page--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // A page-0 request closes the refresh header; any other request closes the
                // load-more footer.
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
            public void onFailure(String message) {
                super.onFailure(message);
                loadFailure();
                // A failed request rolls the field back one page, so the next load-more retries
                // it.
                if (StrategyFragment.this.page > 0) StrategyFragment.this.page--;
            }
        });
    }
}
