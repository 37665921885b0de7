/*
 * fragmentTag rebuilds the tag FragmentPagerAdapter gives its pages. FragmentPageChangeListener
 * uses that tag to find pages in the FragmentManager and flip their user-visible hint as the
 * selection moves. The listener remembers the last selected position, starting from the pager's
 * current item at construction, so it should be built after the initial item is set.
 */
package com.zaltatro.fanxing.allinone.common.base.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

/** ViewPager 里 Fragment 页面的辅助。 */
public final class PagerHelper {
    private PagerHelper() {
    }

    /** FragmentPagerAdapter 给第 position 页 Fragment 的 tag。 */
    public static String fragmentTag(int viewPagerId, long position) {
        // Pager id 7 and position 3 give "android:switcher:7:3".
        return "android:switcher:" + viewPagerId + ":" + position;
    }

    /**
     * 切页时更新 Fragment 的可见提示：离开的页 setUserVisibleHint(false)，选中的页 true。
     * 只处理 FragmentPagerAdapter 按默认 tag 加入的 Fragment。
     */
    public static class FragmentPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        private final ViewPager viewPager;
        private final FragmentManager fragmentManager;
        private int current;

        public FragmentPageChangeListener(ViewPager viewPager, FragmentManager fragmentManager) {
            this.viewPager = viewPager;
            this.fragmentManager = fragmentManager;
            this.current = viewPager == null ? 0 : viewPager.getCurrentItem();
        }

        @Override
        public void onPageSelected(int position) {
            // Reselecting the same position skips hiding it and only makes sure it is marked
            // visible.
            if (position != current) {
                setHint(current, false);
            }
            setHint(position, true);
            current = position;
        }

        public int getCurrentPosition() {
            return current;
        }

        private void setHint(int position, boolean visible) {
            Fragment fragment = findFragment(position);
            // Pages not yet created or not added are skipped, and the hint is set only when it
            // actually changes.
            if (fragment != null && fragment.isAdded() && fragment.getUserVisibleHint() != visible) {
                fragment.setUserVisibleHint(visible);
            }
        }

        public Fragment findFragment(int position) {
            // A null pager or manager, or a negative position, yields null.
            if (viewPager == null || fragmentManager == null || position < 0) {
                return null;
            }
            return fragmentManager.findFragmentByTag(fragmentTag(viewPager.getId(), position));
        }
    }
}
