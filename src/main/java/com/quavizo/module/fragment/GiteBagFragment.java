/*
 * Shows a paged list of gift-card entries from the "gift_card_list" endpoint. Pull-to-refresh
 * resets to page 0 and replaces the list, while load-more asks for the next page and appends it.
 * Both flows share the page field with the request callbacks, which roll the page back when a
 * request fails or is refused. Tapping an item's child view opens the game detail activity for
 * that entry's game id.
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
import com.quavizo.module.activity.GameDetailsActivity;
import com.quavizo.module.adapter.HomelbAdapter;
import com.quavizo.module.base.LazyBaseFragment;
import com.quavizo.module.entity.HomeGiftBigEntity;
import com.quavizo.module.proxy.http.HttpData;
import com.quavizo.module.proxy.http.HttpHelper;
import com.quavizo.module.proxy.http.HttpUtils;
import com.quavizo.module.proxy.http.IHttpCallBack;
import com.quavizo.module.utils.DpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiteBagFragment extends LazyBaseFragment {
    /**
     * Zero-based page index, 0 on the first load. It is moved before each request and read back by
     * the callbacks to undo a failed step.
     */
    private int page;
    /**
     * The one backing list: it is cleared on page 0, appended on later pages, then handed to the
     * adapter.
     */
    private List<HomeGiftBigEntity> lists;
    private RecyclerView recycleView;
    private SmartRefreshLayout refreshLayout;

    @Override
    protected int setContentView() {
        return R.layout.fragment_m_info;
    }

    @Override
    protected void initView() {
        recycleView = findViewById(R.id.recycleView);
        refreshLayout = findViewById(R.id.refreshLayout);
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        // Adds 5dp of padding on the left and right and none on the top and bottom.
        recycleView.setPadding(DpUtils.dip2px(getContext(), 5), DpUtils.dip2px(getContext(), 0), DpUtils.dip2px(getContext(), 5), DpUtils.dip2px(getContext(), 0));
        lists = new ArrayList<>();
        adapter = new HomelbAdapter(R.layout.item_m_home_lb, lists);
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
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter is advanced before the request and goes back if the request fails or
                // is refused.
                page++;
                getData(page);
            }
        });


        // Reacts to clicks on an item's child views, not the whole row, and casts the clicked item
        // to read its game id.
        recycleView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                HomeGiftBigEntity itemEntity = (HomeGiftBigEntity) adapter.getItem(position);
                Intent intent = new Intent(mActivity, GameDetailsActivity.class);
                intent.putExtra("gameId", itemEntity.getGameid());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Uses the current page, which is 0 on the first lazy load because int fields start at
        // zero.
        getData(page);

    }

    /**
     * The parameter page shadows the field: the callbacks use the parameter to know which kind of
     * request this was, and use GiteBagFragment.this.page to roll the counter back.
     */
    private void getData(int page) {
        Map<String, String> map = new HashMap<>();
        // The request size is derived from the page index by HttpUtils.getLimitForPage.
        map.put("limit", HttpUtils.getLimitForPage(page));

        HttpHelper.getInstance().post("gift_card_list",
                map,
                new IHttpCallBack<HttpData<List<HomeGiftBigEntity>>>() {
                    @Override
                    public void onSuccess(HttpData<List<HomeGiftBigEntity>> httpData) {
                        loadSuccess();
                        if (httpData.isOk()) {
                            // Page 0 clears the list so a refresh replaces the old rows; later
                            // pages are appended.
                            if (page == 0) {
                                lists.clear();
                            }
                            lists.addAll(httpData.getData());
                            adapter.replaceData(lists);
                        } else {
                            ToastUtils.showToast(mContext, httpData.getMsg());
                            // The server's message is shown and the counter is stepped back; the
                            // check above zero keeps it from going negative. For example, a
                            // refused request for page 3 leaves the field at 2, so the next
                            // load-more asks for page 3 again.
                            if (GiteBagFragment.this.page > 0) GiteBagFragment.this.page--;
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        super.onFailure(error);
                        loadFailure();
                        if (GiteBagFragment.this.page > 0) GiteBagFragment.this.page--;
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        loadStart();

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Decided by the requested page, not the rolled-back field, so a failed
                        // load-more for page 3 still ends the load-more animation and not the
                        // refresh animation.
                        if (page == 0) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });

    }

    /**
     * Assigned in initView; the success callback calls replaceData on it, so no request may finish
     * before initView runs.
     */
    HomelbAdapter adapter;
}
