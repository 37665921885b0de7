package com.zaltatro.fanxing.allinone.common.ui.viewpager;

import android.content.Context;
import android.support.v4.app.FragmentManager;

/**
 * 多个tab页的适配器，同 {@link PagerAdapters}
 */
public final class DigitalCollectionPagerAdapter {

    private DigitalCollectionPagerAdapter() {
    }

    public abstract static class TabFragmentPagerAdapter extends PagerAdapters.TabFragmentPagerAdapter {
        public TabFragmentPagerAdapter(Context context, FragmentManager fm) {
            super(context, fm);
        }
    }
}
