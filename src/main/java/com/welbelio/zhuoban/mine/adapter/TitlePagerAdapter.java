/*
 * Feeds a ViewPager from a prepared list of BaseFragment pages, with titles[i] as the title of
 * fragments.get(i). The page count comes from the fragment list alone, so titles needs at least
 * that many entries, or getPageTitle throws ArrayIndexOutOfBoundsException.
 */
package com.welbelio.zhuoban.mine.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welbelio.zhuoban.base.BaseFragment;

import java.util.List;

/**
 * Pager adapter with titles; titles and fragments match one to one.
 */
public class TitlePagerAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragments;
    private String[] titles;

    public TitlePagerAdapter(FragmentManager fm, List<BaseFragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // The same fragment instances are returned for their positions.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
