/*
 * Feeds a tab pager: the number of tabs, and for each position its entity, its title and its page
 * fragment.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * 标签页的数据源：标签个数、每个位置的标签与标题，以及为某个位置创建页面。
 */
public interface TabProvider {
    int getCount();

    ITabEntity getTab(int pos);

    String getTitle(int pos);

    Fragment createFragment(Activity activity, int pos);
}
