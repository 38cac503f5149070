/*
 * Builds the home screen's tab strip and pager from the codes in an InitEntity, and routes clicks
 * from the main tab either to a matching page or to another screen. initView must run first: it
 * binds the views, links the TabLayout to the ViewPager and creates the empty fragment and title
 * lists. setData then splits the comma-separated tab codes and keeps them in tabs. loadTab turns
 * each known code into a title and a fragment, and initViewPage then installs the adapter. onChang
 * later looks codes up in that same tabs array, and onResume refreshes the avatar from the stored
 * login state.
 */
package com.quavizo.module.fragment;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.quanonor.mjg.R;
import com.quavizo.module.activity.LoginActivity;
import com.quavizo.module.activity.UserCenterActivity;
import com.quavizo.module.adapter.ViewPageAdapter;
import com.quavizo.module.base.BaseFragment;
import com.quavizo.module.entity.HorNavEntity;
import com.quavizo.module.entity.InitEntity;
import com.quavizo.module.help.HomeHelp;
import com.quavizo.module.utils.GlideUtils;
import com.quavizo.module.utils.MMkvUtils;

import java.util.ArrayList;
import java.util.List;

public class HomePageFragment extends BaseFragment implements HomeMainPageFragment.OnToChangeViewPage {

    private TabLayout tabLayout;
    private ViewPager viewPage;
    private ImageView ivHeadimg;
    private ViewPageAdapter viewPageAdapter;
    private List<Fragment> fragmentList;
    private List<String> titleLists;
    private HomeMainPageFragment homeMainPageFragment;

    @Override
    public int getContentView() {
        return R.layout.fragment_home_page;
    }

    @Override
    public void initView() {
        viewPage = mContentView.findViewById(R.id.viewPage);
        tabLayout = mContentView.findViewById(com.lhh.yxjy.btgame.R.id.tabLayout);
        ivHeadimg = mContentView.findViewById(R.id.iv_headimg);
        // Linking before the adapter exists lets the TabLayout follow the adapter once
        // initViewPage sets it, so page swipes and tab taps stay in step.
        tabLayout.setupWithViewPager(viewPage);
        tabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Log.i("tabLayout", "onTabReselected");
            }
        });

        fragmentList = new ArrayList<>();
        titleLists = new ArrayList<>();

        ivHeadimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Login state is read at click time, so the same avatar opens the user center or
                // the login screen depending on the current session.
                if (MMkvUtils.isLogin()) {
                    startActivity(new Intent(mContext, UserCenterActivity.class));
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }

            }
        });
    }


    /**
     * Tab codes in server order, kept after setData so onChang can turn a code into a pager
     * position; null until setData runs with a non-null entity.
     */
    private String[] tabs;

    /**
     * Expects initView to have run, since loadTab writes into tabLayout and the lists it creates;
     * a null entity returns with nothing changed. Both fields hold comma-separated codes, so
     * "1,2,5" becomes three tab codes.
     */
    public void setData(InitEntity initEntity) {
        if (initEntity == null) {
            return;
        }
        //首页展示模块
        String[] indexModule = initEntity.getIndex_module().split(",");
        if (indexModule.length > 0) {
            loadModule(indexModule);
        }

        //首页tab标签
        tabs = initEntity.getShouye_daohang_biaoti().split(",");
        loadTab(tabs);
    }

    private void loadModule(String[] indexModule) {
        for (String s : indexModule) {
            switch (s) {
                case "1":

                    break;
                case "2":
                    break;
                case "3":
                    break;
                case "4":
                    break;
                case "5":
                    break;
                case "6":
                    break;
                case "7":
                    break;
                case "8":
                    break;
                case "9":
                    break;
                case "10":
                    break;
                case "11":
                    break;
            }
        }
    }

    /**
     * Each recognised code appends a tab, a title and a fragment in the same step, so titleLists
     * and fragmentList stay aligned by index for the adapter; a code with no matching case, such
     * as "14", adds nothing. A stored title from getTabTitle wins, and only an empty or missing
     * one falls back to the built-in name, e.g. code "2" with no stored entry gets "BT游戏".
     */
    private void loadTab(String[] tabs) {

        for (String tab : tabs) {
            String title = getTabTitle(tab);
            switch (tab) {
                case "1":
                    if (TextUtils.isEmpty(title)) {
                        title = "首页";
                    }
                    tabLayout.addTab(tabLayout.newTab().setText(title));
                    titleLists.add(title);
                    homeMainPageFragment = new HomeMainPageFragment();
                    fragmentList.add(homeMainPageFragment);
                    break;
                case "2":
                    if (TextUtils.isEmpty(title)) {
                        title = "BT游戏";
                    }
                    tabLayout.addTab(tabLayout.newTab().setText(title));
                    titleLists.add(title);
                    fragmentList.add(new BtGameFragment());
                    break;
                case "3":
                    if (TextUtils.isEmpty(title)) {
                        title = "折扣游戏";
                    }
                    tabLayout.addTab(tabLayout.newTab().setText(title));
                    titleLists.add(title);
                    fragmentList.add(new DisCountGameFragment());
                    break;
                case "4":
                    if (TextUtils.isEmpty(title)) {
                        title = "H5游戏";
                    }
                    tabLayout.addTab(tabLayout.newTab().setText(title));
                    titleLists.add(title);
                    fragmentList.add(new H5GameFragment());
                    break;
                case "5":
                    if (TextUtils.isEmpty(title)) {
                        title = "开服表";
                    }
                    tabLayout.addTab(tabLayout.newTab().setText(title));
                    titleLists.add(title);
                    fragmentList.add(new NewGameFragment());
                    break;
                case "6":
                    if (TextUtils.isEmpty(title)) {
                        title = "圈子";
                    }
                    tabLayout.addTab(tabLayout.newTab().setText(title));
                    titleLists.add(title);
                    fragmentList.add(new QzFragment());
                    break;
                // Both trade variants share the same default title and differ only in the fragment
                // they show.
                case "7-a":
                    if (TextUtils.isEmpty(title)) {
                        title = "交易";
                    }
                    tabLayout.addTab(tabLayout.newTab().setText(title));
                    titleLists.add(title);
                    fragmentList.add(new Jy1Fragment());
                    break;
                case "7-b":
                    if (TextUtils.isEmpty(title)) {
                        title = "交易";
                    }
                    tabLayout.addTab(tabLayout.newTab().setText(title));
                    titleLists.add(title);
                    fragmentList.add(new Jy2Fragment());
                    break;
                case "8":
                    if (TextUtils.isEmpty(title)) {
                        title = "资讯";
                    }
                    tabLayout.addTab(tabLayout.newTab().setText(title));
                    titleLists.add(title);
                    fragmentList.add(new InfoFragment());
                    break;
                case "9":
                    if (TextUtils.isEmpty(title)) {
                        title = "攻略";
                    }
                    tabLayout.addTab(tabLayout.newTab().setText(title));
                    titleLists.add(title);
                    fragmentList.add(new StrategyFragment());
                    break;
                case "10":
                    if (TextUtils.isEmpty(title)) {
                        title = "主播";
                    }
                    tabLayout.addTab(tabLayout.newTab().setText(title));
                    titleLists.add(title);
                    fragmentList.add(new AnchorFragment());
                    break;
                case "11":
                    if (TextUtils.isEmpty(title)) {
                        title = "安利";
                    }
                    tabLayout.addTab(tabLayout.newTab().setText(title));
                    titleLists.add(title);
                    fragmentList.add(new AnliFragment());
                    break;
                case "12":
                    if (TextUtils.isEmpty(title)) {
                        title = "壁纸";
                    }
                    tabLayout.addTab(tabLayout.newTab().setText(title));
                    titleLists.add(title);
                    fragmentList.add(new WallpagerFragment());
                    break;
                case "13":
                    if (TextUtils.isEmpty(title)) {
                        title = "礼包";
                    }
                    tabLayout.addTab(tabLayout.newTab().setText(title));
                    titleLists.add(title);
                    fragmentList.add(new GiteBagFragment());
                    break;
            }
        }
        // homeMainPageFragment is only assigned in case "1", so without that tab there is no
        // listener to set.
        if (homeMainPageFragment != null) {
            homeMainPageFragment.setOnToChangeViewPage(this::onChang);
        }

        initViewPage();
    }

    /**
     * Scans the stored navigation titles, each expected as "code:title"; for tab "2" the entry
     * "2:Games" yields "Games". Entries that do not split into exactly two parts, like "2:a:b" or
     * "2", are skipped, the first match ends the loop, and null is returned when nothing matches.
     */
    private String getTabTitle(String tab) {
        String result = null;
        String[] tabTitle = MMkvUtils.getTopNavTitle();
        for (String string : tabTitle) {
            String[] strings = string.split(":");
            if (strings.length == 2) {
                if (strings[0].equals(tab)) {
                    result = strings[1];
                    break;
                }
            }
        }
        return result;
    }

    private void initViewPage() {
        // The adapter receives the two lists built by loadTab, so the page order matches the order
        // in which the codes were added.
        viewPageAdapter = new ViewPageAdapter(getChildFragmentManager(), fragmentList, titleLists);
        viewPage.setAdapter(viewPageAdapter);
        // Setting the limit to the page count keeps every tab's fragment alive instead of letting
        // the pager destroy distant pages when the user swipes; three tabs give a limit of three.
        viewPage.setOffscreenPageLimit(fragmentList.size());
        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Called through the listener registered on the main tab fragment. The loop has no break, so
     * if a code repeats, the last occurrence wins; with tabs ["1","2","5"] and type "5" the pager
     * moves to position 2. A type not present among the tab codes is handed to HomeHelp.toActivity
     * instead. Relies on setData having filled tabs.
     */
    @Override
    public void onChang(HorNavEntity horNavEntity) {
        int objectsPosition = -1;
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i].equals(horNavEntity.getType())) {
                objectsPosition = i;
            }
        }
        if (objectsPosition != -1) {
            viewPage.setCurrentItem(objectsPosition);
        } else {
            HomeHelp.toActivity(getContext(), horNavEntity.getType());
        }

    }

    /**
     * Runs on every return to this fragment, so a login or logout done in another activity shows
     * in the avatar when the user comes back. Logged-in users get their icon drawn as a circle,
     * and others get the default user image.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (MMkvUtils.isLogin()) {
            GlideUtils.loadCirleImg(MMkvUtils.getUserIcon(), ivHeadimg);
        } else {
            ivHeadimg.setImageResource(R.mipmap.icon_m_user);
        }

    }
}
