/*
 * Supplies a ViewPager with fragments and tab titles taken from two parallel lists. Position N
 * returns the Nth fragment and the Nth title.
 */
package com.quavizo.module.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class ViewPageAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;
    private List<String> titleLists;

    public ViewPageAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titleLists) {
        super(fm);
        this.fragmentList = fragmentList;
        this.titleLists = titleLists;
    }

    @Override
    public int getCount() {
        // The page count comes from fragmentList alone. titleLists must therefore hold at least as
        // many entries, or getPageTitle throws for the extra positions.
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleLists.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

}
