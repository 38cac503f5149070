/*
 * Pages a fixed list of ImageViews in a ViewPager, optionally as an endless loop. In loop mode,
 * getCount reports a large page count and instantiateItem maps each page position back onto the
 * list by modulo, so swiping wraps around the same views. destroyItem and isViewFromObject treat
 * the ImageView itself as the page key.
 */
package com.quavizo.module.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class ImageViewPageAdapter extends PagerAdapter {
    List<ImageView> views;
    private boolean infiniteLoop = true;

    public ImageViewPageAdapter(List<ImageView> views) {
        this.views = views;
    }

    public ImageViewPageAdapter(List<ImageView> views,boolean infiniteLoop) {
        this.views = views;
        this.infiniteLoop = infiniteLoop;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // With 3 views, page 7 maps to 7 % 3 = 1, the second view. An empty list gives a count of
        // 0, so this line never runs for it.
        position = position % views.size();
        ImageView view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        if (infiniteLoop) {
            // Looping is off for zero or one view, so a single image yields one page rather than
            // 32767 copies of itself.
            return views.size() <= 1 ? views.size() : 32767;
        }else {
            return views.size();
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }
}
