/*
 * Shows a vertical XRecyclerView of coupon games filled from getGameCoupon. The list loads once
 * during setup and again on each pull-to-refresh, with paging switched off. Tapping a row writes
 * detail type "1" and that row's game id into the default MMKV store, then turns to the game
 * detail page.
 */
package com.quanonor.mjg.ui.fragment.main.home;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.quanonor.mjg.R;
import com.quanonor.mjg.base.BaseFragment;
import com.quanonor.mjg.bean.BaseBean;
import com.quanonor.mjg.bean.home.HomeCouponBean;
import com.quanonor.mjg.enums.UIPages;
import com.quanonor.mjg.http.GsonUtils;
import com.quanonor.mjg.http.HttpApiHelper;
import com.quanonor.mjg.ui.adapter.home.CouponHolder;
import com.quanonor.mjg.xrlv.BaseRecyclerAdapter;
import com.quanonor.mjg.xrlv.OnRecyclerViewItemClickListener;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CouponFragment extends BaseFragment {

    @Override
    public void doInitOnCreate() {
        initTitleBar(R.string.strategy_coupon);

        // Looked up through the host activity rather than a fragment root view, so the fragment's
        // layout must already be in the activity's view tree when doInitOnCreate runs.
        xRecyclerView = _mActivity.findViewById(R.id.xRecyclerView);

        xRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));

        adapter = new BaseRecyclerAdapter(lists, R.layout.item_home_coupon, CouponHolder.class);
        xRecyclerView.setAdapter(adapter);

        // Only pull-to-refresh is used; with loading-more disabled, the empty onLoadMore below is
        // never reached.
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getData();
            }

            @Override
            public void onLoadMore() {

            }
        });

        adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data) {
                HomeCouponBean bean = (HomeCouponBean) data;
                // Both keys are written before turn, so the game of the tapped row is already
                // stored when the detail page opens; "1" is the same detail type that every list
                // in this package writes.
                MMKV.defaultMMKV().encode("game_detail_type", "1");
                MMKV.defaultMMKV().encode("game_detail_id", bean.getGameid());
                turn(UIPages.GAME_DETAIL_F);
            }
        });

        getData();
    }

    private void getData() {

        HttpApiHelper.INSTANCE.getGameCoupon(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                // An empty body, or a response that is not ok, leaves the current rows as they
                // were; onFinish still ends the refresh.
                if (!TextUtils.isEmpty(body)) {
                    Type type = new TypeToken<BaseBean<List<HomeCouponBean>>>() {
                    }.getType();
                    BaseBean<List<HomeCouponBean>> bean = GsonUtils.INSTANCE.parseJson(body, type, false);
                    if (bean.isOk()) {
                        // Load-more is off, so each answer is the whole list and replaces the rows.
                        adapter.clear();
                        adapter.addAll(bean.getData());
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or failure alike, so the pull-to-refresh header always
                // closes.
                xRecyclerView.refreshComplete();
            }
        });
    }

    private List<HomeCouponBean> lists = new ArrayList<>();
    private BaseRecyclerAdapter adapter;
    XRecyclerView xRecyclerView;

    @Override
    public int getMLayoutResId() {
        return R.layout.fragment_coupon;
    }

    /**
     * Left empty: the layout id is fixed by getMLayoutResId.
     */
    @Override
    public void setMLayoutResId(int mLayoutResId) {

    }
}
