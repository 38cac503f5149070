/*
 * Shows one game's detail screen: a header with icon, name, size, genre and up to three tags,
 * above a two-page ViewPager holding an info page and a comments page. initView reads the game id
 * from the arguments, binds the views and listeners, and builds the pager. The base class's
 * loadData, or a pull-to-refresh, then calls getData. On success, getData fills the header through
 * setViewData and hands the description, screenshots and comments to the child fragments through
 * setFragmentData. The tab highlight is kept in step with the pager by changeViewPager, whether
 * the user taps a tab or swipes.
 */
package com.quavizo.module.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanonor.mjg.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quavizo.module.activity.ReleaseGameCommentActivity;
import com.quavizo.module.adapter.ViewPageAdapter;
import com.quavizo.module.base.LazyBaseFragment;
import com.quavizo.module.entity.GameDetailsEntity;
import com.quavizo.module.proxy.http.HttpData;
import com.quavizo.module.proxy.http.HttpHelper;
import com.quavizo.module.proxy.http.IHttpCallBack;
import com.quavizo.module.utils.GlideUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameDetailsFragment extends LazyBaseFragment implements View.OnClickListener {
    private ViewPager viewpager;
    /**
     * Read from the "gameid" argument in initView; stays null when no arguments were set, and a
     * null or empty value stops every request in loadData and onRefresh.
     */
    private String gameid;
    /**
     * Stays null until a response succeeds and setViewData stores the name; the comment button
     * sends whatever value is current, so tapping it before data arrives sends null.
     */
    private String gamename;

    private ImageView mIvGamePic;
    private TextView mTvGamename;
    private TextView mTvApksize;
    private TextView mTvGenreName;
    private TextView mTvBq1;
    private TextView mTvBq2;
    private TextView mTvBq3;
    private RelativeLayout mRlTab1;
    private View mViewTab1;
    private TextView mTvTab1;
    private RelativeLayout mRlTab2;
    private View mViewTab2;
    private TextView mTvTab2;


    /**
     * The id goes into the arguments bundle, not a field, so the fragment framework keeps it when
     * it recreates the fragment and initView can read it back under the same key.
     */
    public static GameDetailsFragment newInstance(String gameid) {
        Bundle args = new Bundle();
        GameDetailsFragment fragment = new GameDetailsFragment();
        args.putString("gameid", gameid);
        fragment.setArguments(args);
        return fragment;
    }

    private List<String> titleList;
    private List<Fragment> fragmentList;
    private ViewPageAdapter viewPageAdapter;

    @Override
    protected int setContentView() {
        return R.layout.fragment_game_details;
    }

    @Override
    protected void initView() {
        // getArguments() is null when the fragment was built without newInstance; gameid then
        // stays null and no data is ever requested.
        if (getArguments() != null) {
            gameid = getArguments().getString("gameid");
        }
        refreshLayout = findViewById(R.id.refreshLayout);
        viewpager = findViewById(R.id.viewpager);

        mIvGamePic = findViewById(R.id.iv_game_pic);
        mTvGamename = findViewById(R.id.tv_gamename);
        mTvApksize = findViewById(R.id.tv_apksize);
        mTvGenreName = findViewById(R.id.tv_genre_name);
        mTvBq1 = findViewById(R.id.tv_bq1);
        mTvBq2 = findViewById(R.id.tv_bq2);
        mTvBq3 = findViewById(R.id.tv_bq3);
        mRlTab1 = findViewById(R.id.rl_tab1);
        mViewTab1 = findViewById(R.id.view_tab1);
        mTvTab1 = findViewById(R.id.tv_tab1);
        mRlTab2 = findViewById(R.id.rl_tab2);
        mViewTab2 = findViewById(R.id.view_tab2);
        mTvTab2 = findViewById(R.id.tv_tab2);
        // The indicator is updated at once and then the page is switched; when the page actually
        // changes, onPageSelected runs changeViewPager again with the same position, which only
        // repeats the same settings.
        mRlTab1.setOnClickListener(v -> {
            changeViewPager(0);
            viewpager.setCurrentItem(0);
        });
        mRlTab2.setOnClickListener(v -> {
            changeViewPager(1);
            viewpager.setCurrentItem(1);
        });
        // Starts the comment screen with the id from the arguments and the name from the last
        // successful response.
        findViewById(R.id.relrese_comment).setOnClickListener(v -> {
            Intent intent = new Intent(mContext, ReleaseGameCommentActivity.class);
            intent.putExtra("gameid", gameid);
            intent.putExtra("gamename", gamename);
            startActivity(intent);
        });
        findViewById(R.id.iv_back).setOnClickListener(v -> {
            finish();
        });



        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();

        // The references are kept for setFragmentData; the order of adding fixes page 0 as the
        // info page and page 1 as comments, which is what changeViewPager and both tab listeners
        // assume.
        fragmentList.add(gameDetailsInfoFragment = new GameDetailsInfoFragment());
        fragmentList.add(gameDerailsCommentFragment = new GameDerailsCommentFragment());

        // One blank title per fragment, kept parallel to fragmentList; the visible tab labels are
        // the separate mTvTab1 and mTvTab2 views.
        titleList.add("");
        titleList.add("");


        viewPageAdapter = new ViewPageAdapter(getChildFragmentManager(), fragmentList, titleList);
        viewpager.setAdapter(viewPageAdapter);
        // Only onPageSelected matters here: it moves the tab highlight when the user swipes
        // between pages instead of tapping a tab.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                changeViewPager(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Load-more is turned off because the screen shows one game; a pull only re-requests the
        // same id.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (gameid != null && !"".equals(gameid)) {
                    getData();
                }
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        if (gameid != null && !"".equals(gameid)) {
            getData();
        }
    }

    /**
     * Assigned in initView and used by getData's onFinish, so getData must not run before initView
     * has bound the views.
     */
    SmartRefreshLayout refreshLayout;

    /**
     * Sends the game id with comment_list set to "1", so one response carries both the header data
     * and the comment list for the child fragments. onStart and onFailure drive the base class's
     * loading and error state, and onFinish stops the pull-to-refresh animation.
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("gameid", gameid);
        map.put("comment_list", "1");

        HttpHelper.getInstance().post("gameinfo_v3", map,
                new IHttpCallBack<HttpData<GameDetailsEntity>>() {
                    @Override
                    public void onSuccess(HttpData<GameDetailsEntity> httpData) {
                        // loadSuccess runs before the isOk check, so a refused response still
                        // clears the loading state, but the header and pages keep their previous
                        // contents.
                        loadSuccess();
                        if (httpData.isOk()) {
                            setViewData(httpData.getData());
                            setFragmentData(httpData.getData());
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        loadStart();
                    }

                    @Override
                    public void onFailure(String error) {
                        super.onFailure(error);
                        loadFailure();
                    }
                });
    }

    /**
     * A null entity is ignored, so earlier contents stay on screen.
     */
    private void setViewData(GameDetailsEntity data) {
        if (data != null) {
            GlideUtils.loadCirleImg(data.getGameicon(), mIvGamePic, 14);
            mTvGamename.setText(data.getGamename());
            // Cached here because the comment button's intent needs the name after the header is
            // drawn.
            gamename = data.getGamename();
            // The size is shown with "M" appended, e.g. 35 becomes "35M".
            mTvApksize.setText(data.getApksize() + "M");
            mTvGenreName.setText(data.getGenre_name());
            List<GameDetailsEntity.biaoqianarr> list = data.getBiaoqianarr();
            // At most three tags are shown, and any beyond the third are ignored. Each tag view
            // gets an explicit visibility because a refresh can return fewer tags than before. For
            // example, a list of 2 shows bq1 and bq2 and hides bq3, and an empty or null list
            // hides all three.
            if (list != null && list.size() > 0) {
                mTvBq1.setVisibility(View.VISIBLE);
                mTvBq1.setText(list.get(0).getBiaoqian());
                if (list.size() >= 2) {
                    mTvBq2.setVisibility(View.VISIBLE);
                    mTvBq2.setText(list.get(1).getBiaoqian());
                } else {
                    mTvBq2.setVisibility(View.GONE);
                }
                if (list.size() >= 3) {
                    mTvBq3.setVisibility(View.VISIBLE);
                    mTvBq3.setText(list.get(2).getBiaoqian());
                } else {
                    mTvBq3.setVisibility(View.GONE);
                }
            } else {
                mTvBq1.setVisibility(View.GONE);
                mTvBq2.setVisibility(View.GONE);
                mTvBq3.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Position 0 or 1 underlines that tab and gives it colour c3, while the other tab loses its
     * underline and gets c7; any other position changes nothing.
     */
    private void changeViewPager(int position) {
        if (position == 0) {
            mViewTab1.setVisibility(View.VISIBLE);
            mViewTab2.setVisibility(View.GONE);
            mTvTab1.setTextColor(getResources().getColor(R.color.c3));
            mTvTab2.setTextColor(getResources().getColor(R.color.c7));
        } else if (position == 1) {
            mViewTab1.setVisibility(View.GONE);
            mViewTab2.setVisibility(View.VISIBLE);
            mTvTab1.setTextColor(getResources().getColor(R.color.c7));
            mTvTab2.setTextColor(getResources().getColor(R.color.c3));
        }
    }

    private GameDerailsCommentFragment gameDerailsCommentFragment;
    private GameDetailsInfoFragment gameDetailsInfoFragment;

    /**
     * Both child fragments are created in initView, so the references are set here even if their
     * views are not built yet; the info page keeps the data until its own view exists.
     */
    private void setFragmentData(GameDetailsEntity gamedata) {
        if (gamedata == null) return;
        //游戏简介，截图
        gameDetailsInfoFragment.setData(gamedata.getGamedes(), gamedata.getGame_shoot_list());
        //游戏评论
        gameDerailsCommentFragment.setData(gamedata.getComment_list());

    }

    /**
     * Matches the four views by id and runs the same actions as the lambdas set in initView.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_tab1) {
            changeViewPager(0);
            viewpager.setCurrentItem(0);
        } else if (v.getId() == R.id.rl_tab2) {
            changeViewPager(1);
            viewpager.setCurrentItem(1);
        } else if (v.getId() == R.id.relrese_comment) {
            Intent intent = new Intent(mContext, ReleaseGameCommentActivity.class);
            intent.putExtra("gameid", gameid);
            intent.putExtra("gamename", gamename);
            startActivity(intent);
        } else if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
