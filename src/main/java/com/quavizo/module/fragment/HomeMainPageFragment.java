/*
 * Builds the home page as a vertical stack of sections from the single "index_data" response.
 * initView sets up pull-to-refresh only, with load-more disabled. Both the lazy loadData call and
 * each refresh call getIndexData. On success it passes the module list to loadMoudle, which clears
 * the container, appends one section per recognised module id through a helper class, and then
 * adds an end-of-content footer. When a tab is chosen in the horizontal navigation section built
 * for module "1", onSelect forwards it to the OnToChangeViewPage listener set by the host.
 */
package com.quavizo.module.fragment;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanonor.mjg.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quavizo.app.core.tool.utilcode.ToastUtils;
import com.quavizo.module.adapter.HomeMainPageMAdapter;
import com.quavizo.module.base.LazyBaseFragment;
import com.quavizo.module.entity.HomeAnchorEntity;
import com.quavizo.module.entity.HomeAnliEntity;
import com.quavizo.module.entity.HomeBannerEntity;
import com.quavizo.module.entity.HomeBtGameEntity;
import com.quavizo.module.entity.HomeGiftBigEntity;
import com.quavizo.module.entity.HomeInfoEntity;
import com.quavizo.module.entity.HomeJyEntity;
import com.quavizo.module.entity.HomeNewGameEntity;
import com.quavizo.module.entity.HomeQzEntity;
import com.quavizo.module.entity.HomeStrategyEntity;
import com.quavizo.module.entity.HomeWallPageEntity;
import com.quavizo.module.entity.HorNavEntity;
import com.quavizo.module.entity.IndexDataEntity;
import com.quavizo.module.help.AlGameLayoutHelp;
import com.quavizo.module.help.BtGameLayoutHelp;
import com.quavizo.module.help.BzLayoutHelp;
import com.quavizo.module.help.DiscountGameLayoutHelp;
import com.quavizo.module.help.GlGameLayoutHelp;
import com.quavizo.module.help.H5GameLayoutHelp;
import com.quavizo.module.help.HorNavHelp;
import com.quavizo.module.help.JyGameLayoutHelp;
import com.quavizo.module.help.LbGameLayoutHelp;
import com.quavizo.module.help.MainBannerHelp;
import com.quavizo.module.help.NewGameLayoutHelp;
import com.quavizo.module.help.QzGameLayoutHelp;
import com.quavizo.module.help.ZbGameLayoutHelp;
import com.quavizo.module.help.ZxGameLayoutHelp;
import com.quavizo.module.proxy.http.HttpData;
import com.quavizo.module.proxy.http.HttpHelper;
import com.quavizo.module.proxy.http.IHttpCallBack;
import com.quavizo.module.utils.DpUtils;

import java.util.List;

/**
 * @Description 首页
 */
public class HomeMainPageFragment extends LazyBaseFragment implements HorNavHelp.OnSelecteTabListener {

    /**
     * Container that loadMoudle empties and rebuilds on every successful load.
     */
    private LinearLayout linContent;

    /**
     * 刷新控件
     */
    private SmartRefreshLayout refreshLayout;

    @Override
    protected int setContentView() {
        return R.layout.fragment_home_main_page;
    }

    @Override
    public void initView() {
        linContent = mContentView.findViewById(R.id.lin_content);
        refreshLayout = findViewById(R.id.refreshLayout);

        // Load-more is off because the whole page arrives in one response and only pull-to-refresh
        // reloads it.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getIndexData();
            }
        });
    }

    /**
     * Appends a centred footer text view below the last section, with 40dp of top padding and 50dp
     * of bottom padding converted to pixels.
     */
    private void addOnMoreView() {
        TextView tvMore = new TextView(mContext);
        tvMore.setText("没有更多内容了~");
        tvMore.setTextSize(DpUtils.sp2px(mContext, 5));
        tvMore.setTextColor(mContext.getResources().getColor(R.color.c8));
        tvMore.setGravity(Gravity.CENTER);
        tvMore.setPadding(DpUtils.dip2px(mContext, 0), DpUtils.dip2px(mContext, 40), DpUtils.dip2px(mContext, 0), DpUtils.dip2px(mContext, 50));
        linContent.addView(tvMore);
    }

    @Override
    protected void loadData() {
        super.loadData();
        getIndexData();
    }

    private void getIndexData() {
        // No parameters are sent. The response is a list of modules, each with an id and untyped
        // data.
        HttpHelper.getInstance().post("index_data", new IHttpCallBack<HttpData<List<IndexDataEntity>>>() {
            @Override
            public void onStart() {
                super.onStart();
                loadStart();
            }

            @Override
            public void onSuccess(HttpData<List<IndexDataEntity>> data) {
                // The loading state is marked successful even when the server replies not-ok. In
                // that case a toast shows the server's message.
                loadSuccess();
                if (data.isOk()) {
                    List<IndexDataEntity> dataList = data.getData();
                    loadMoudle(dataList);
                } else {
                    ToastUtils.showToast(mContext, data.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                loadFailure();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The refresh spinner stops once the request finishes, whatever its outcome.
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Turns the module list into views in response order. A null list returns early, which keeps
     * the current sections and adds no footer. Clearing the container first stops a refresh from
     * stacking duplicate sections.
     */
    private void loadMoudle(List<IndexDataEntity> dataList) {
        if (dataList == null) return;
        if (linContent.getChildCount() > 0) {
            linContent.removeAllViews();
        }
        for (IndexDataEntity dataEntity : dataList) {
            // Module ids are matched as strings. An id with no case adds nothing and is skipped
            // silently.
            switch (dataEntity.getModule_id()) {
                case "1":
                    // Module "1" is parsed from the text of getData() as a string array. Its
                    // entries become the navigation tabs, with this fragment as the selection
                    // listener.
                    String[] entities = new Gson().fromJson(dataEntity.getData().toString(), new TypeToken<String[]>() {
                    }.getType());
                    if (entities != null) {
                        new HorNavHelp().init(linContent, entities, this);
                    }
                    break;
                case "2":
                    // The untyped data is serialised back to JSON and then parsed into a typed
                    // list. Whatever object Gson produced for the module is converted field by
                    // field. The remaining cases follow the same pattern with their own entity and
                    // helper types.
                    List<HomeBtGameEntity> entity2 = new Gson().fromJson(new Gson().toJson(dataEntity.getData()), new TypeToken<List<HomeBtGameEntity>>() {
                    }.getType());
                    if (entity2 != null) {
                        new BtGameLayoutHelp().init(linContent, entity2);
                    }
                    break;
                case "3":
                    List<HomeBtGameEntity> entity3 = new Gson().fromJson(new Gson().toJson(dataEntity.getData()), new TypeToken<List<HomeBtGameEntity>>() {
                    }.getType());
                    if (entity3 != null) {
                        new DiscountGameLayoutHelp().init(linContent, entity3);
                    }
                    break;
                case "4":
                    List<HomeBtGameEntity> entity4 = new Gson().fromJson(new Gson().toJson(dataEntity.getData()), new TypeToken<List<HomeBtGameEntity>>() {
                    }.getType());
                    if (entity4 != null) {
                        new H5GameLayoutHelp().init(linContent, entity4);
                    }
                    break;
                case "5":
                    List<HomeNewGameEntity> entity5 = new Gson().fromJson(new Gson().toJson(dataEntity.getData()), new TypeToken<List<HomeNewGameEntity>>() {
                    }.getType());
                    if (entity5 != null) {
                        new NewGameLayoutHelp().init(linContent, entity5);
                    }
                    break;
                case "6":
                    List<HomeQzEntity> entity6 = new Gson().fromJson(new Gson().toJson(dataEntity.getData()), new TypeToken<List<HomeQzEntity>>() {
                    }.getType());
                    if (entity6 != null) {
                        new QzGameLayoutHelp().init(linContent, entity6);
                    }
                    break;
                // "7-a" and "7-b" share an entity type and a helper. The module id is passed so
                // the helper can tell the two apart.
                case "7-a":
                    List<HomeJyEntity> entity7_a = new Gson().fromJson(new Gson().toJson(dataEntity.getData()), new TypeToken<List<HomeJyEntity>>() {
                    }.getType());
                    if (entity7_a != null) {
                        new JyGameLayoutHelp().init(linContent, entity7_a, dataEntity.getModule_id());
                    }
                    break;
                case "7-b":
                    List<HomeJyEntity> entity7_b = new Gson().fromJson(new Gson().toJson(dataEntity.getData()), new TypeToken<List<HomeJyEntity>>() {
                    }.getType());
                    if (entity7_b != null) {
                        new JyGameLayoutHelp().init(linContent, entity7_b, dataEntity.getModule_id());
                    }
                    break;
                case "8":
                    List<HomeInfoEntity> entity8 = new Gson().fromJson(new Gson().toJson(dataEntity.getData()), new TypeToken<List<HomeInfoEntity>>() {
                    }.getType());
                    if (entity8 != null) {
                        new ZxGameLayoutHelp().init(linContent, entity8);
                    }
                    break;
                case "9":
                    List<HomeStrategyEntity> entity9 = new Gson().fromJson(new Gson().toJson(dataEntity.getData()), new TypeToken<List<HomeStrategyEntity>>() {
                    }.getType());
                    if (entity9 != null) {
                        new GlGameLayoutHelp().init(linContent, entity9);
                    }
                    break;
                case "10":
                    List<HomeAnchorEntity> entity10 = new Gson().fromJson(new Gson().toJson(dataEntity.getData()), new TypeToken<List<HomeAnchorEntity>>() {
                    }.getType());
                    if (entity10 != null) {
                        new ZbGameLayoutHelp().init(linContent, entity10);
                    }
                    break;
                case "11":
                    List<HomeAnliEntity> entity11 = new Gson().fromJson(new Gson().toJson(dataEntity.getData()), new TypeToken<List<HomeAnliEntity>>() {
                    }.getType());
                    if (entity11 != null) {
                        new AlGameLayoutHelp().init(linContent, entity11);
                    }
                    break;
                case "12":
                    List<HomeWallPageEntity> entity12 = new Gson().fromJson(new Gson().toJson(dataEntity.getData()), new TypeToken<List<HomeWallPageEntity>>() {
                    }.getType());
                    if (entity12 != null) {
                        new BzLayoutHelp().init(linContent, entity12);
                    }
                    break;
                case "13":
                    List<HomeGiftBigEntity> entity13 = new Gson().fromJson(new Gson().toJson(dataEntity.getData()), new TypeToken<List<HomeGiftBigEntity>>() {
                    }.getType());
                    if (entity13 != null) {
                        new LbGameLayoutHelp().init(linContent, entity13);
                    }
                    break;
                case "14":
                    List<HomeBannerEntity> entity14 = new Gson().fromJson(new Gson().toJson(dataEntity.getData()), new TypeToken<List<HomeBannerEntity>>() {
                    }.getType());
                    if (entity14 != null) {
                        // A banner module is added where it appears in the response, not at a
                        // fixed position.
                        new MainBannerHelp().init(linContent, entity14);
                    }
                    break;

            }
        }
        // The footer is added after all sections, so it always sits at the bottom of a rebuilt
        // page.
        addOnMoreView();
    }

    private HomeMainPageMAdapter homeMainPageMAdapter;

    /**
     * Called by HorNavHelp when a navigation tab is chosen. If no host listener has been set, the
     * selection is ignored.
     */
    @Override
    public void onSelect(HorNavEntity entity) {
        if (onToChangeViewPage != null){
            onToChangeViewPage.onChang(entity);
        }
    }

    /**
     * 回调容器
     */
    public interface OnToChangeViewPage {
        /**
         * Receives the navigation entity chosen in the module "1" section. The host uses it to
         * change its own page.
         */
        void onChang(HorNavEntity entity);
    }

    /**
     * Null until setOnToChangeViewPage is called, so onSelect checks it before use.
     */
    public OnToChangeViewPage onToChangeViewPage;

    public void setOnToChangeViewPage(OnToChangeViewPage onToChangeViewPage) {
        this.onToChangeViewPage = onToChangeViewPage;
    }

}
