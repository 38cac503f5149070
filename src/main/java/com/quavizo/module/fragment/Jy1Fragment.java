/*
 * Hosts three swipeable pages under a custom three-tab header and a sort control. Tab taps and
 * pager swipes both go through setSelecte, which moves the pager and restyles the underline and
 * label lists that initView builds. The sort control opens a dropdown dialog whose callback stores
 * the chosen index in oldPosition. setOrderby then sends the matching sort key to the fragment on
 * the current page if it is one of the first two, and setSe updates the label. The sort control is
 * hidden on the third page, which setOrderby never targets.
 */
package com.quavizo.module.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanonor.mjg.R;
import com.quanonor.mjg.imageselector.view.ClipImageView;
import com.quavizo.module.adapter.ViewPageAdapter;
import com.quavizo.module.base.LazyBaseFragment;
import com.quavizo.module.help.JyGameDlHelp;
import com.quavizo.module.utils.DpUtils;

import java.util.ArrayList;
import java.util.List;

public class Jy1Fragment extends LazyBaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private View mVTb1;
    private TextView mTvTb1;
    private View mVTb2;
    private TextView mTvTb2;
    private View mVTb3;
    private TextView mTvTb3;
    private ViewPager viewpager;
    /**
     * Tab underline views, index-aligned with tvs and with the pager pages; setSelecte relies on
     * all three lists sharing indexes 0 to 2.
     */
    List<View> views = new ArrayList<>();
    List<TextView> tvs = new ArrayList<>();
    private JyBuyFragment jyBuyFragment;
    private JyDynamicFragment jyDynamicFragment;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    private ViewPageAdapter adapter;
    private ImageView ivSe;
    private TextView tvSe;
    /**
     * Index of the sort option last chosen in the dropdown (0 newest, 1 lowest price, 2 highest
     * price, per the labels in setSe); one value shared by every page rather than kept per page.
     */
    private int oldPosition;
    /**
     * Page index last reported by onPageSelected; it starts at 0 to match the pager's first page
     * and decides which fragment setOrderby targets.
     */
    private int position;

    @Override
    protected int setContentView() {
        return R.layout.fragment_m_jy1;
    }

    @Override
    protected void initView() {
        mVTb1 = findViewById(R.id.v_tb1);
        mTvTb1 = findViewById(R.id.tv_tb1);
        mVTb2 = findViewById(R.id.v_tb2);
        mTvTb2 = findViewById(R.id.tv_tb2);
        mVTb3 = findViewById(R.id.v_tb3);
        mTvTb3 = findViewById(R.id.tv_tb3);
        viewpager = findViewById(R.id.viewpager);
        ivSe = findViewById(R.id.iv_se);
        tvSe = findViewById(R.id.tv_se);
        views.add(mVTb1);
        views.add(mVTb2);
        views.add(mVTb3);
        tvs.add(mTvTb1);
        tvs.add(mTvTb2);
        tvs.add(mTvTb3);
        findViewById(R.id.rl_tb1).setOnClickListener(this);
        findViewById(R.id.rl_tb2).setOnClickListener(this);
        findViewById(R.id.rl_tb3).setOnClickListener(this);
        findViewById(R.id.lin_se).setOnClickListener(this);
        // This runs before the adapter is attached, so the pager ignores the move and only the tab
        // styling takes effect here.
        setSelecte(0);
        fragments.add(jyBuyFragment = new JyBuyFragment());
        fragments.add(jyDynamicFragment = new JyDynamicFragment());
        fragments.add(new JyNoticaFragment());
        // One empty title per fragment; the visible tab labels are the TextViews from the layout.
        titleList.add("");
        titleList.add("");
        titleList.add("");
        adapter = new ViewPageAdapter(getChildFragmentManager(), fragments, titleList);
        viewpager.setAdapter(adapter);
        // With three pages the limit is 2, so every page stays created whichever one is selected
        // and keeps its loaded list when swiped away.
        viewpager.setOffscreenPageLimit(fragments.size() - 1);
        viewpager.addOnPageChangeListener(this);
    }

    private void setSe() {
        // Maps the stored sort index to its label; an index outside 0 to 2 leaves the current text
        // unchanged.
        if (oldPosition == 0) {
            tvSe.setText("最新发布");
        } else if (oldPosition == 1) {
            tvSe.setText("价格最低");
        } else if (oldPosition == 2) {
            tvSe.setText("价格最高");
        }
    }

    private void setSelecte(int position) {
        // When called from onPageSelected the pager is already on this page, so setCurrentItem
        // fires no further page-selected callback and the two methods do not loop.
        viewpager.setCurrentItem(position);
        for (int i = 0; i < views.size(); i++) {
            if (position == i) {
                views.get(i).setVisibility(View.VISIBLE);
                tvs.get(i).setTextColor(getResources().getColor(R.color.c3B3B3B));
            } else {
                views.get(i).setVisibility(View.GONE);
                tvs.get(i).setTextColor(getResources().getColor(R.color.c7));
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_tb1) {
            setSelecte(0);
        } else if (view.getId() == R.id.rl_tb2) {
            setSelecte(1);
        } else if (view.getId() == R.id.rl_tb3) {
            setSelecte(2);
        } else if (view.getId() == R.id.lin_se) {
            showDialog();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        // The third page never receives a sort key from setOrderby, so its sort control is hidden.
        if (position == 2) {
            findViewById(R.id.lin_se).setVisibility(View.GONE);
        } else {
            findViewById(R.id.lin_se).setVisibility(View.VISIBLE);
        }
        // Keeps the tab header in step with swipes, which do not go through onClick.
        setSelecte(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void showDialog() {
        Dialog dialog = new Dialog(mContext, R.style.dialog);
        View dlView = LayoutInflater.from(mContext).inflate(R.layout.layout_dl_jy_game, null);
        View view = dlView.findViewById(R.id.view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The tappable area below the options is the screen height less 217dp, and tapping it
        // dismisses the dialog the way a scrim would.
        layoutParams.height = ClipImageView.getScreenHeight(mContext) - DpUtils.dip2px(mContext, 217);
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
        // Pins the dropdown full width at a fixed 124dp from the top instead of the default
        // centered dialog.
        lp.y = DpUtils.dip2px(mContext, 124);
        dialogWindow.setAttributes(lp);
        // Passes in the current selection. The callback must set oldPosition before calling
        // setOrderby and setSe, because both read it.
        new JyGameDlHelp().init(mContext, dlView, dialog, oldPosition, new JyGameDlHelp.OnSelectePosition() {
            @Override
            public void onSelecte(int position) {
                oldPosition = position;
                setOrderby();
                setSe();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // The arrow icon points up while the dropdown is open and points back down on any
                // dismiss.
                ivSe.setImageResource(R.mipmap.icon_new_searrow_down);
            }
        });
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                ivSe.setImageResource(R.mipmap.icon_new_arrow_up);
            }
        });
        dialog.show();
    }

    private void setOrderby() {
        String orderby = "";
        // Index 0 sends an empty key, 1 sends price_up and any other value sends price_down;
        // choosing the second option sends price_up to the current page.
        if (oldPosition == 0) {
            orderby = "";
        } else if (oldPosition == 1) {
            orderby = "price_up";
        } else {
            orderby = "price_down";
        }
        // Only the visible page is re-sorted; the other list keeps the order it last loaded with.
        if (position == 0) {
            jyBuyFragment.setOrderby(orderby);
        } else if (position == 1) {
            jyDynamicFragment.setOrderby(orderby);
        }
    }
}
