package com.zaltatro.fanxing.allinone.common.helper;

/**
 * ViewPager 各页的 Fragment，同 {@link ViewPagerFragments}
 */
public class ViewPagerFragmentHelper extends ViewPagerFragments {
}
