/*
 * Lists game servers from the "serverlist" endpoint, filtered by a game type chosen with three
 * tabs and an open date chosen from a drop-down dialog. Tab clicks go through selectedView and
 * dialog picks go through the NewGameDlHelp callback. Both of these, pull-to-refresh and loadData
 * reset or keep page and call getData, while load-more increments page first. getData sends dt,
 * game_type and page; a page-0 reply replaces lists and later pages append. The page field steps
 * back on a failed or error reply, so the next load-more retries it.
 */
package com.quavizo.module.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.quanonor.mjg.R;
import com.quanonor.mjg.imageselector.view.ClipImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quavizo.app.core.tool.utilcode.ToastUtils;
import com.quavizo.module.activity.GameDetailsActivity;
import com.quavizo.module.adapter.NewBtGameAdapter;
import com.quavizo.module.base.LazyBaseFragment;
import com.quavizo.module.entity.HomeNewGameEntity;
import com.quavizo.module.help.NewGameDlHelp;
import com.quavizo.module.proxy.http.HttpData;
import com.quavizo.module.proxy.http.HttpHelper;
import com.quavizo.module.proxy.http.IHttpCallBack;
import com.quavizo.module.utils.DpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewGameFragment extends LazyBaseFragment implements View.OnClickListener {

    /**
     * The three type tabs in index order 0, 1, 2, matching the positions selectedView takes and
     * the game_type values "1", "2", "3".
     */
    private List<TextView> views = new ArrayList<>();
    private RecyclerView recycleView;
    private TextView tvBt;
    private TextView tvDc;
    private TextView tvH5;
    private TextView tvSe;
    private ImageView ivSe;
    private SmartRefreshLayout refreshLayout;
    private NewBtGameAdapter adapter;
    /**
     * Index of the selected type tab; it starts at 0, which matches the default game_type "1".
     */
    private int position;
    /**
     * Index last picked in the date dialog; it starts at 0, matching the default dt "today", and
     * is passed to the dialog helper as its initial selection.
     */
    private int oldPosition;

    /**
     * Date filter sent as "dt": one of "today", "tomorrow" or "lishi", set from oldPosition.
     */
    private String dt = "today";
    private String game_type = "1";

    private int page;
    private List<HomeNewGameEntity> lists;

    @Override
    protected int setContentView() {
        return R.layout.activity_new_game;

    }

    @Override
    protected void initView() {
        tvBt = findViewById(R.id.tv_bt);
        tvDc = findViewById(R.id.tv_dc);
        tvH5 = findViewById(R.id.tv_h5);
        tvSe = findViewById(R.id.tv_se);
        ivSe = findViewById(R.id.iv_se);
        recycleView = findViewById(R.id.recycleView);
        refreshLayout = findViewById(R.id.refreshLayout);
        tvBt.setOnClickListener(this::onClick);
        tvDc.setOnClickListener(this::onClick);
        tvH5.setOnClickListener(this::onClick);
        tvSe.setOnClickListener(this::onClick);
        views.add(tvBt);
        views.add(tvDc);
        views.add(tvH5);
        // At this point position is already 0 and adapter is still null, so this call only styles
        // the tabs and fetches nothing; the first fetch comes from loadData.
        selectedView(0);
        lists = new ArrayList<>();
        adapter = new NewBtGameAdapter(R.layout.item_m_new_game, lists);
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        recycleView.setAdapter(adapter);
        recycleView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, GameDetailsActivity.class);
                intent.putExtra("gameId", lists.get(position).getGameid());
                mContext.startActivity(intent);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 0;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                getData();
            }
        });
    }

    /**
     * The three type tabs switch the filter through selectedView, while the date label opens the
     * date dialog instead.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == tvBt.getId()) {
            selectedView(0);
        } else if (v.getId() == tvDc.getId()) {
            selectedView(1);
        } else if (v.getId() == tvH5.getId()) {
            selectedView(2);
        } else if (v.getId() == tvSe.getId()) {
            showDialog();
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        getData();
    }

    /**
     * Sets the date label to match dt; a dt outside the three known values leaves the label
     * unchanged.
     */
    private void setSe() {
        if (dt.equals("today")) {
            tvSe.setText("今日开服");
        } else if (dt.equals("tomorrow")) {
            tvSe.setText("明日开服");
        } else if (dt.equals("lishi")) {
            tvSe.setText("历史开服");
        }
    }

    /**
     * Restyles every tab so that only the one at position is highlighted, then switches the type
     * filter and refetches from page 0. Selecting the tab that is already selected only restyles.
     * The adapter null check skips the fetch while initView is still setting up.
     */
    private void selectedView(int position) {

        for (int i = 0; i < views.size(); i++) {
            TextView textView = views.get(i);
            if (position == i) {
                textView.setTextColor(getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.bg_cff8f19_r16);
            } else {
                textView.setTextColor(getResources().getColor(R.color.c9));
                textView.setBackgroundResource(R.drawable.bg_ca_s1_r16);
            }
        }
        if (this.position == position) return;
        if (adapter != null) {
            this.position = position;

            if (position == 0) {
                game_type = "1";
            } else if (position == 1) {
                game_type = "2";
            } else if (position == 2) {
                game_type = "3";
            }
            page = 0;
            getData();
        }
    }

    /**
     * Builds the date picker as a full-width dialog anchored near the top-left of the screen;
     * NewGameDlHelp handles the choices inside it.
     */
    private void showDialog() {
        Dialog dialog = new Dialog(mContext, R.style.dialog);

        View dlView = LayoutInflater.from(mContext).inflate(R.layout.layout_dl_new_game, null);
        View viewView = dlView.findViewById(R.id.view);
        ViewGroup.LayoutParams layoutParams = viewView.getLayoutParams();
        // The view's height is the screen height minus 192 dp, and tapping it dismisses the
        // dialog.
        layoutParams.height = ClipImageView.getScreenHeight(mContext) - DpUtils.dip2px(mContext, 192);
        viewView.setLayoutParams(layoutParams);
        viewView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(dlView);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attr = window.getAttributes();

        window.setGravity(Gravity.LEFT | Gravity.TOP);
        attr.x = 0;
        // With gravity LEFT|TOP, x and y are offsets from the top-left corner, so the dialog's top
        // sits 99 dp below the list's top edge.
        attr.y = recycleView.getTop() + DpUtils.dip2px(mContext, 99);
        window.setAttributes(attr);
        NewGameDlHelp dlHelp = new NewGameDlHelp();
        dlHelp.init(mContext, dlView, dialog, oldPosition, new NewGameDlHelp.OnSelectePosition() {
            @Override
            public void onSelecte(int selectedPosition) {
                // Picking the current date again does nothing. A new pick maps 0, 1, 2 to "today",
                // "tomorrow", "lishi", refetches from page 0 and updates the label.
                if (oldPosition == selectedPosition) return;
                oldPosition = selectedPosition;
                if (oldPosition == 0) {
                    dt = "today";
                } else if (oldPosition == 1) {
                    dt = "tomorrow";
                } else if (oldPosition == 2) {
                    dt = "lishi";
                }
                page = 0;
                getData();
                setSe();
            }
        });
        // The arrow next to the label points up while the dialog is shown and down once it is
        // dismissed.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ivSe.setImageResource(R.mipmap.icon_new_searrow_down);
            }
        });
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                ivSe.setImageResource(R.mipmap.icon_new_arrow_up);
            }
        });
        dialog.show();
    }

    private void getData() {
        // The callbacks read this copy, the page this request asks for, not the field.
        int page = this.page;
        Map<String, String> map = new HashMap<>();
        map.put("dt", dt);
        map.put("game_type", game_type);
        map.put("page", String.valueOf(page));
        // Page size is fixed at 10, the same count used below to detect the last page.
        map.put("pagecount", String.valueOf(10));
        HttpHelper.getInstance().post("serverlist", map, new IHttpCallBack<HttpData<List<HomeNewGameEntity>>>() {
            @Override
            public void onSuccess(HttpData<List<HomeNewGameEntity>> data) {
                loadSuccess();
                if (data.isOk()) {
                    // Here page is the copy taken when the request was sent, not the field, so a late
                    // load-more reply after a refresh or a filter change does not clear the list.
                    if (page == 0) {
                        lists.clear();
                    }
                    // A missing list is replaced with an empty one so the add and the size check
                    // below work; an empty page then ends paging, since 0 is under 10.
                    if (data.getData() == null) {
                        data.setData(new ArrayList<>());
                    }
                    lists.addAll(data.getData());
                    // The adapter also receives the current dt and game_type along with the items.
                    adapter.replaceData(lists, dt, game_type);
                    // Fewer than 10 servers means there is no further page, so load-more is
                    // disabled until a refresh.
                    if (data.getData().size() < 10) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    ToastUtils.showToast(mContext, data.getMsg());
                    // Shows the server message, rolls the field back one page (not below 0) and
                    // stops load-more.
                    if (NewGameFragment.this.page > 0) NewGameFragment.this.page--;
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                loadFailure();
                // A network failure also rolls the field back: after a failed load-more from page
                // 1 to 2, the field is 1 again.
                if (NewGameFragment.this.page > 0) NewGameFragment.this.page--;
            }

            @Override
            public void onStart() {
                super.onStart();
                loadStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // This reads the local copy, so a page-0 request closes the refresh header and any
                // other request closes the load-more footer.
                if (page == 0) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }
}
