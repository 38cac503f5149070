/*
 * Shows a trends grid and a release grid on one scrolling page, with pull-to-refresh and load-more
 * on the release grid. initView builds both grids and fetches the trends list once through
 * getTrends. The release list is fetched by loadData, refresh, load-more and sort changes, all
 * through getData and the shared page counter. The sort dropdown is placed from the sort bar's
 * on-screen position, which depends on scDistance, the scroll offset kept current by
 * onScrollChange. oldPosition holds the chosen sort index, and getData reads it to decide the
 * orderby parameter.
 */
package com.quavizo.module.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.quanonor.mjg.R;
import com.quanonor.mjg.imageselector.view.ClipImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quavizo.app.core.tool.utilcode.ToastUtils;
import com.quavizo.app.core.ui.dialog.CustomDialog;
import com.quavizo.module.activity.JyDetailsActivity;
import com.quavizo.module.adapter.JyDynamic2Adapter;
import com.quavizo.module.adapter.JyRelease2Adapter;
import com.quavizo.module.base.LazyBaseFragment;
import com.quavizo.module.entity.HomeJyEntity;
import com.quavizo.module.help.JyGameDlHelp;
import com.quavizo.module.proxy.http.HttpData;
import com.quavizo.module.proxy.http.HttpHelper;
import com.quavizo.module.proxy.http.HttpUtils;
import com.quavizo.module.proxy.http.IHttpCallBack;
import com.quavizo.module.utils.DpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A single page with two grids. trendLists feeds the trends grid, and releaseLists feeds the
 * paged, sortable release grid.
 */
public class Jy2Fragment extends LazyBaseFragment implements View.OnClickListener, NestedScrollView.OnScrollChangeListener {
    private RecyclerView dynamiRecyclerView;
    private RecyclerView releaseRecyclerView;
    private List<HomeJyEntity> trendLists;
    private List<HomeJyEntity> releaseLists;
    private JyDynamic2Adapter dynamic2Adapter;
    private JyRelease2Adapter release2Adapter;
    private ImageView mIvSe;
    private NestedScrollView mScrollView;
    /**
     * Latest vertical scroll offset of mScrollView in pixels. It is subtracted from layout
     * positions so the dropdown lines up with where the sort bar currently appears on screen.
     */
    private int scDistance = 0;
    private SmartRefreshLayout refreshLayout;
    /**
     * Zero-based page of the release list; incremented before a load-more request and stepped back
     * when that request fails.
     */
    private int page;
    /**
     * Sort index from the dropdown: 0 adds no orderby, 1 adds price_up, 2 adds price_down.
     */
    private int oldPosition;

    @Override
    protected int setContentView() {
        return R.layout.fragment_m_jy2;
    }

    @Override
    protected void initView() {
        dynamiRecyclerView = findViewById(R.id.dynamic_recyclerView);
        releaseRecyclerView = findViewById(R.id.release_recyclerView);
        mIvSe = findViewById(R.id.iv_se);
        mScrollView = findViewById(R.id.scroll_view);
        refreshLayout = findViewById(R.id.refreshLayout);
        findViewById(R.id.tv_se).setOnClickListener(this);
        findViewById(R.id.tv_notica).setOnClickListener(this);
        mScrollView.setOnScrollChangeListener(this);
        trendLists = new ArrayList<>();
        dynamiRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        dynamic2Adapter = new JyDynamic2Adapter(R.layout.item_m_jy2_dynamic, trendLists);
        dynamiRecyclerView.setAdapter(dynamic2Adapter);
        releaseLists = new ArrayList<>();
        releaseRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        release2Adapter = new JyRelease2Adapter(R.layout.item_m_jy2_release, releaseLists);
        releaseRecyclerView.setAdapter(release2Adapter);
        // Child clicks open the detail screen, passing the gid of the item at that position in
        // trendLists.
        dynamiRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, JyDetailsActivity.class);
                intent.putExtra("gid", trendLists.get(position).getGid());
                startActivity(intent);
            }
        });
        releaseRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, JyDetailsActivity.class);
                intent.putExtra("gid", releaseLists.get(position).getGid());
                startActivity(intent);
            }
        });
        // Refresh restarts at page 0, so getData clears the release list before appending.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@android.support.annotation.NonNull RefreshLayout refreshLayout) {
                page = 0;
                getData(page);
            }
        });
        // The counter advances before the request, and getData undoes the step if the request does
        // not succeed.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@android.support.annotation.NonNull RefreshLayout refreshLayout) {
                page++;
                getData(page);
            }
        });
        // Trends are fetched only here, while page is still 0; refresh and load-more reload only
        // the release list.
        getTrends();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_se) {
            showSelecteDialog();
        } else if (view.getId() == R.id.tv_notica) {
            showNoticaDialog();
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Loads the release list when the lazy base class calls loadData, using the current page
        // counter.
        getData(page);
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        scDistance = scrollY;
    }

    private void showSelecteDialog() {
        Dialog dialog = new Dialog(mContext, R.style.dialog);
        View dlView = LayoutInflater.from(mContext).inflate(R.layout.layout_dl_jy_game, null);
        View view = dlView.findViewById(R.id.view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Sort bar top within its parent, before any scroll is taken into account.
        int top = findViewById(R.id.lin_se).getTop();
        // Dialog y offset: the bottom of the sort bar plus 45dp plus the bar's own height, shifted
        // up by the scroll. If the bar spans 600 to 700, 45dp is 135px and scDistance is 300, y is
        // 700 + 135 + 100 - 300 = 635.
        int bottomDis = findViewById(R.id.lin_se).getBottom() + DpUtils.dip2px(mContext, 45) + findViewById(R.id.lin_se).getHeight();
        bottomDis -= scDistance;
        // The scrim height is the screen height minus 138dp minus the bar's scrolled top. With a
        // 2000px screen, 138dp as 414px and the numbers above, it is 2000 - 414 - (600 - 300) =
        // 1286.
        layoutParams.height = ClipImageView.getScreenHeight(mContext) - DpUtils.dip2px(mContext, 138) - (top - scDistance);
        view.setLayoutParams(layoutParams);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(dlView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.LEFT | Gravity.TOP);
        lp.x = 0;
        lp.y = bottomDis;
        dialogWindow.setAttributes(lp);
        // Choosing an option stores the index and reloads the release list from page 0, so the new
        // order replaces the pages already shown.
        new JyGameDlHelp().init(mContext, dlView, dialog, oldPosition, new JyGameDlHelp.OnSelectePosition() {
            @Override
            public void onSelecte(int position) {
                oldPosition = position;
                page = 0;
                getData(page);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                mIvSe.setImageResource(R.mipmap.icon_new_searrow_down);
            }
        });
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                mIvSe.setImageResource(R.mipmap.icon_new_arrow_up);
            }
        });
        dialog.show();
    }

    private void showNoticaDialog() {
        View dlView = LayoutInflater.from(mContext).inflate(R.layout.layout_dl_jy_notica, null);
        CustomDialog dialog = new CustomDialog(mContext, dlView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // Neither outside taps nor back close the notice; only the close icon does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void getData(int page) {
        Map<String, String> map = new HashMap<>();
        // HttpUtils turns the page number into the limit parameter.
        map.put("limit", HttpUtils.getLimitForPage(page));
        // Index 0 sends no orderby key at all.
        if (oldPosition == 1) {
            map.put("orderby", "price_up");
        } else if (oldPosition == 2) {
            map.put("orderby", "price_down");
        }
        // Inside these callbacks, page is this request's own argument captured at call time, while
        // Jy2Fragment.this.page is the live counter. The argument decides between clearing and
        // appending and which indicator to stop; only the counter is rolled back.
        HttpHelper.getInstance().post("trade_list", map, new IHttpCallBack<HttpData<List<HomeJyEntity>>>() {
            @Override
            public void onSuccess(HttpData<List<HomeJyEntity>> data) {
                loadSuccess();
                if (data.isOk()) {
                    // A first page replaces the list; later pages append to it.
                    if (page == 0) {
                        releaseLists.clear();
                    }
                    releaseLists.addAll(data.getData());
                    release2Adapter.replaceData(releaseLists);
                } else {
                    ToastUtils.showToast(mContext, data.getMsg());
                    // Rolls back a load-more step whose response was not ok, so the next load-more
                    // asks for the same page again.
                    if (Jy2Fragment.this.page > 0) Jy2Fragment.this.page--;
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                loadStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Stops the indicator that matches the request: pull-to-refresh for page 0,
                // load-more for later pages.
                if (page == 0) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                loadFailure();
                // Applies the same rollback as a non-ok response, here for transport failures.
                if (Jy2Fragment.this.page > 0) Jy2Fragment.this.page--;
            }
        });
    }

    private void getTrends() {
        Map<String, String> map = new HashMap<>();
        // Uses the counter's value at call time, which is 0 when called from initView.
        map.put("limit", HttpUtils.getLimitForPage(page));
        // Uses the same endpoint as the release list, with the trends scene.
        map.put("scene", "trends");
        HttpHelper.getInstance().post("trade_list", map, new IHttpCallBack<HttpData<List<HomeJyEntity>>>() {
            @Override
            public void onSuccess(HttpData<List<HomeJyEntity>> data) {
                if (data.isOk()) {
                    // Here page is the live field read when the response arrives. It is 0 unless a
                    // load-more ran in between, in which case the trends are appended instead of
                    // replacing the list.
                    if (page == 0) {
                        trendLists.clear();
                    }
                    trendLists.addAll(data.getData());
                    dynamic2Adapter.replaceData(trendLists);
                } else {
                    ToastUtils.showToast(mContext, data.getMsg());
                }
            }
        });
    }
}
