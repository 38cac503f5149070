/*
 * Adapts a list of ready-made views to a ViewPager. Each page's key object is the list's view
 * itself: it is attached to the container when the pager asks for the page and detached when the
 * pager drops it.
 */
package com.quanonor.mjg.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** Pages that are plain views, in the order given. */
public class ViewPagerAdapter extends PagerAdapter {
    private List<View> mDatas = new ArrayList<>();

    /**
     * Keeps the caller's list rather than a copy. After the list changes, the pager still needs
     * notifyDataSetChanged, which this method does not call.
     */
    public void setViews(List<View> datas) {
        mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can have only one parent, so the same view appearing at two attached positions
        // makes addView throw.
        View page = mDatas.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
