/*
 * Pages a fixed list of RecyclerViews in a ViewPager, one page per list entry. Each page is keyed
 * by the RecyclerView object itself, and pages are added and removed by indexing the same list.
 */
package com.quavizo.module.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class RecycleViewViewPageAdapter extends PagerAdapter {
    List<RecyclerView> views;

    public RecycleViewViewPageAdapter(List<RecyclerView> views) {
        this.views = views;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, so instantiateItem and destroyItem, which index the list
        // directly, are never called on it.
        return views == null ? 0 : views.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }
}
