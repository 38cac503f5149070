/*
 * Shows wallpaper entries in a two-column grid, paging through the "tu_ku_list" request:
 * pull-to-refresh reloads from page 0 and load-more asks for the next page. The first lazy load
 * and both gestures go through getData. Its callback merges the returned page into lists, pushes
 * lists to the adapter and rebuilds urls, so a tap can open ImageViewActivity at the matching
 * index. The page field is shared state: gestures move it before the request, and failed requests
 * move it back.
 */
package com.quavizo.module.fragment;

import android.support.v7.widget.GridLayoutManager;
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
import com.quavizo.module.activity.ImageViewActivity;
import com.quavizo.module.adapter.WallpagerAdapter;
import com.quavizo.module.base.LazyBaseFragment;
import com.quavizo.module.entity.HomeWallPageEntity;
import com.quavizo.module.proxy.http.HttpData;
import com.quavizo.module.proxy.http.HttpHelper;
import com.quavizo.module.proxy.http.HttpUtils;
import com.quavizo.module.proxy.http.IHttpCallBack;
import com.quavizo.module.utils.DpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WallpagerFragment extends LazyBaseFragment {
    private RecyclerView recycleView;
    private SmartRefreshLayout refreshLayout;
    WallpagerAdapter adapter;
    List<HomeWallPageEntity> lists;
    /**
     * Zero-based index of the last page requested; it starts at 0, so the first lazy load fetches
     * page 0.
     */
    private int page;
    /**
     * Picture addresses kept parallel to lists and handed to ImageViewActivity on a tap.
     */
    private ArrayList<String> urls;

    @Override
    protected int setContentView() {
        return R.layout.fragment_m_info;
    }


    @Override
    protected void initView() {
        recycleView = findViewById(R.id.recycleView);
        refreshLayout = findViewById(R.id.refreshLayout);
        recycleView.setLayoutManager(new GridLayoutManager(mContext, 2));
        // 5dp of padding on the left and right sides, none at the top or bottom.
        recycleView.setPadding(DpUtils.dip2px(getContext(), 5), DpUtils.dip2px(getContext(), 0), DpUtils.dip2px(getContext(), 5), DpUtils.dip2px(getContext(), 0));
        lists = new ArrayList<>();
        urls = new ArrayList<>();
        adapter = new WallpagerAdapter(R.layout.item_m_wallpager, lists);
        recycleView.setAdapter(adapter);
        recycleView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // urls holds every loaded item in adapter order, so the adapter position picks the
                // tapped picture.
                ImageViewActivity.openActivity(mActivity, urls, position);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts from page 0, so the success branch clears lists instead of
                // appending to it.
                page = 0;
                getData(page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advanced before the request is sent; the callback steps it back if the request
                // fails.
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
     * The parameter shadows the page field. The callbacks read this captured value to tell a
     * refresh (0) from a load-more, and use WallpagerFragment.this.page when they roll the field
     * back.
     */
    private void getData(final int page) {
        Map<String, String> map = new HashMap<>();
        map.put("limit", HttpUtils.getLimitForPage(page));
        HttpHelper.getInstance().post("tu_ku_list", map, new IHttpCallBack<HttpData<List<HomeWallPageEntity>>>() {
            @Override
            public void onSuccess(HttpData<List<HomeWallPageEntity>> data) {
                loadSuccess();
                if (data.isOk()) {
                    if (page == 0) {
                        lists.clear();
                    }
                    lists.addAll(data.getData());
                    adapter.replaceData(lists);
                    // Rebuilt from the whole accumulated list, not just the new page, so urls'
                    // indices keep matching adapter positions.
                    addImageList(lists);
                    // A page shorter than 10 items is taken as the last one: 7 returned items stop
                    // further load-more, while 10 leave it open.
                    if (data.getData().size()<10){
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    ToastUtils.showToast(mContext, data.getMsg());
                    // Rolls the field back, never below 0, so the failed page is not skipped.
                    if (WallpagerFragment.this.page > 0) WallpagerFragment.this.page--;
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Uses the captured argument, not the field, so a rollback does not change which
                // indicator is closed: page 0 ends the refresh, any other page ends the load-more.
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
            public void onFailure(String e) {
                super.onFailure(e);
                loadFailure();
                // Same rollback as the not-ok branch. A failed load of page 3 leaves the field at
                // 2, so the next load-more asks for page 3 again.
                if (WallpagerFragment.this.page > 0) WallpagerFragment.this.page--;
            }
        });
    }

    /**
     * Replaces urls with the pic of every entry, in order. A null list leaves urls as it was.
     */
    private void addImageList(List<HomeWallPageEntity> list) {
        if (list != null) {
            urls.clear();
            for (HomeWallPageEntity item : list) {
                urls.add(item.getPic());
            }
        }
    }
}
