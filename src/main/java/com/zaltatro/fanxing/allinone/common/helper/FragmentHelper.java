package com.zaltatro.fanxing.allinone.common.helper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

/** The tags under which a FragmentPagerAdapter adds its pages' fragments, and the lookup by them. */
public class FragmentHelper {

    public static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    public static Fragment getFragment(FragmentManager fragmentManager, ViewPager viewPager, int position) {
        return ViewPagerFragments.findFragment(fragmentManager, viewPager, position);
    }
}
