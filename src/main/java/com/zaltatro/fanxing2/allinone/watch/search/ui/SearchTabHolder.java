/*
 * Displays a tabbed pager of ranking pages inside a list item. It connects a SmartTabLayout to a
 * ViewPager backed by a RankPagerAdapter and tells the listener whether the first page, the rank
 * page, is selected. The item view's context must be a FragmentActivity, since it supplies both
 * the fragment manager and the navigation bar height.
 */
package com.zaltatro.fanxing2.allinone.watch.search.ui;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.library.smarttablayout.SmartTabLayout;
import com.zaltatro.fanxing.allinone.resource.R;
import com.zaltatro.fanxing2.allinone.watch.search.adapter.RankPagerAdapter;

public class SearchTabHolder extends RecyclerView.ViewHolder {
    private SmartTabLayout tabLayout;
    private ViewPager viewPager;
    private RankPagerAdapter pagerAdapter;

    public SearchTabHolder(View itemView, int tabType, final SearchTabHolder.TabSelectListener listener) {
        super(itemView);
        Context context = itemView.getContext();
        tabLayout = itemView.findViewById(R.id.fa_mv_tab_layout);
        tabLayout.setTabViewSelectTextBold(true);
        viewPager = itemView.findViewById(R.id.fa_mv_view_pager);
        pagerAdapter = new RankPagerAdapter(context, ((FragmentActivity) context).getSupportFragmentManager(), tabType);
        // The pager fills the screen height minus the status bar, 84dp and the navigation bar. For
        // example, 1920 - 72 - 252 (84dp at density 3) - 144 gives 1452px.
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        params.height = DisplayUtils.getScreenHeight(context) - DisplayUtils.getStatusBarHeight(context)
                - DisplayUtils.dip2px(context, 84.0F) - DisplayUtils.getNavigationBarHeight((Activity) context);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (listener != null) {
                    // Only page 0 counts as the rank page, and every other page reports false.
                    listener.onTabSelected(position == 0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Selecting the page the pager is already on does not fire onPageSelected, so the listener
        // is told about the starting page directly.
        viewPager.setCurrentItem(0);
        if (listener != null) {
            listener.onTabSelected(true);
        }
    }

    public interface TabSelectListener {
        void onTabSelected(boolean isRank);
    }
}
