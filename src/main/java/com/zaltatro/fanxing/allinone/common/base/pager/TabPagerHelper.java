package com.zaltatro.fanxing.allinone.common.base.pager;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

/** 带 tab 的 ViewPager 辅助。 */
public final class TabPagerHelper {
    private TabPagerHelper() {
    }

    /** 切 tab 时更新 Fragment 的可见提示，见 {@link PagerHelper.FragmentPageChangeListener}。 */
    public static class TabPageChangeListener extends PagerHelper.FragmentPageChangeListener {
        public TabPageChangeListener(ViewPager viewPager, FragmentManager fragmentManager) {
            super(viewPager, fragmentManager);
        }
    }
}
