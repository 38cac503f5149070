/*
 * Builds a home screen of game picks from one getHomeDataTj response. The sections are a
 * four-column tab grid, a three-column hot-game grid, a horizontal coupon strip, a banner, and two
 * switchable lists of hot games and server listings under a two-tab header. A SmartRefreshLayout
 * reloads every section on pull. On load-more it pages only the list whose tab is selected, as
 * tracked by the position field. Item taps store a game or collection id in the default MMKV store
 * before turning pages. A back-to-top button appears once scrolling reaches the lower lists.
 */
package com.quanonor.mjg.ui.fragment.main.home;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.quanonor.mjg.R;
import com.quanonor.mjg.base.BaseFragment;
import com.quanonor.mjg.bean.BaseBean;
import com.quanonor.mjg.bean.home.HomeTjBean;
import com.quanonor.mjg.enums.UIPages;
import com.quanonor.mjg.http.GsonUtils;
import com.quanonor.mjg.http.HttpApiHelper;
import com.quanonor.mjg.ui.adapter.home.JxCouponAdapter;
import com.quanonor.mjg.ui.adapter.home.JxGameAdapter;
import com.quanonor.mjg.ui.adapter.home.JxServiceAdapter;
import com.quanonor.mjg.ui.adapter.home.JxTjAdapter;
import com.quanonor.mjg.ui.adapter.home.JxtabAdapter;
import com.quanonor.mjg.widget.RecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mmkv.MMKV;
import com.quavizo.module.proxy.http.HttpUtils;
import com.quavizo.module.utils.GlideUtils;

import java.lang.reflect.Type;

public class HomeInnerJxFragment extends BaseFragment implements View.OnClickListener {

    private SmartRefreshLayout refreshLayout;
    private NestedScrollView scrollView;
    private RecyclerView tabRecyclerview, tjRectcleView;
    private RecyclerView couponRecycleView;
    private RecyclerView gameRecycleView;
    private RecyclerView serviceRecyclerView;
    private ImageView ivBanner;
    private ImageView ivActionTop;
    private JxtabAdapter jxtabAdapter;
    private RelativeLayout mRlTb1, mRlTb2;
    private TextView mTvTb1, mTvTb2;
    private View mVTb1, mVTb2;
    /**
     * Last parsed home response; its game_container list also holds the appended placeholder tab.
     */
    HomeTjBean homeTjBean;
    private JxTjAdapter jxTjAdapter;
    private JxCouponAdapter jxCouponAdapter;
    private JxGameAdapter jxGameAdapter;
    private JxServiceAdapter jxServiceAdapter;
    /**
     * Selected lower tab: 0 shows the hot-game list and 1 the server list. It decides which list
     * load-more pages and what onSupportVisible shows.
     */
    private int position = 0;
    /**
     * page counts the hot list's pages and servicePage the server list's. They are reset only by
     * pull-to-refresh, not by switching tabs.
     */
    private int page = 0, servicePage = 0;
    /**
     * Banner url from the last response that had a banner, stored as the collection id when the
     * banner is tapped; while it is null or empty, the click stores "-1".
     */
    private String hejiUrl;

    @Override
    public void doInitOnCreate() {
        refreshLayout = _mActivity.findViewById(R.id.refreshLayout);
        scrollView = _mActivity.findViewById(R.id.scroll_view);
        tabRecyclerview = _mActivity.findViewById(R.id.tab_recyclerview);
        tjRectcleView = _mActivity.findViewById(R.id.tj_rectcleView);
        couponRecycleView = _mActivity.findViewById(R.id.coupon_recycleView);
        gameRecycleView = _mActivity.findViewById(R.id.game_recycleView);
        serviceRecyclerView = _mActivity.findViewById(R.id.service_recyclerView);
        ivBanner = _mActivity.findViewById(R.id.iv_banner);
        ivActionTop = _mActivity.findViewById(com.lhh.yxjy.btgame.R.id.iv_action_top);
        mRlTb1 = _mActivity.findViewById(R.id.rl_tb1);
        mVTb1 = _mActivity.findViewById(R.id.v_tb1);
        mTvTb1 = _mActivity.findViewById(R.id.tv_tb1);
        mRlTb2 = _mActivity.findViewById(R.id.rl_tb2);
        mVTb2 = _mActivity.findViewById(R.id.v_tb2);
        mTvTb2 = _mActivity.findViewById(R.id.tv_tb2);

        // All three views share the fragment's onClick, which tells them apart by view id.
        mRlTb1.setOnClickListener(this::onClick);
        mRlTb2.setOnClickListener(this::onClick);
        ivBanner.setOnClickListener(this::onClick);

        tabRecyclerview.setLayoutManager(new GridLayoutManager(_mActivity, 4));
        jxtabAdapter = new JxtabAdapter(R.layout.item_home_jx_tab);
        tabRecyclerview.setAdapter(jxtabAdapter);

        tjRectcleView.setLayoutManager(new GridLayoutManager(_mActivity, 3));
        jxTjAdapter = new JxTjAdapter(R.layout.item_home_jx_tj);
        tjRectcleView.setAdapter(jxTjAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        couponRecycleView.setLayoutManager(linearLayoutManager);
        jxCouponAdapter = new JxCouponAdapter(R.layout.item_home_jx_coupon);
        couponRecycleView.setAdapter(jxCouponAdapter);

        gameRecycleView.setLayoutManager(new LinearLayoutManager(_mActivity));
        // The game and server lists use the same row layout, item_home_jx_game, and both adapters
        // receive the fragment.
        jxGameAdapter = new JxGameAdapter(R.layout.item_home_jx_game, this);
        gameRecycleView.setAdapter(jxGameAdapter);

        serviceRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        jxServiceAdapter = new JxServiceAdapter(R.layout.item_home_jx_game, this);
        serviceRecyclerView.setAdapter(jxServiceAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Both counters go back to 0, so the next load-more on either tab asks for page 1.
                // getData then replaces both lists with fresh first-page data.
                page = 0;
                servicePage = 0;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The list's counter is raised before the request, so the first load-more asks for
                // page 1; a failed request lowers it again.
                if (position == 0) {
                    onLoadMoreHot(++page);
                } else if (position == 1) {
                    onLoadMoreService(++servicePage);
                }
            }
        });

        jxtabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // the last tab is the appended placeholder that opens the coupon page
                if (adapter.getData().size() - 1 == position) {
                    // The coupon page is opened by posting GAME_COUPON on RxBus under
                    // "rx_bus_page_turn", not through turn.
                    RxBus.get().post("rx_bus_page_turn", UIPages.GAME_COUPON);
                } else {
                    // Any other position is a real collection; an empty id is stored as "-1", so
                    // the key is never written with an empty value.
                    HomeTjBean.GameContainer bean = (HomeTjBean.GameContainer) adapter.getItem(position);
                    MMKV.defaultMMKV().encode("game_collection_id", TextUtils.isEmpty(bean.getId()) ? "-1" : bean.getId());
                    turn(UIPages.GAME_COLLECTION_F);
                }
            }
        });
        // The hot grid, coupon strip, hot list and server list all open the detail page the same
        // way: detail type "1" and the item's game id go into MMKV before turn.
        jxTjAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeTjBean.FirstHotGame bean = (HomeTjBean.FirstHotGame) adapter.getItem(position);
                MMKV.defaultMMKV().encode("game_detail_type", "1");
                MMKV.defaultMMKV().encode("game_detail_id", bean.getGameid());
                turn(UIPages.GAME_DETAIL_F);
            }
        });

        jxCouponAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeTjBean.CouponGameList bean = (HomeTjBean.CouponGameList) adapter.getItem(position);
                MMKV.defaultMMKV().encode("game_detail_type", "1");
                MMKV.defaultMMKV().encode("game_detail_id", bean.getGameid());
                turn(UIPages.GAME_DETAIL_F);
            }
        });
        jxGameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeTjBean.BtHot bean = (HomeTjBean.BtHot) adapter.getItem(position);
                MMKV.defaultMMKV().encode("game_detail_type", "1");
                MMKV.defaultMMKV().encode("game_detail_id", bean.getGameid());
                turn(UIPages.GAME_DETAIL_F);
            }
        });

        jxServiceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeTjBean.BtServerList bean = (HomeTjBean.BtServerList) adapter.getItem(position);
                MMKV.defaultMMKV().encode("game_detail_type", "1");
                MMKV.defaultMMKV().encode("game_detail_id", bean.getGameid());
                turn(UIPages.GAME_DETAIL_F);
            }
        });
        ivActionTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // fling(0) stops any fling still in progress so it does not carry on against the
                // smooth scroll to the top.
                scrollView.fling(0);
                scrollView.smoothScrollTo(0, 0);
            }
        });
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // getTop is the game list's offset inside the scroll content. The button therefore
                // shows once the view has scrolled down to where the lower lists begin, and hides
                // again above that point.
                if (scrollY >= gameRecycleView.getTop()) {
                    ivActionTop.setVisibility(View.VISIBLE);
                } else {
                    ivActionTop.setVisibility(View.GONE);
                }
            }
        });
        getData();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        setGameData(position);
    }

    private void setGameData(int position) {
        // Uses the parameter, not the field; onClick calls this before it stores the new position,
        // so the field still holds the old tab at this point. Any value other than 0 or 1 changes
        // nothing.
        if (position == 0) {
            jxGameAdapter.notifyDataSetChanged();
            gameRecycleView.setVisibility(View.VISIBLE);
            serviceRecyclerView.setVisibility(View.GONE);
        } else if (position == 1) {
            jxServiceAdapter.notifyDataSetChanged();
            serviceRecyclerView.setVisibility(View.VISIBLE);
            gameRecycleView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getMLayoutResId() {
        return R.layout.fragment_home_inner_jx;
    }

    @Override
    public void setMLayoutResId(int mLayoutResId) {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_tb1) {
            changeTab(0);
            setGameData(0);
            position = 0;
        } else if (view.getId() == R.id.rl_tb2) {
            changeTab(1);
            setGameData(1);
            position = 1;
        } else if (view.getId() == R.id.iv_banner) {
            // Same "-1" fallback as the tab grid when no banner url has been received.
            MMKV.defaultMMKV().encode("game_collection_id", TextUtils.isEmpty(hejiUrl) ? "-1" : hejiUrl);
            turn(UIPages.GAME_COLLECTION_F);
        }
    }

    private void changeTab(int position) {
        // The selected tab gets color c3, bold text and a visible underline view; the other tab
        // gets c7, normal text and a hidden underline.
        if (position == 0) {
            mTvTb1.setTextColor(getResources().getColor(R.color.c3));
            mTvTb1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mVTb1.setVisibility(View.VISIBLE);

            mTvTb2.setTextColor(getResources().getColor(R.color.c7));
            mTvTb2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mVTb2.setVisibility(View.GONE);
        } else if (position == 1) {
            mTvTb2.setTextColor(getResources().getColor(R.color.c3));
            mTvTb2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mVTb2.setVisibility(View.VISIBLE);

            mTvTb1.setTextColor(getResources().getColor(R.color.c7));
            mTvTb1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mVTb1.setVisibility(View.GONE);
        }
    }

    private void getData() {
        // Loads every section in one request; it is used at setup and on pull-to-refresh.
        HttpApiHelper.INSTANCE.getHomeDataTj(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                processHomeData(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the refresh header after success or error; the load-more footer is not
                // touched here.
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Each section is updated only when its list is non-null, so a section missing from the
     * response keeps its previous rows. The banner is the exception: it is hidden when absent.
     */
    private void processHomeData(Response<String> response) {
        String body = response.body();
        if (!TextUtils.isEmpty(body)) {
            Type type = new TypeToken<BaseBean<HomeTjBean>>() {
            }.getType();
            BaseBean<HomeTjBean> bean = GsonUtils.INSTANCE.parseJson(body, type, false);
            if (bean.isOk()) {
                homeTjBean = bean.getData();
                if (homeTjBean.getGame_container() != null) {
                    // One empty GameContainer is appended as the last tab, and the tab click
                    // handler treats the last position as the coupon entry. For example, 7
                    // collections give 8 cells, and a tap on index 7 posts GAME_COUPON.
                    homeTjBean.getGame_container().add(new HomeTjBean.GameContainer());
                    jxtabAdapter.setNewData(homeTjBean.getGame_container());
                }
                if (homeTjBean.getFirst_hot_game() != null) {
                    jxTjAdapter.setNewData(homeTjBean.getFirst_hot_game());
                }
                if (homeTjBean.getCoupon_game_list() != null) {
                    jxCouponAdapter.setNewData(homeTjBean.getCoupon_game_list());
                }
                if (homeTjBean.getBanner() != null) {
                    ivBanner.setVisibility(View.VISIBLE);
                    hejiUrl = homeTjBean.getBanner().getUrl();
                    GlideUtils.loadCirleImg(homeTjBean.getBanner().getPic(), ivBanner, 8);
                } else {
                    ivBanner.setVisibility(View.GONE);
                }
                if (homeTjBean.getBt_hot() != null) {
                    // replaceData drops any pages added by load-more, in line with the counters
                    // reset in onRefresh.
                    jxGameAdapter.replaceData(homeTjBean.getBt_hot());
                }
                if (homeTjBean.getBt_server_list() != null) {
                    jxServiceAdapter.replaceData(homeTjBean.getBt_server_list());
                }
            }
        }
    }

    private void onLoadMoreHot(int pageno) {
        // Example: after a refresh page is 0, so the first load-more calls this with 1, and
        // HttpUtils turns that page number into the limit string sent with the request.
        String limit = HttpUtils.getLimitForPage(pageno);
        HttpApiHelper.INSTANCE.getHomeDataTjHotMore(limit, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                if (!TextUtils.isEmpty(body)) {
                    BaseBean<HomeTjBean> bean = GsonUtils.INSTANCE.parseJson(body, new TypeToken<BaseBean<HomeTjBean>>() {
                    }.getType(), false);
                    HomeTjBean data = bean.getData();
                    if (data != null && data.getBt_hot() != null) {
                        // The new page is appended to the list the adapter holds, and the adapter
                        // is then given the whole list.
                        jxGameAdapter.getData().addAll(data.getBt_hot());
                        jxGameAdapter.replaceData(jxGameAdapter.getData());
                    }
                    // A page with fewer than 10 items, or with no data at all, ends paging. For
                    // example, a page of 6 games is appended and then marks no more data, while a
                    // page of exactly 10 leaves load-more open.
                    if (data == null || data.getBt_hot() == null || data.getBt_hot().size() < 10) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Undoes the increment made in onLoadMore, so the next attempt asks for the same
                // page: if page 1 fails, the counter drops back to 0 and the retry requests 1
                // again. The check keeps the counter from going below 0.
                if (page > 0) page--;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Ends the load-more footer whether the request worked or not.
                refreshLayout.finishLoadMore();
            }
        });
    }

    private void onLoadMoreService(int pageno) {
        // Server-list twin of onLoadMoreHot, driven by servicePage instead of page.
        String limit = HttpUtils.getLimitForPage(pageno);
        HttpApiHelper.INSTANCE.getHomeDataTjServiceMore(limit, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Ends the footer before parsing; onFinish calls finishLoadMore again after
                // success or error.
                refreshLayout.finishLoadMore();
                String body = response.body();
                if (!TextUtils.isEmpty(body)) {
                    BaseBean<HomeTjBean> bean = GsonUtils.INSTANCE.parseJson(body, new TypeToken<BaseBean<HomeTjBean>>() {
                    }.getType(), false);
                    HomeTjBean data = bean.getData();
                    if (data != null && data.getBt_server_list() != null) {
                        // Same append-then-replace as the hot list.
                        jxServiceAdapter.getData().addAll(data.getBt_server_list());
                        jxServiceAdapter.replaceData(jxServiceAdapter.getData());
                    }
                    // Same end-of-list rule: fewer than 10 server rows, or none, stops paging.
                    if (data == null || data.getBt_server_list() == null || data.getBt_server_list().size() < 10) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Rolls servicePage back as onLoadMoreHot does with page, so a failed page is
                // requested again.
                if (servicePage > 0) servicePage--;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                refreshLayout.finishLoadMore();
            }
        });
    }
}
