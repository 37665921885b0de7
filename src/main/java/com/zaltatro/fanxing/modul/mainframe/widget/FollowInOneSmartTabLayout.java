package com.zaltatro.fanxing.modul.mainframe.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.ui.viewpager.LiveSmartTabLayout;

/**
 * The tab strip of the follow/dynamics tab: the live tab strip, whose page lets a
 * TabViewInitializer dress each tab view once the tabs are made from the pager.
 */
public class FollowInOneSmartTabLayout extends LiveSmartTabLayout {

    public interface TabViewInitializer {
        void onTabViewCreated(View view, int position);
    }

    private TabViewInitializer tabViewInitializer;

    public FollowInOneSmartTabLayout(Context context) {
        super(context);
    }

    public FollowInOneSmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FollowInOneSmartTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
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
