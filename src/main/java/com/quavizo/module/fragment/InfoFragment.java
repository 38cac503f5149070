/*
 * Shows a paged news list that loads on first display and grows by pull-to-load-more. The page
 * field is the next page to request: refresh resets it to 0, load-more increments it, and a failed
 * request steps it back so the same page is tried again. Each response is merged into lists, which
 * backs the adapter, and onFinish closes whichever indicator started the request.
 */
package com.quavizo.module.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.quanonor.mjg.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quavizo.app.core.tool.utilcode.ToastUtils;
import com.quavizo.module.adapter.InfoAdapter;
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

public class InfoFragment extends LazyBaseFragment {

    private int page;
    List<InfoEntity> lists;
    private RecyclerView recycleView;
    private SmartRefreshLayout refreshLayout;
    InfoAdapter adapter;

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
        adapter = new InfoAdapter(R.layout.item_m_info, lists);
        recycleView.setAdapter(adapter);

        // Refresh restarts at page 0, whose success clears the old items before adding the new
        // ones.
        refreshLayout.setOnRefreshListener(layout -> {
            page = 0;
            getData(page);
        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            page++;
            getData(page);
        });

        recycleView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping an item child opens the item's url in the web page screen, titled with
                // the item's own title.
                InfoEntity info = (InfoEntity) adapter.getItem(position);
                toH5Activity(info.getUrl(), info.getTitle());
            }
        });

    }

    @Override
    protected void loadData() {
        super.loadData();
        // The first lazy load uses whatever page holds, which is 0 on a fresh fragment.
        getData(page);
    }

    /**
     * The callbacks read the final page argument, which is the page this request asked for. The
     * rollbacks adjust the field instead, which later refresh or load-more calls may have changed.
     */
    private void getData(final int page) {
        Map<String, String> map = new HashMap<>();
        map.put("limit", HttpUtils.getLimitForPage(page));
        map.put("typeid", "22");
        HttpHelper.getInstance().post("news_list", map, new IHttpCallBack<HttpData<List<InfoEntity>>>() {
            @Override
            public void onSuccess(HttpData<List<InfoEntity>> httpData) {
                loadSuccess();
                if (httpData.isOk()) {
                    if (page == 0) {
                        lists.clear();
                    }
                    lists.addAll(httpData.getData());
                    adapter.replaceData(lists);
                    // A page with fewer than 10 items is taken as the last, so the footer stops
                    // offering more.
                    if (httpData.getData().size() < 10) {

                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    ToastUtils.showToast(mContext, httpData.getMsg());
                    // Stepping back keeps the next load-more on the page that failed: if page 2
                    // fails, page drops to 1 and the next load-more asks for 2 again. The guard
                    // keeps a refresh at 0.
                    if (InfoFragment.this.page > 0) InfoFragment.this.page--;
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                loadStart();
            }

            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
                loadFailure();
                if (InfoFragment.this.page > 0) InfoFragment.this.page--;
            }

            @Override
            public void onFinish() {
                super.onFinish();

                // The requested page, not the field, decides which indicator to close, so a
                // refresh always ends the refresh spinner.
                if (page == 0) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }
}
