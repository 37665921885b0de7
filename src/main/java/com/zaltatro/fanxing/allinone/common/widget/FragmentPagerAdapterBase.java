package com.zaltatro.fanxing.allinone.common.widget;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * 多页 Fragment 的适配器基类：划走的页只保留状态、释放 Fragment
 */
public abstract class FragmentPagerAdapterBase extends FragmentStatePagerAdapter {

    public FragmentPagerAdapterBase(FragmentManager fm) {
        super(fm);
    }
}
