/*
 * Shows a paged list of games fetched from "gamelist_v4" with game_type "3", plus a hot/newest tab
 * toggle and a banner. initView wires the views, the adapter and the refresh and load-more
 * listeners, and the lazy loadData call issues the first fetch. When a list request finishes,
 * getBannerData runs; it skips the request once a non-empty banner list exists. Tab clicks, the
 * refresh listeners and the request callbacks share the page, order and position fields. Refresh
 * and tab switches reset page to 0, load-more increments it, and a failed or not-ok response rolls
 * it back.
 */
package com.quavizo.module.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.quanonor.mjg.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quavizo.app.core.tool.utilcode.ToastUtils;
import com.quavizo.module.activity.GameDetailsActivity;
import com.quavizo.module.activity.H5Activity;
import com.quavizo.module.adapter.H5GameAdapter;
import com.quavizo.module.base.LazyBaseFragment;
import com.quavizo.module.entity.GameBannerEntity;
import com.quavizo.module.entity.HomeBtGameEntity;
import com.quavizo.module.entity.ListEntity;
import com.quavizo.module.proxy.http.HttpData;
import com.quavizo.module.proxy.http.HttpHelper;
import com.quavizo.module.proxy.http.HttpUtils;
import com.quavizo.module.proxy.http.IHttpCallBack;
import com.quavizo.module.widget.BannerLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description H5游戏
 */
public class H5GameFragment extends LazyBaseFragment implements View.OnClickListener {
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout rlHot, rlNew;
    private View vHot, vNew;
    private TextView tvHot, tvNew;

    private RecyclerView recycleView;
    private H5GameAdapter adapter;

    private BannerLayout banner;
    private List<BannerLayout.BannerData> bannerDataList;


    /**
     * Current page index. At 0, a successful response clears the list instead of appending to it.
     */
    private int page;
    /**
     * Sent as the "order" request parameter. Tab clicks switch it between "hot" and "newest".
     */
    private String order = "hot";
    /**
     * Selected tab: 1 means hot and 2 means newest. onClick uses it to ignore taps on the tab that
     * is already active.
     */
    private int position = 1;

    /**
     * Backing list given to the adapter. Item clicks look up positions in it, so it must stay in
     * step with what the adapter shows.
     */
    List<HomeBtGameEntity> lists;

    @Override
    protected int setContentView() {
        return R.layout.activity_m_bt_game;
    }

    @Override
    protected void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        rlHot = findViewById(R.id.rl_hot);
        vHot = findViewById(R.id.v_hot);
        tvHot = findViewById(R.id.tv_hot);
        rlNew = findViewById(R.id.rl_new);
        vNew = findViewById(R.id.v_new);
        tvNew = findViewById(R.id.tv_new);
        banner = findViewById(R.id.banner);
        recycleView = findViewById(R.id.recycleView);
        rlHot.setOnClickListener(this::onClick);
        rlNew.setOnClickListener(this::onClick);

        lists = new ArrayList<>();

        adapter = new H5GameAdapter(R.layout.item_m_fragment_h5_game, lists);
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        recycleView.setAdapter(adapter);

        recycleView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseAdapter, View view, int pos) {
                Intent intent = new Intent(mContext, GameDetailsActivity.class);
                // pos is looked up in lists. Each successful fetch rebuilds that list and hands it
                // to the adapter through replaceData.
                intent.putExtra("gameId", lists.get(pos).getGameid());
                mContext.startActivity(intent);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts at page 0, so onSuccess replaces the list instead of
                // appending to it.
                page = 0;
                getData(page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page advances before the request. If the request fails or returns not-ok,
                // the callback decrements it back.
                page++;
                getData(page);
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The first lazy load uses the field's current value, which starts at 0.
        getData(page);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == rlHot.getId()) {
            // Tapping the tab that is already selected returns early, so nothing is refetched.
            if (position == 1) return;
            tvHot.setTextColor(getResources().getColor(R.color.c3));
            tvHot.getPaint().setFakeBoldText(true);
            vHot.setVisibility(View.VISIBLE);
            tvNew.setTextColor(getResources().getColor(R.color.c7));
            tvNew.getPaint().setFakeBoldText(false);
            vNew.setVisibility(View.INVISIBLE);
            position = 1;
            order = "hot";
            // Changing the order restarts paging at 0, so the old order's items are cleared rather
            // than mixed in.
            page = 0;
            getData(page);
        } else if (v.getId() == rlNew.getId()) {
            if (position == 2) return;
            tvNew.setTextColor(getResources().getColor(R.color.c3));
            tvNew.getPaint().setFakeBoldText(true);
            vNew.setVisibility(View.VISIBLE);
            tvHot.setTextColor(getResources().getColor(R.color.c7));
            tvHot.getPaint().setFakeBoldText(false);
            vHot.setVisibility(View.INVISIBLE);
            position = 2;
            order = "newest";
            page = 0;
            getData(page);
        }
    }

    /**
     * The parameter shadows the field. Callbacks read this captured value to choose between
     * clearing and appending and between the two finish calls. Rollbacks change the field through
     * H5GameFragment.this.page.
     */
    private void getData(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("limit", HttpUtils.getLimitForPage(page));
        map.put("game_type", "3");
        map.put("order", order);
        HttpHelper.getInstance().post("gamelist_v4", map, new IHttpCallBack<HttpData<ListEntity<List<HomeBtGameEntity>>>>() {
            @Override
            public void onStart() {
                super.onStart();
                loadStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // A first-page request ends the pull-to-refresh animation. Any later page ends the
                // load-more footer instead.
                if (page == 0) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                // The banner request is chained after the list request rather than issued
                // separately.
                getBannerData();
            }

            @Override
            public void onSuccess(HttpData<ListEntity<List<HomeBtGameEntity>>> data) {
                loadSuccess();
                if (data.isOk()) {
                    if (page == 0) {
                        // Only a first-page response discards the earlier items. Later pages
                        // append to them.
                        lists.clear();
                    }
                    lists.addAll(data.getData().getList());
                    adapter.replaceData(lists);

                    // A page with fewer than 10 items disables further loading. For example, 7
                    // items on page 2 means no load-more after it.
                    if (data.getData().getList().size() < 10) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    ToastUtils.showToast(mContext, data.getMsg());
                    // For a not-ok response the page is stepped back, for example from 3 to 2, so
                    // the next load-more asks for page 3 again. Load-more is also marked finished
                    // with no more data.
                    if (H5GameFragment.this.page > 0) H5GameFragment.this.page--;
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                loadFailure();
                // For a transport failure only the page is rolled back. The footer and animation
                // are finished in onFinish.
                if (H5GameFragment.this.page > 0) H5GameFragment.this.page--;
            }
        });
    }

    private void getBannerData() {
        // The banner is requested only until a non-empty list has been set. An empty response
        // leaves the list empty, so the request is retried after the next list fetch.
        if (bannerDataList != null && bannerDataList.size() > 0) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("game_type", "3");
        HttpHelper.getInstance().post("game_page_banner", map, new IHttpCallBack<HttpData<List<GameBannerEntity>>>() {
            @Override
            public void onSuccess(HttpData<List<GameBannerEntity>> data) {
                if (data.isOk()) {
                    setBannerData(data.getData());
                }
            }

        });
    }

    /**
     * Converts each entity into a BannerData, replacing any earlier list. It then configures the
     * widget's indicator drawables, its sizes and the click handling before building it.
     */
    private void setBannerData(List<GameBannerEntity> list) {
        bannerDataList = new ArrayList<>();
        for (GameBannerEntity entity : list) {
            bannerDataList.add(new BannerLayout.BannerData(entity.getPic(), entity.getTitle(), entity.getUrl(), entity.getJump_type()));
        }
        banner.setData(bannerDataList)
                .setUnSelecteRes(R.drawable.bg_cw70_r45)
                .setSelecteRes(R.drawable.bg_cw_r45)
                .setSide(8)
                .setuSide(8)
                .setOnImageClickLinstener(new BannerLayout.OnImageClickListener() {
                    @Override
                    public void onClick(BannerLayout.BannerData data, int position) {
                        // "gameinfo" opens game details with the path as gameId, and "page" opens
                        // a web page with that path and title. Any other jump type does nothing.
                        if ("gameinfo".equals(data.getJump_type())) { //跳转游戏详情
                            Intent intent = new Intent(mActivity, GameDetailsActivity.class);
                            intent.putExtra("gameId", data.getPath());
                            startActivity(intent);
                        } else if ("page".equals(data.getJump_type())) {  //打开网页
                            H5Activity.newInstance(mActivity, data.getPath(), data.getTitle());
                        }

                    }
                })
                .build(mContext);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null check because the view may be torn down before initView assigned the banner.
        // destroy releases the banner's resources along with the view.
        if (banner != null) {
            banner.destroy();
        }
    }
}
