/*
 * Tracks whether a fragment's tab is focused and uses that flag to start or stop loading
 * animations. TabPageChangeListener, attached to a ViewPager, records the selected page and tells
 * each attached TabFragment page whether it is now the focused one. onTabFocusChange stores the
 * flag and reports focus gains to MainFrameHelper when the host activity's simple class name is
 * MainFrameActivity. It also logs when debug logging is enabled.
 */
package com.zaltatro.fanxing.allinone.common.base.tab;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.fanxing.allinone.common.base.BaseFragment;
import com.zaltatro.fanxing.allinone.common.helper.ViewPagerFragments;
import com.zaltatro.fanxing.allinone.common.utils.log.LogConfig;
import com.zaltatro.fanxing.allinone.redloading.ui.FACommonLoadingView;
import com.zaltatro.fanxing.modul.mainframe.bi.MainFrameHelper;

public class TabFragment extends BaseFragment {
    protected boolean tabFocused;

    public void onTabFocusChange(boolean focused) {
        tabFocused = focused;
        // The activity is matched by its simple class name as text, so an activity with any other
        // simple name, including a subclass, is not reported.
        if (focused && getActivity() != null && TextUtils.equals(getActivity().getClass().getSimpleName(), "MainFrameActivity")) {
            MainFrameHelper.onTabFocused(this);
        }
        if (LogConfig.getInstance().isDebugEnabled()) {
            Log.d("Tab-" + getClass().getSimpleName(), "onTabFocusChange: " + focused);
        }
    }

    public void setTabSelected(boolean selected) {
        onTabFocusChange(selected);
    }

    /**
     * Null or hidden views are left untouched. Autoplay is turned off so that the visibility and
     * focus check below alone decides whether the animation runs.
     */
    protected final void refreshLoadingView(FACommonLoadingView loadingView) {
        if (loadingView != null && loadingView.isShown()) {
            loadingView.setAutoPlay(false);
            // Only animate while the fragment is visible and its tab is focused
            if (getUserVisibleHint() && tabFocused) {
                if (loadingView.needsReset()) {
                    loadingView.reset();
                }
                loadingView.startAnim();
                return;
            }
            loadingView.stopAnim();
        }
    }

    public static class TabPageChangeListener implements ViewPager.OnPageChangeListener {
        protected int currentPosition;
        private final FragmentManager fragmentManager;
        private final ViewPager viewPager;

        public TabPageChangeListener(ViewPager viewPager, FragmentManager fragmentManager) {
            this.viewPager = viewPager;
            this.fragmentManager = fragmentManager;
        }

        @Override
        public void onPageScrolled(int i, float f, int i2) {
        }

        @Override
        public void onPageSelected(int i) {
            this.currentPosition = i;
            if (LogConfig.getInstance().isDebugEnabled()) {
                Log.d("Tab-" + getClass().getSimpleName(), "onPageSelected: " + i);
            }
            dispatchFocus(true);
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }

        /**
         * The ViewPager must have an adapter. The loop skips any position with no fragment, no
         * view, a detached fragment or a non-TabFragment; only the page at currentPosition gets
         * true and all others get false. Example: with three pages and page 1 selected, pages 0
         * and 2 lose focus and page 1 gains it.
         */
        private void dispatchFocus(boolean isSelected) {
            PagerAdapter adapter = this.viewPager.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                Fragment fragment = ViewPagerFragments.getFragment(this.fragmentManager, this.viewPager, i);
                if (!(fragment == null || fragment.getView() == null || fragment.isDetached()) && fragment instanceof TabFragment) {
                    ((TabFragment) fragment).onTabFocusChange(isSelected && i == this.currentPosition);
                }
            }
        }
    }
}
