package com.zaltatro.fanxing.allinone.common.helper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * Finds the fragment that a FragmentPagerAdapter has made for a page of a pager, by the tag that
 * the adapter gives it ("android:switcher:" pager id ":" item id); null while it is not made.
 */
public class ViewPagerFragmentHelper {

    public static Fragment findFragment(FragmentManager fm, ViewPager viewPager, int position) {
        if (fm == null || viewPager == null) {
            return null;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        long itemId = adapter instanceof FragmentPagerAdapter
                ? ((FragmentPagerAdapter) adapter).getItemId(position) : position;
        return fm.findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + itemId);
    }
}
