/*
 * Supplies a ViewPager with fragments kept in a list by position: setFragments or setData replace
 * the list and notify the pager, which then asks getCount and getItem. Swiped-away pages pass
 * through handleDestroyItem, so pages can stay attached. When featureEnabled or lazyLoad is set,
 * setPrimaryItem compares the new page with the remembered one and moves TabFragment focus from
 * the old page to the new.
 */
package com.zaltatro.fanxing.allinone.common.ui.viewpager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.common.base.tab.TabFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 多个tab页的 ViewPager 适配器
 */
public final class PagerAdapters {

    private PagerAdapters() {
    }

    /**
     * 每个tab一个 Fragment，由 setFragments/setData 给出（页按位置标识，与 ViewPagerFragments 的查找一致）。开启 featureEnabled 或 lazyLoad 时，
     * 切换当前页会告诉 TabFragment 它是否获得焦点；关闭 destroyItemEnabled 时划走的页不销毁。
     */
    public abstract static class TabFragmentPagerAdapter extends FragmentPagerAdapter {
        protected final Context context;
        /**
         * The adapter's own list: setFragments copies the caller's entries in, so later edits to
         * the caller's list do not change the pages.
         */
        private final List<Fragment> fragments = new ArrayList<>();
        private boolean featureEnabled;
        private boolean lazyLoad;
        private boolean destroyItemEnabled = true;
        private int currentPosition;
        /**
         * The fragment last passed to setPrimaryItem, or null when that object was not a Fragment;
         * compared by identity to spot a page change.
         */
        private Fragment primary;

        public TabFragmentPagerAdapter(Context context, FragmentManager fm) {
            super(fm);
            this.context = context;
        }

        /** 页按位置标识，tags 只是调用方给各页记的名字 */
        public void setFragments(List<Fragment> fragments, List<String> tags) {
            // Clearing first means a null list leaves the adapter with no pages.
            this.fragments.clear();
            if (fragments != null) {
                this.fragments.addAll(fragments);
            }
            notifyDataSetChanged();
        }

        /** specialTabId 不另作处理 */
        public void setFragments(List<Fragment> fragments, List<String> tags, int specialTabId) {
            setFragments(fragments, tags);
        }

        public void setData(List<Fragment> fragments, List<String> tags, int selectedIndex) {
            // Only records the index; the pager itself is not moved here.
            currentPosition = selectedIndex;
            setFragments(fragments, tags);
        }

        public void setFeatureEnabled(boolean enabled) {
            this.featureEnabled = enabled;
        }

        public void setLazyLoad(boolean lazyLoad) {
            this.lazyLoad = lazyLoad;
        }

        public void setDestroyItemEnabled(boolean enabled) {
            this.destroyItemEnabled = enabled;
        }

        /** 划走的页是否拆下（detach），关闭时留着不销毁 */
        public void setDetachEnabled(boolean enabled) {
            // False makes destroyItem return early, so swiped-away fragments are not detached.
            setDestroyItemEnabled(enabled);
        }

        /** 下一个要加载（切到）的页 */
        public void setLoadIndex(int position) {
            setCurrentPosition(position);
        }

        public void setCurrentPosition(int position) {
            this.currentPosition = position;
        }

        public void setCurrentIndex(int position) {
            setCurrentPosition(position);
        }

        public Fragment getItemFragment(int position) {
            // Out-of-range positions give null instead of throwing, e.g. position 3 when there are
            // three pages.
            return position >= 0 && position < fragments.size() ? fragments.get(position) : null;
        }

        @Override
        public Fragment getItem(int position) {
            return getItemFragment(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /** 返回 true 表示已处理，这一页不销毁 */
        public boolean handleDestroyItem(ViewGroup container, int position, Fragment fragment) {
            // Subclasses may override this to keep chosen pages; by default every page is kept
            // while destroyItemEnabled is false.
            return !destroyItemEnabled;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only Fragment objects reach the hook; any other object goes straight to the
            // superclass.
            if (object instanceof Fragment && handleDestroyItem(container, position, (Fragment) object)) {
                return;
            }
            super.destroyItem(container, position, object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            currentPosition = position;
            // setPrimaryItem runs again for the same page, so the identity check fires focus calls
            // only on a change; with both flags off, primary still follows the current page.
            if (object == primary || !(featureEnabled || lazyLoad)) {
                primary = object instanceof Fragment ? (Fragment) object : null;
                return;
            }
            // The old page loses focus before the new one gains it, e.g. swiping from A to B calls
            // A with false, then B with true; on the first change primary is null and only the new
            // page is told.
            if (primary instanceof TabFragment) {
                ((TabFragment) primary).onTabFocusChange(false);
            }
            primary = object instanceof Fragment ? (Fragment) object : null;
            if (primary instanceof TabFragment) {
                ((TabFragment) primary).onTabFocusChange(true);
            }
        }
    }
}
