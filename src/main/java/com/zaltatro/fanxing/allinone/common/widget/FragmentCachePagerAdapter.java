package com.zaltatro.fanxing.allinone.common.widget;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * 各页 Fragment 由 createFragment 生成并缓存在 FragmentManager 里的适配器，同 {@link TabFragmentAdapter}
 */
public abstract class FragmentCachePagerAdapter extends TabFragmentAdapter {

    public FragmentCachePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /** The tab's fragment while the pager holds it, else null. */
    public Fragment getFragment(int position) {
        return getExistingFragment(position);
    }
}
