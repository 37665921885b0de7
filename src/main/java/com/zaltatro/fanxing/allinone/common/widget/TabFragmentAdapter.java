package com.zaltatro.fanxing.allinone.common.widget;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The pager adapter of a page of tabs, one fragment a tab. A subclass makes a tab's fragment by
 * overriding getItem, createItem or createFragment: each one's default hands on to the next.
 */
public abstract class TabFragmentAdapter extends FragmentPagerAdapter {

    public TabFragmentAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        return createItem(position);
    }

    public Fragment createItem(int position) {
        return createFragment(position);
    }

    public Fragment createFragment(int position) {
        throw new IllegalStateException(getClass().getName() + " makes no fragment for tab " + position);
    }
}
