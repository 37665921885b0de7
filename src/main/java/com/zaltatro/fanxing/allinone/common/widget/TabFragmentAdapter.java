package com.zaltatro.fanxing.allinone.common.widget;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * The pager adapter of a page of tabs, one fragment a tab. A subclass makes a tab's fragment by
 * overriding getItem, createItem or createFragment: each one's default hands on to the next.
 */
public abstract class TabFragmentAdapter extends FragmentPagerAdapter {

    /** The fragments the pager holds now, by tab. */
    private final SparseArray<Fragment> existing = new SparseArray<>();

    public TabFragmentAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (item instanceof Fragment) {
            existing.put(position, (Fragment) item);
        }
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        existing.remove(position);
    }

    /** The tab's fragment if the pager made it and still holds it, else null. */
    public Fragment getExistingFragment(int position) {
        return existing.get(position);
    }

    /**
     * The name that keys the tab's fragment, or null to key it by position. The pager's item id
     * follows the name, so a tab whose name changes gets a new fragment.
     */
    public String getFragmentTag(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        String tag = getFragmentTag(position);
        return tag == null ? position : tag.hashCode();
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
