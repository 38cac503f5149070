/*
 * Builds a bottom tab bar over a ViewPager of fragments. The constructors inflate a container
 * holding the pager and an empty tab row, and read the bar height. The caller then supplies tabs
 * with initData and pages with fragmentList, and calls build once. build inflates one equal-width
 * item per TabBean and wires a click that stores the item's index in mCurrentItem. disPlayItem
 * then rewrites the titles and moves the pager to that index, and the pager's adapter serves
 * fragmentList with titles from tabLists at the same index.
 */
package com.quavizo.module.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanonor.mjg.R;

import java.util.ArrayList;
import java.util.List;

public class TabBottomLayout extends LinearLayout {

    /**
     * Starts as a dp count; toDp turns it into pixels during construction, and from then on it
     * holds pixels.
     */
    private float tabLayoutHeight = 49; // 底部布局的高度 单位：dp
    private int tabLayoutCorcle = Color.parseColor("#ffffff"); // 底部布局的背景颜色
    ViewPager mViewPage2;
    RelativeLayout mContent;
    LinearLayout linBottomTab;
    List<TabBean> tabLists;
    List<TextView> textViewLiats = new ArrayList<>();
    List<ImageView> imageViewLiats = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList();
    /**
     * Index of the selected tab, written by the tab click handlers and read by disPlayItem; it
     * starts at the first tab.
     */
    private int mCurrentItem = 0;
    MyPagerAdapter adapter;

    public TabBottomLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public TabBottomLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public TabBottomLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, @Nullable AttributeSet attrs) {
        mContent = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_tab_bottom_content, null);
        linBottomTab = mContent.findViewById(R.id.lin_bottom_tab);
        mViewPage2 = mContent.findViewById(R.id.mViewpage);

        // Converting before parseStyle matters: getDimension returns pixels, so the default must
        // already be pixels for both cases to agree. At density 2.0, 49 dp becomes (int)(98 + 0.5)
        // = 98 px.
        toDp();
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.TabBottomLayout);

        parseStyle(t);
        t.recycle();

        addView(mContent);

    }

    private void parseStyle(TypedArray t) {
        if (t != null) {
            // Without tabBottomHeight, the converted 49 dp default stays.
            tabLayoutHeight = t.getDimension(R.styleable.TabBottomLayout_tabBottomHeight, tabLayoutHeight);
        }
    }

    private void toDp() {
        tabLayoutHeight = dip2px(getContext(), tabLayoutHeight);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating; for 49
        // dp at density 1.5, 73.5 + 0.5 gives 74.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Must follow initData and fragmentList and run only once, since each call inflates and
     * appends another full set of items and adds to the text and image lists again.
     */
    public void build(AppCompatActivity activity) {
        linBottomTab.getLayoutParams().height = (int) tabLayoutHeight;
        linBottomTab.setBackgroundColor(tabLayoutCorcle);

        // With no tabs the item loop and disPlayItem are skipped, but the pager is still bound
        // below.
        if (tabLists != null && tabLists.size() > 0) {
            for (int i = 0; i < tabLists.size(); i++) {
                RelativeLayout item = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_tab_bottom_item, null);
                // Width 0 with weight 1 splits the row evenly, so four tabs each take a quarter of
                // it.
                item.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

                // 点击背景
                {
                    item.setFocusable(true);
                    item.setClickable(true);
                    int[] attrs = new int[]{android.R.attr.selectableItemBackground};
                    TypedArray typedArray = getContext().obtainStyledAttributes(attrs);
                    Drawable selectableItemBackgroundBorderless = typedArray.getDrawable(0);
                    typedArray.recycle();
                    // Whatever the variable name says, this is the theme's
                    // selectableItemBackground, set as a foreground so the press feedback draws
                    // over the icon and text.
                    item.setForeground(selectableItemBackgroundBorderless);
                }

                TextView textView = item.findViewById(R.id.tv_text);
                ImageView imageView = item.findViewById(R.id.iv_img);

                // Entries are added in tab order, so index i in these lists matches tabLists index
                // i; disPlayItem relies on that.
                textViewLiats.add(textView);
                imageViewLiats.add(imageView);

                // A final copy of the loop index lets each anonymous listener keep its own tab
                // number.
                final int finalI = i;
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCurrentItem = finalI;
                        disPlayItem();

                    }
                });
                linBottomTab.addView(item);
            }
            disPlayItem();
        }

        // 绑定ViewPage
        setViewPagerAdapter(activity);
    }

    private void setViewPagerAdapter(AppCompatActivity activity) {
        // fragmentList must be no longer than tabLists, because getPageTitle looks up the title at
        // the same position.
        adapter = new MyPagerAdapter(activity.getSupportFragmentManager());
        mViewPage2.setAdapter(adapter);
        // All callbacks are empty, so swiping to another page leaves mCurrentItem and the tab
        // texts unchanged.
        mViewPage2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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

    private void selectedTab(int position) {

    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabLists.get(position).title;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }
    }

    /**
     * Walks every tab, writes its title into the matching TextView, then shows the page at
     * mCurrentItem; it needs tabLists non-null and textViewLiats already filled by build.
     */
    private void disPlayItem() {
        for (int i = 0; i < tabLists.size(); i++) {
            if (i == mCurrentItem) {
                textViewLiats.get(i).setText(tabLists.get(i).getTitle());
            } else {
                textViewLiats.get(i).setText(tabLists.get(i).getTitle());
            }
        }

        mViewPage2.setCurrentItem(mCurrentItem);
    }

    /**
     * Keeps the caller's list itself rather than a copy, and returns this so the call can chain
     * with initData and build.
     */
    public TabBottomLayout fragmentList(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
        return this;
    }

    public TabBottomLayout initData(List<TabBean> tabLists) {
        this.tabLists = tabLists;
        return this;
    }

    /**
     * Holds one tab's title, two icons and a type; in this class only the title is read. Setters
     * return the bean so calls can chain.
     */
    public static class TabBean {

        private Object selectIcon;
        private Object normalIcon;
        private int type;
        private String title;

        public TabBean() {
            super();
        }

        public TabBean(String title, Object selectIcon, Object normalIcon, int type) {
            this.title = title;
            this.selectIcon = selectIcon;
            this.normalIcon = normalIcon;
            this.type = type;
        }

        public Object getSelectIcon() {
            return selectIcon;
        }

        public TabBean setSelectIcon(Object selectIcon) {
            this.selectIcon = selectIcon;
            return this;
        }

        public Object getNormalIcon() {
            return normalIcon;
        }

        public TabBean setNormalIcon(Object normalIcon) {
            this.normalIcon = normalIcon;
            return this;
        }

        public int getType() {
            return type;
        }

        public TabBean setType(int type) {
            this.type = type;
            return this;
        }

        public String getTitle() {
            return title;
        }

        public TabBean setTitle(String title) {
            this.title = title;
            return this;
        }
    }
}
