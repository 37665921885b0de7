package com.zaltatro.fanxing.modul.msgcenter.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zaltatro.fanxing.modul.mainframe.ui.AbsMainTabFragment;
import com.zaltatro.fanxing.modul.msgcenter.ui.IMVideoSquareFragment;
import com.zaltatro.fanxing.modul.msgcenter.ui.ImSquareFragment;
import com.zaltatro.fanxing.modul.msgcenter.ui.MessageCenterFragment;
import com.zaltatro.fanxing.modul.msgcenter.ui.MsgCenterFragment;

/**
 * The pages of the message tab, one per TabItem: type 0 the square, 2 the new video square, 1 the
 * chats. A page's id is its tab's type, so a tab whose type changes gets a new page.
 */
public class MsgPagerAdapter extends FragmentPagerAdapter {
    private final MsgCenterFragment.TabItem[] tabs;

    public MsgPagerAdapter(FragmentManager fm, MsgCenterFragment.TabItem[] tabs) {
        super(fm);
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        return createFragment(tabs[position]);
    }

    protected AbsMainTabFragment createFragment(MsgCenterFragment.TabItem tab) {
        if (tab == null) {
            return null;
        }
        switch (tab.type) {
            case 1:
                return new MessageCenterFragment();
            case 2:
                return new IMVideoSquareFragment();
            default:
                return new ImSquareFragment();
        }
    }

    @Override
    public int getCount() {
        return tabs != null ? tabs.length : 0;
    }

    @Override
    public long getItemId(int position) {
        return tabs[position].type;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs[position].title;
    }
}
