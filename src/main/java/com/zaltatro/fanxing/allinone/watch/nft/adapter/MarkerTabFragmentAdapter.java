/*
 * Builds one fragment per tab entry for a FragmentPagerAdapter and titles each page with the tab's
 * name. The tab list is held by reference, so its size and order when the pager asks set the page
 * count, titles and fragment types. Most overrides only pass through to the base class.
 */
package com.zaltatro.fanxing.allinone.watch.nft.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.watch.nft.entity.MarkerTabListEntity;
import com.zaltatro.fanxing.allinone.watch.nft.presell.CollectionPreSellFragment;
import com.zaltatro.fanxing.allinone.watch.nft.presell.NftFragment;

import java.util.List;

public class MarkerTabFragmentAdapter extends FragmentPagerAdapter {

    private FragmentManager fragmentManager;

    private final List<MarkerTabListEntity.TabInfo> tabs;

    public MarkerTabFragmentAdapter(FragmentManager fm, List<MarkerTabListEntity.TabInfo> tabItems) {
        super(fm);
        fragmentManager = fm;
        tabs = tabItems;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Throws from list.get if position is outside the tab list.
        return tabs.get(position).name;
    }

    protected Fragment createFragment(MarkerTabListEntity.TabInfo item) {
        Fragment fragment;
        // Type 2 makes an NftFragment; type 1 and any other value make a
        // CollectionPreSellFragment.
        switch (item.type) {
            case 1: {
                fragment = new CollectionPreSellFragment();
                break;
            }
            case 2: {
                fragment = new NftFragment();
                break;
            }
            default: {
                fragment = new CollectionPreSellFragment();
            }
        }
        Bundle arguments = new Bundle();
        // Each fragment reads its tab id from the "tab_id" argument.
        arguments.putInt("tab_id", item.tabId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment is attached under this position's
        // item id, so a tab's fragment is usually created once and then kept.
        MarkerTabListEntity.TabInfo tabItem = tabs.get(position);
        return createFragment(tabItem);
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public long getItemId(int position) {
        // The base id is the position, so changing the tabs keeps whichever fragment was made for
        // each position.
        return super.getItemId(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getItemPosition(Object object) {
        // The base returns POSITION_UNCHANGED, so notifyDataSetChanged leaves existing fragments
        // in place.
        return super.getItemPosition(object);
    }
}
