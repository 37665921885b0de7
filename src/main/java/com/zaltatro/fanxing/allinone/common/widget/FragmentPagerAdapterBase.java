package com.zaltatro.fanxing.allinone.common.widget;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * 多页 Fragment 的适配器基类：划走的页只保留状态、释放 Fragment
 */
public abstract class FragmentPagerAdapterBase extends FragmentStatePagerAdapter {

    /** The pages' fragments that are alive now, by position. */
    private final SparseArray<Fragment> liveFragments = new SparseArray<>();

    public FragmentPagerAdapterBase(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (item instanceof Fragment) {
            liveFragments.put(position, (Fragment) item);
        }
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        liveFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /** The fragment of the page at the position while it is alive; null once it was released. */
    public Fragment getFragment(int position) {
        return liveFragments.get(position);
    }
}
