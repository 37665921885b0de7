package com.zaltatro.fanxing.allinone.common.helper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

/**
 * The fragment that a FragmentPagerAdapter made for a page: the adapter adds it under the tag
 * "android:switcher:" with the pager's id and the page's position. Null while it isn't made.
 */
public class ViewPagerFragments {

    public static Fragment findFragment(FragmentManager fragmentManager, ViewPager viewPager, int position) {
        if (fragmentManager == null || viewPager == null) {
            return null;
        }
        return fragmentManager.findFragmentByTag(FragmentHelper.makeFragmentName(viewPager.getId(), position));
    }

    public static Fragment getFragment(FragmentManager fragmentManager, ViewPager viewPager, int position) {
        return findFragment(fragmentManager, viewPager, position);
    }
}
