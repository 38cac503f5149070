/*
 * Home screen that puts a HomePageFragment in the content area and, from loadData, posts the init
 * request. The callback drives the base load states: statLoad on start, loadFailure on a failed
 * request, and loadSuccess on an ok response. After loadSuccess, the module and top navigation
 * titles are stored with MMkvUtils and the response data is handed to the fragment.
 */
package com.quavizo.module.activity;

import android.os.Bundle;

import com.quanonor.mjg.R;
import com.quavizo.module.base.BaseActivity;
import com.quavizo.module.entity.InitEntity;
import com.quavizo.module.fragment.HomePageFragment;
import com.quavizo.module.proxy.http.HttpData;
import com.quavizo.module.proxy.http.HttpHelper;
import com.quavizo.module.proxy.http.IHttpCallBack;
import com.quavizo.module.utils.MMkvUtils;

public class MainActivity extends BaseActivity {

    /**
     * Kept so the init callback can pass the response to the fragment; assigned inside the
     * transaction in initView.
     */
    private HomePageFragment homePageFragment;

    @Override
    public int getContentView() {
        return R.layout.activity_module_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getSupportFragmentManager().beginTransaction().add(R.id.contentView,homePageFragment = new HomePageFragment()).commit();
    }

    @Override
    public void initData() {

    }

    @Override
    public void loadData() {
        init();
    }

    private void init(){
        HttpHelper.getInstance().post("init", new IHttpCallBack<HttpData<InitEntity>>() {
            @Override
            public void onStart() {
                super.onStart();
                statLoad();
            }

            @Override
            public void onFailure(String err) {
                super.onFailure(err);
                loadFailure();
            }

            @Override
            public void onSuccess(HttpData<InitEntity> response) {
                if (response.isOk()){
                    loadSuccess();
                    MMkvUtils.setModuleTitle(response.getData().getModule_title());
                    MMkvUtils.setTopNavTitle(response.getData().getTop_nav_title());
                    // Skips the hand-off while the fragment field is still unset.
                    if (homePageFragment != null){
                        homePageFragment.setData(response.getData());
                    }
                }
            }
        });
    }
}
