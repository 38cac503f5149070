/*
 * Shows a paged, pull-to-refresh list of games fetched from "gamelist_v4" with game_type "1",
 * above a banner carousel fetched from "game_page_banner". The list is sorted by one of two tabs,
 * "hot" or "newest". Refresh, a tab switch and the first lazy load all request page 0, which
 * replaces the list, while load-more requests the next page and appends it. When each list request
 * finishes, it closes the matching refresh or load-more indicator and then asks for the banner
 * unless a non-empty banner list is already held. The page, order and position fields are shared
 * between the tab handler, the refresh listeners and the response callbacks.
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
import com.quavizo.module.adapter.BtGameAdapter;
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

public class BtGameFragment extends LazyBaseFragment implements View.OnClickListener {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recycleView;

    private BtGameAdapter adapter;
    /**
     * Backing list given to the adapter; getData clears it for page 0, appends later pages, then
     * hands it back to the adapter.
     */
    List<HomeBtGameEntity> lists;
    /**
     * Zero-based page of the latest list request; load-more raises it before requesting and the
     * response callbacks lower it again when the request does not succeed.
     */
    private int page;

    private RelativeLayout rlHot;
    private View vHot;
    private TextView tvHot;

    private RelativeLayout rlNew;
    private View vNew;
    private TextView tvNew;

    private BannerLayout banner;

    /**
     * Sort value sent as the "order" parameter; onClick switches it between "hot" and "newest".
     */
    private String order = "hot";
    /**
     * Selected tab, 1 for hot and 2 for newest; it must stay in step with order, because onClick
     * uses it to ignore a tap on the tab already shown.
     */
    private int position = 1;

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
        adapter = new BtGameAdapter(R.layout.item_m_btgame, lists);
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        recycleView.setAdapter(adapter);
        // A child click on a row opens that game's details, taking the game id from the adapter's
        // item at the clicked position.
        recycleView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                HomeBtGameEntity entity = (HomeBtGameEntity) adapter.getItem(position);
                Intent intent = new Intent(mContext, GameDetailsActivity.class);
                intent.putExtra("gameId", entity.getGameid());
                mContext.startActivity(intent);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always restarts at page 0, so the success callback clears the list
                // before adding the new rows.
                page = 0;
                getData(page);
            }

        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request and rolled back if the request fails or
                // returns an error.
                page++;
                // For example, with page at 2 this requests page 3; if that request fails, page
                // drops back to 2 and the next load-more asks for page 3 again.
                getData(page);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // banner is assigned only in initView, so it is still null if the fragment is destroyed
        // before its view was set up.
        if (banner != null) {
            banner.destroy();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == rlHot.getId()) {
            // Tapping the tab that is already selected returns here, so the same list is not
            // requested twice.
            if (position == 1) {
                return;
            }
            // Highlight the hot tab (color c3, bold text, indicator visible) and dim the newest
            // tab, then reload from page 0 with the new order.
            tvHot.setTextColor(getResources().getColor(R.color.c3));
            tvHot.getPaint().setFakeBoldText(true);
            vHot.setVisibility(View.VISIBLE);

            tvNew.setTextColor(getResources().getColor(R.color.c7));
            tvNew.getPaint().setFakeBoldText(false);
            vNew.setVisibility(View.INVISIBLE);

            this.position = 1;
            order = "hot";
            this.page = 0;
            getData(page);


        } else if (v.getId() == rlNew.getId()) {
            // Mirrors the hot branch for the newest tab, with order set to "newest".
            if (position == 2) {
                return;
            }
            tvNew.setTextColor(getResources().getColor(R.color.c3));
            tvNew.getPaint().setFakeBoldText(true);
            vNew.setVisibility(View.VISIBLE);

            tvHot.setTextColor(getResources().getColor(R.color.c7));
            tvHot.getPaint().setFakeBoldText(false);
            vHot.setVisibility(View.INVISIBLE);
            this.position = 2;
            order = "newest";

            this.page = 0;
            getData(page);
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Uses the current page field, which is 0 until a load-more runs, so the first load fills
        // the list from scratch.
        getData(page);
    }

    /**
     * @param pageStart 页码，从0开始
     */
    private void getData(final int pageStart) {
        Map<String, String> params = new HashMap<>();
        // HttpUtils.getLimitForPage turns the page number into the "limit" value, and game_type
        // "1" selects this fragment's kind of game.
        params.put("limit", HttpUtils.getLimitForPage(pageStart));
        params.put("game_type", "1");
        params.put("order", order);
        HttpHelper.getInstance().post("gamelist_v4", params, new IHttpCallBack<HttpData<ListEntity<List<HomeBtGameEntity>>>>() {
            @Override
            public void onFinish() {
                super.onFinish();
                // pageStart is the page captured when this request was made, so the indicator
                // closed here matches the one that started it, even if page has changed since.
                if (pageStart == 0) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                // Banner loading follows every finished list request; getBannerData returns at
                // once after a non-empty banner list has been set.
                getBannerData();

            }

            @Override
            public void onStart() {
                super.onStart();
                loadStart();
            }

            @Override
            public void onSuccess(HttpData<ListEntity<List<HomeBtGameEntity>>> data) {

                loadSuccess();
                if (data.isOk()) {
                    // A page-0 response replaces the whole list; any later page is appended to it.
                    if (pageStart == 0) {
                        lists.clear();
                    }

                    lists.addAll(data.getData().getList());
                    adapter.replaceData(lists);
                    // A page with fewer than 10 rows counts as the last one; for example, 7 rows
                    // on page 2 marks load-more as having no more data.
                    if (data.getData().getList().size() < 10) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }

                } else {
                    ToastUtils.showToast(mContext, data.getMsg());
                    // Undo the load-more increment on the shared page field; the guard stops a
                    // failed page-0 request from driving page below 0.
                    if (page > 0) page--;
                    // Only an error on page 0 turns load-more off here; an error on a later page
                    // leaves it enabled.
                    if (pageStart == 0) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                loadFailure();
                // Same rollback as the error branch in onSuccess, applied when the request itself
                // fails.
                if (page > 0) page--;
            }
        });
    }

    private void getBannerData() {
        // A non-empty banner list means the banner has already been built; a missing or empty one
        // is requested again after every list request.
        if (bannerDataList != null && bannerDataList.size() > 0) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("game_type", "1");
        HttpHelper.getInstance().post("game_page_banner", params, new IHttpCallBack<HttpData<List<GameBannerEntity>>>() {
            @Override
            public void onSuccess(HttpData<List<GameBannerEntity>> data) {
                if (data.isOk()) {
                    setBannerData(data.getData());
                }
            }
        });

    }

    //广告条
    private List<BannerLayout.BannerData> bannerDataList;

    private void setBannerData(List<GameBannerEntity> data) {
        // Built anew on each call; each server entry becomes one banner item made from its
        // picture, title, url and jump type.
        bannerDataList = new ArrayList<>();
        for (GameBannerEntity entity : data) {
            bannerDataList.add(new BannerLayout.BannerData(entity.getPic(), entity.getTitle(), entity.getUrl(), entity.getJump_type()));
        }
        banner.setData(bannerDataList)
                .setUnSelecteRes(R.drawable.bg_cw70_r45)
                .setSelecteRes(R.drawable.bg_cw_r45)
                .setSide(8)
                .setuSide(8).setOnImageClickLinstener(new BannerLayout.OnImageClickListener() {
            @Override
            public void onClick(BannerLayout.BannerData data, int postion) {

                // For "gameinfo" the item's path goes to the details screen as "gameId", and for
                // "page" it goes to H5Activity.newInstance with the title; any other jump type
                // does nothing.
                if ("gameinfo".equals(data.getJump_type())) {
                    Intent intent = new Intent(mActivity, GameDetailsActivity.class);
                    intent.putExtra("gameId", data.getPath());
                    startActivity(intent);
                } else if ("page".equals(data.getJump_type())) {
                    H5Activity.newInstance(mActivity, data.getPath(), data.getTitle());
                }

            }
        }).build(mContext);

    }


    @Override
    protected int setContentView() {
        // Supplies the ids that initView looks up, so every findViewById there must exist in this
        // layout.
        return R.layout.activity_m_bt_game;
    }
}
