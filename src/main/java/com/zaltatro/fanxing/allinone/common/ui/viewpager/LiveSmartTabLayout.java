package com.zaltatro.fanxing.allinone.common.ui.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.library.smarttablayout.SmartTabLayout;

/**
 * The live pages' tab row: a minimum tab width that can change after the tabs are made, and one
 * tab (the vertical tab index) shown as a VerticalTabView that can flash.
 */
public class LiveSmartTabLayout extends SmartTabLayout {

    private int verticalTabIndex = -1;

    public LiveSmartTabLayout(Context context) {
        super(context);
    }

    public LiveSmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveSmartTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Shows the pager's pages as tabs; the page listener set before hears the pager. */
    public void bindViewPager(ViewPager pager) {
        setViewPager(pager);
    }

    public void setPageChangeListener(LazyLoadViewPager.PageChangeListener listener) {
        setOnPageChangeListener(listener);
    }

    /** Takes effect on the next setViewPager; -1 for none. */
    public void setVerticalTabIndex(int index) {
        verticalTabIndex = index;
    }

    public void setTabViewTextMinWidth(int minWidth) {
        tabViewTextMinWidth = minWidth;
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tab = getTabAt(i);
            if (tab instanceof VerticalTabView && ((VerticalTabView) tab).getChildCount() > 0) {
                tab = ((VerticalTabView) tab).getChildAt(0);
            }
            if (tab instanceof TextView) {
                ((TextView) tab).setMinWidth(minWidth);
            }
        }
    }

    @Override
    protected View createDefaultTabView(CharSequence title, boolean isNumberRedPoint) {
        View tab = super.createDefaultTabView(title, isNumberRedPoint);
        // Tabs are made in order and added as they are made, so the strip holds this tab's index.
        if (tabStrip.getChildCount() != verticalTabIndex) {
            return tab;
        }
        VerticalTabView vertical = new VerticalTabView(getContext());
        vertical.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        vertical.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        return vertical;
    }
}
