package com.zaltatro.fanxing.modul.mainframe.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.ui.viewpager.LiveSmartTabLayout;
import com.zaltatro.fanxing.modul.mainframe.helper.FollowTabViews;

/**
 * The tab strip of the follow/dynamics tab: the live tab strip, whose tabs are the follow tabs'
 * custom views (title, count and red point), which a TabViewInitializer dresses once the tabs are
 * made from the pager.
 */
public class FollowInOneSmartTabLayout extends LiveSmartTabLayout {

    public interface TabViewInitializer {
        void onTabViewCreated(View view, int position);
    }

    private TabViewInitializer tabViewInitializer;

    public FollowInOneSmartTabLayout(Context context) {
        super(context);
        useFollowTabs();
    }

    public FollowInOneSmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        useFollowTabs();
    }

    public FollowInOneSmartTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        useFollowTabs();
    }

    private void useFollowTabs() {
        setCustomTabView(new TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                View tab = FollowTabViews.createCustomTab(getContext(), container);
                ((TextView) tab.findViewById(R.id.fx_follow_tab_custom_text_tv)).setText(adapter.getPageTitle(position));
                return tab;
            }
        });
    }

    /** Takes effect for the tabs made by the next setViewPager. */
    public void setTabViewInitializer(TabViewInitializer initializer) {
        this.tabViewInitializer = initializer;
    }

    @Override
    public void setViewPager(ViewPager viewPager) {
        super.setViewPager(viewPager);
        if (tabViewInitializer == null || viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            tabViewInitializer.onTabViewCreated(getTabAt(i), i);
        }
    }
}
